package com.vivo.ad.model;

/** Why an ad request gave no ad: the code, its message and the request it belongs to. */
public class AdError {
    private final int errorCode;
    private final String errorMsg;
    private String requestId;
    private String adId;
    private final String token;
    private final int[] weights;

    public AdError(int errorCode, String errorMsg, String token, int[] weights) {
        this(errorCode, errorMsg, null, token, weights);
    }

    public AdError(int errorCode, String errorMsg, String requestId, String token, int[] weights) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
        this.weights = weights;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setADID(String adId) {
        this.adId = adId;
    }
}
