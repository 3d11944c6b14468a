/*
 * Download request whose parse step records the response's content length and stores the response
 * stream in DiskCache under the request URL. The length comes from the stream's available() count,
 * with a header value as the fallback when that count is 0. parse runs under one static lock, so
 * only one response is parsed at a time across all instances.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.vivo.mobilead.cache3.DiskCache;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ResourceRequest extends ApiRequest<ResourceRequest.ResourceResult> {
    /**
     * This keeps the constructor URL so it can serve as the DiskCache key.
     */
    private String url2;
    /**
     * Shared by every instance, this zero-length array serves only as a monitor.
     */
    private static byte[] lock = new byte[0];

    public static class ResourceResult {
        public long contentLength;//文件大小
    }

    public ResourceRequest(String url, DownloadCallback downloadCallback) {
        super(1, url, downloadCallback);
        url2 = url;
    }

    @Override
    public ResourceResult parse(Response2 response) {
        synchronized (lock) {
            ResourceResult result = new ResourceResult();
            try {
                if (response != null) {
                    InputStream inputStream = response.inputStream;
                    if (inputStream != null) {
                        // available() counts bytes readable without blocking, which can be fewer
                        // than the whole body. An IOException leaves the length at 0.
                        result.contentLength = inputStream.available();
                    }
                }
            } catch (IOException ignored) {
            }
            try {
                // 流中无可用长度时，从响应头读取
                if (result.contentLength == 0) {
                    if (response != null && response.headers != null &&
                            response.headers.containsKey(StringDecryptKt.decrypt2(new byte[]{}, 78))) {
                        String length = response.headers.get(StringDecoder.decode(new byte[]{}, 66));
                        if (!TextUtils.isEmpty(length)) {
                            // A non-numeric header value makes parseLong throw, and the exception
                            // is swallowed below, leaving the length at 0.
                            result.contentLength = Long.parseLong(length);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            if (response != null && response.inputStream != null) {
                // Measuring with available() reads no bytes, so the stream handed to DiskCache is
                // still unconsumed.
                DiskCache.getInstance().putFile(url2, response.inputStream);
            }
            return result;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

}
