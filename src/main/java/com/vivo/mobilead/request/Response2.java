package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

/** A 200 answer: its body stream and its headers (first value of each). */
public class Response2 {
    public final InputStream inputStream;
    public final InputStream stream;
    public final Map<String, String> headers;
    public final Map<String, String> charset;

    public Response2(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.stream = inputStream;
        this.headers = headers;
        this.charset = headers;
    }
}
