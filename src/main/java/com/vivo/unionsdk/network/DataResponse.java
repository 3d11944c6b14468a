/*
 * Mutable holder of an answer's int result code (0 until set) and its payload as an untyped
 * Object, which callers must cast themselves.
 */
package com.vivo.unionsdk.network;

/** A parsed server answer. */
public class DataResponse {
    private Object data;
    private int code;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
