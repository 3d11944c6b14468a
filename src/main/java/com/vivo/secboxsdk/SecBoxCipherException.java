package com.vivo.secboxsdk;

/** A failed SecBox step; code says which (negative, e.g. -1 bad input, -20 bad packet, -21 bad signature). */
public class SecBoxCipherException extends Exception {
    private final int code;

    public SecBoxCipherException(String message, int code) {
        super(message);
        this.code = code;
    }

    public SecBoxCipherException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }
}
