package com.vivo.mobilead.request;

import com.vivo.mobilead.cache3.DiskCache;

import java.util.Map;

/** A GET of an image or tracking URL whose body goes into the image disk cache under the URL. */
public class HttpRequest2 extends ApiRequest<HttpRequest2.HttpResult> {

    public HttpRequest2(String url, DownloadCallback listener) {
        super(1, url, listener);
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public HttpResult parse(Response2 response) {
        HttpResult result = new HttpResult();
        result.success = response.inputStream != null
                && DiskCache.getInstance().putImage(getUrl(), response.inputStream);
        return result;
    }

    /** Whether the body was stored. */
    public static class HttpResult {
        public boolean success;
    }
}
