/*
 * Runs one HTTP request inside SafetyTask.doTask and reports the outcome through DataLoadCallback.
 * Parameters, if any, are signed and sent as a URL-encoded form, or as a JSON object when
 * useJsonBody is set. A 200 response with a parser is read as text, parsed to a JSONObject and
 * turned into a DataResponse. Other cases go to a DataLoadCallback2 as a raw stream or fail with
 * LoadError 2. Exceptions while connecting or reading fail with 0, parse failures with 1. Every
 * callback call is guarded against a null callback.
 */
package com.vivo.unionsdk.network;

import android.text.TextUtils;

import com.vivo.unionsdk.core.SdkSwitch;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

/**
 * 网络请求任务
 */
public class HttpRequestTask extends SafetyTask {

    private String url;
    private DataLoadCallback callback;
    private DataParser parser;
    private HashMap<String, String> params;
    /**
     * A value of 1 selects one request method; any other value selects the other.
     */
    private int requestMethod = 0;
    /**
     * Defaults to false, and the constructor does not change it; when true the body is JSON and an
     * extra request property is sent.
     */
    private boolean useJsonBody = false;

    private static final Charset UTF_8_CHARSET = StandardCharsets.UTF_8;

    public HttpRequestTask(HashMap<String, String> params, int requestMethod, String url, DataLoadCallback callback,
                           DataParser parser) {
        this.params = params;
        this.url = url;
        this.callback = callback;
        this.parser = parser;
        this.requestMethod = requestMethod;
    }

    /**
     * Builds key=value pairs joined by '&' with a trailing '&' left in place, in HashMap iteration
     * order; a null value becomes empty, e.g. {a:"x y", b:null} gives "a=x+y&b=&" or "b=&a=x+y&".
     */
    private String encodeParams(Map<String, String> hashMap) {
        StringBuilder encodedBody = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                encodedBody.append(URLEncoder.encode(entry.getKey(), UTF_8_CHARSET.name()));
                encodedBody.append('=');
                String value = entry.getValue();
                encodedBody.append(value == null ? "" : URLEncoder.encode(value, UTF_8_CHARSET.name()));
                encodedBody.append('&');
            }
            return encodedBody.toString();
        } catch (UnsupportedEncodingException uee) {
            return "";
        }
    }

    @Override
    public void doTask() {
        // 网络请求过程中，开关关闭，不做处理
        if (!SdkSwitch.getInstance().isEnabled()) {
            return;
        }
        InputStream is = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            if (requestMethod == 1) {
                urlConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 253));
            } else {
                urlConnection.setRequestMethod(StringDecryptKt.decode(new byte[]{}, 203));
            }
            // Only the connect timeout is set; reads use the connection's default read timeout.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setDoInput(true);
            urlConnection.setInstanceFollowRedirects(true);
            if (useJsonBody) {
                urlConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 147),
                        StringDecoder.decode(new byte[]{}, 208));
            }

            // With null params no body is written and output stays disabled.
            if (null != params) {
                // The helper's first two elements are taken as an extra key and value; adding them
                // to params before encoding puts them in the body and also changes the map passed
                // to the constructor.
                String[] res = UrlHelpers.getSignParamForPostRequest(params);
                String timestampKey = null;
                String timestampVal = null;
                if (res.length > 1) {
                    timestampKey = res[0];
                    timestampVal = res[1];
                }
                if (!TextUtils.isEmpty(timestampKey) && !TextUtils.isEmpty(timestampVal)) {
                    params.put(timestampKey, timestampVal);
                }
                urlConnection.setDoOutput(true);
                // Getting the output stream opens the connection; PrintWriter(OutputStream)
                // encodes with the platform default charset, unlike the UTF-8 reader used for the
                // response.
                PrintWriter out = new PrintWriter(urlConnection.getOutputStream());
                if (useJsonBody) {
                    JSONObject bodyParams = new JSONObject(params);
                    out.write(bodyParams.toString());
                } else {
                    out.write(encodeParams(params));
                }
                out.flush();
                out.close();
            }

            // A 200 response without a parser falls through to the stream or failure branches
            // below.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK && null != parser) {
                is = urlConnection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, UTF_8_CHARSET));
                StringBuilder decoded = new StringBuilder();
                String line;
                // readLine strips line terminators, so a decoded separator is appended after each
                // line before parsing.
                while ((line = br.readLine()) != null) {
                    decoded.append(line);
                    decoded.append(StringDecoder.decode(new byte[]{}, 208));
                }
                try {
                    // Exceptions thrown by onDataLoadSucceeded are also caught here, so a callback
                    // can receive failure code 1 after a success call.
                    DataResponse dataResponse = parser.parseData(new JSONObject(decoded.toString()));
                    if (callback != null) {
                        callback.onDataLoadSucceeded(dataResponse);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onDataLoadFailed(new LoadError(1));
                    }
                    LOG.e(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 99), e);
                }
            } else if (callback instanceof DataLoadCallback2) {
                is = urlConnection.getInputStream();
                if (is != null) {
                    ((DataLoadCallback2) callback).onDataLoaded(is);
                } else {
                    // The callback is non-null here because the instanceof check passed.
                    callback.onDataLoadFailed(new LoadError(2));
                }
            } else {
                if (callback != null) {
                    callback.onDataLoadFailed(new LoadError(2));
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onDataLoadFailed(new LoadError(0));
            }
            LOG.e(StringDecoder.decode(new byte[]{}, 53), StringDecryptKt.decode(new byte[]{}, 217), e);
        } finally {
            try {
                if (null != is) {
                    is.close();
                }
            } catch (IOException e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 84), StringDecryptKt.decode(new byte[]{}, 216), e);
                // A failed close reports a failure with a null error, even after success was
                // already reported.
                if (callback != null) {
                    callback.onDataLoadFailed(null);
                }
            }
            if (null != urlConnection) {
                // Disconnecting in finally releases the connection on every path, including early
                // exceptions.
                urlConnection.disconnect();
            }
        }
    }
}
