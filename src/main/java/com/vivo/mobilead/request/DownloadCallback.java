package com.vivo.mobilead.request;

/** Handed the parsed result of a request. */
public interface DownloadCallback<T> {
    void onResult(T result);
}
