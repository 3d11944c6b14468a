/*
 * Abstract base for requests with a fixed type and URL, where subclasses supply the parameters and
 * turn a Response2 into T. deliver forwards a parsed result to the DownloadCallback when one is
 * set. The cancelled and running flags are set and read from outside the request, so they are
 * volatile.
 */
package com.vivo.mobilead.request;

import java.util.Map;

import ad.util.text.StringDecryptKt;

public abstract class ApiRequest<T> extends BaseRequest {
    private final int type;
    private final String url;
    public DownloadCallback listener;

    /**
     * Volatile so a flag changed on one thread is seen on the next read by another thread.
     */
    private volatile boolean cancelled = false;
    private volatile boolean running = false;

    public ApiRequest(int type, String url, DownloadCallback listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    public abstract Map<String, String> getParams();

    public abstract T parse(Response2 response) throws RequestException;

    public void deliver(T extLinkData) {
        if (listener != null) {
            listener.onResult(extLinkData);
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isRunning() {
        return this.running;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns the same fixed string for every instance unless a subclass overrides it.
     */
    public String getMethod() {
        return StringDecryptKt.decrypt2(new byte[]{}, 114);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
