/*
 * Sends a tracking request for one URL, returning 0 for success and 1 for failure and reporting
 * the same outcome to an optional listener. A null URL fails at once, and a URL already present in
 * DiskCache counts as success without any network call. Otherwise the request goes through
 * HttpRequest with a retry count of 3, and its response is not parsed.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.util.Logger;

import java.util.concurrent.Callable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class TrackingTask implements Callable<Integer> {
    private TrackingListener listener;
    private String url;

    public TrackingTask(String method, String url, TrackingListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        int result = 0;
        // A null URL is reported with error code 402122 and returns 1.
        if (url == null) {
            if (listener != null) {
                listener.onFailure(new AdError(402122, StringDecoder.decode(new byte[]{}, 248), null, null));
            }

            result = 1;
            return result;
        }
        // A cache hit is treated as success and no request is sent.
        boolean isCached = DiskCache.getInstance().containsImage(url);
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 219), StringDecryptKt.decrypt2(new byte[]{}, 173) + isCached);
        if (isCached) {
            if (listener != null) {
                listener.onSuccess();
            }

            result = 0;
            return result;
        }
        HttpRequest2 httpRequest2 = new HttpRequest2(url, null);
        HttpRequest httpRequest = new HttpRequest(httpRequest2);

        try {

            //不采取json解析的返回
            httpRequest.requestWithRetry(3);
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(new AdError(e.getErrorCode(), e.getErrorMsg(), null, null));
            }

            result = 1;
            return result;
        }

        if (listener != null) {
            listener.onSuccess();
        }

        result = 0;
        return result;
    }

}
