package com.vivo.mobilead.antifraud.http;

import com.vivo.mobilead.antifraud.codec.PayloadCodec;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a body to the anti-fraud server and hands the answer to a {@link Callback}; a failed
 * attempt is sent again while the callback allows more attempts.
 */
public final class HttpClient {
    private static final int TIMEOUT_MS = 10000;
    /** The status a callback gets when no answer came back at all. */
    private static final int STATUS_NO_ANSWER = 0;

    private HttpRequest httpRequest;
    public byte[] body;
    public String tag;
    public int attempt;
    public int maxAttempts = 1;
    /** Set when an answer comes for a request that was already given up. */
    public volatile boolean rejected;
    private boolean encrypt;
    private Callback<?> callback;

    public HttpClient setRequest(HttpRequest request) {
        this.httpRequest = request;
        return this;
    }

    public void send(byte[] body, boolean encrypt, String tag, Callback<?> callback) {
        this.body = body;
        this.encrypt = encrypt;
        this.tag = tag;
        this.callback = callback;
        this.attempt = 0;
        this.maxAttempts = callback.retry ? Math.max(1, callback.maxAttempts) : 1;
        callback.request = this;
        execute();
    }

    private void execute() {
        HttpURLConnection connection = null;
        int status = STATUS_NO_ANSWER;
        String output;
        try {
            connection = (HttpURLConnection) new URL(httpRequest.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            byte[] payload = encrypt ? PayloadCodec.encode(body).getBytes() : body;
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload);
            }
            status = connection.getResponseCode();
            boolean ok = status == HttpURLConnection.HTTP_OK;
            output = read(ok ? connection.getInputStream() : connection.getErrorStream());
            if (ok) {
                callback.onResponse(output);
                return;
            }
        } catch (Exception e) {
            output = String.valueOf(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        callback.onError(output, status);
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** Told the server's answer; {@link #onError} sends again while attempts are left. */
    public abstract static class Callback<T> {
        private final boolean retry;
        private final int maxAttempts;
        /** The client that sent the request, with its body and attempts. */
        public HttpClient request;

        public Callback(boolean retry, int maxAttempts) {
            this.retry = retry;
            this.maxAttempts = maxAttempts;
        }

        public abstract void onResponse(String response);

        /** Sends the request again if attempts are left; true when the failure is final. */
        public boolean onError(String output, int statusCode) {
            if (request.attempt + 1 < request.maxAttempts) {
                request.attempt++;
                request.execute();
                return false;
            }
            request.rejected = true;
            return true;
        }
    }
}
