package com.vivo.mobilead.antifraud.http;

/** Where a request of the anti-fraud part goes and for which app. */
public final class HttpRequest {
    public final String appId;
    public final String url;
    public final String secret;

    private HttpRequest(String appId, String url, String secret) {
        this.appId = appId;
        this.url = url;
        this.secret = secret;
    }

    public static HttpRequest create(String appId, String url, String secret) {
        return new HttpRequest(appId, url, secret);
    }
}
