/*
 * Checks whether a URL answers with a 2xx or 3xx status, by opening a connection with 10-second
 * timeouts, sending the client info header and reading only the status code. It returns false
 * without any request when a known context reports no network, and false on any exception or other
 * status. The connection is disconnected in the finally block on every path that opened it.
 */
package com.vivo.mobilead.request;

import android.content.Context;

import com.vivo.mobilead.cache3.IoUtils;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkTypeHelper;
import com.vivo.mobilead.util.SdkConfig;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import com.vivo.mobilead.manager.AdManager;

public class LinkChecker extends BaseRequest {

    public boolean checkUrl(String urlString) {
        HttpURLConnection conn = null;
        boolean result = false;
        Context context = AdManager.getInstance().getContext();
        // With a null context the network check is skipped and the request is attempted anyway.
        if (context != null && NetworkTypeHelper.isDisconnected(AdManager.getInstance().getContext())) {
            result = false;
            return result;
        }
        try {
            URL url = new URL(urlString);
            conn = openConnection(url);

            // Both limits are in milliseconds, so connecting and reading may each take up to 10
            // seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(false);
            conn.setUseCaches(false);
            conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 23));
            conn.setRequestProperty(StringDecryptKt.decrypt2(new byte[]{}, 46), SdkConfig.getInstance().getClientInfo());
            // getResponseCode sends the request; the body is never read.
            final int statusCode = conn.getResponseCode();
            Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 222)  + statusCode);
            // Inclusive range 200–399: a 302 yields true, a 404 false.
            if (statusCode >= 200 && statusCode <= 399) {
                result = true;
            }

        } catch (EOFException eofE) {
            Logger.logErrorWithThrowable(StringDecryptKt.decrypt2(new byte[]{}, 105), StringDecryptKt.decrypt2(new byte[]{}, 151), eofE);
        } catch (IOException ioE) {
            Logger.logErrorWithThrowable(StringDecryptKt.decrypt2(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 171), ioE);
        } catch (Exception e) {
            Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 176), StringDecryptKt.decrypt2(new byte[]{}, 136), e);
        } finally {
            try {
                IoUtils.closeQuietly((Closeable) null);
                IoUtils.closeQuietly((Closeable) null);
                // conn stays null when the URL is malformed or opening fails.
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 112), StringDecryptKt.decrypt2(new byte[]{}, 41) + e);
            }
        }
        return result;
    }

    /**
     * HTTPS connections get their socket factory from HttpUtils before use; plain HTTP connections
     * are returned unchanged.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
        if (httpUrlConnection instanceof HttpsURLConnection) {
            HttpUtils.applyDefaultSslFactory((HttpsURLConnection) httpUrlConnection);
        }
        return httpUrlConnection;
    }
}
