/*
 * Mutable holder for a failed ad request: the error code and message, a request id, an ad id, a
 * token and an int array of weights. The shorter constructor leaves requestId null, and adId
 * starts null in both, set only by setADID. Only the code and the message have getters.
 */
package com.vivo.ad.model;

/** Why an ad request gave no ad: the code, its message and the request it belongs to. */
public class AdError {
    private int errorCode;
    private String errorMsg;
    private String requestId;
    private String adId;
    private String token;
    private int[] weights;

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

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Stores the caller's array itself, with no copy, so later changes to that array show here.
     */
    public void setShowPriority(int[] weights) {
        this.weights = weights;
    }
}
