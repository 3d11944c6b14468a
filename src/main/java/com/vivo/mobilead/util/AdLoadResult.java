package com.vivo.mobilead.util;

/** The outcome of one ad source's load: which source, whether it gave an ad, else the code and message. */
public class AdLoadResult {
    public Integer source;
    public boolean success;
    public int code;
    public String message;

    public AdLoadResult setSource(Integer source) {
        this.source = source;
        return this;
    }

    public AdLoadResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdLoadResult setCode(int code) {
        this.code = code;
        return this;
    }

    public AdLoadResult setMessage(String message) {
        this.message = message;
        return this;
    }
}
