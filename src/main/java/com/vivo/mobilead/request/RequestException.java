package com.vivo.mobilead.request;

/** A request that gave no usable answer: an SDK error code and its message. */
public class RequestException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public RequestException(int errorCode, String errorMsg) {
        super(errorCode + ": " + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
