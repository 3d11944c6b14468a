/*
 * Builds a request signature. sign() joins the upper-cased method, the URL path and a query
 * string, then returns the hex digest of that text from DigestUtils. buildQueryString() encodes
 * each non-empty value, orders the entries by key through a TreeMap, joins them with separators
 * decoded at run time and adds a suffix that is also decoded at run time.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class RequestSigner {

    // Digest over the upper-cased method, the URL path and the sorted, URL-encoded parameters.
    public static String sign(String method, String requestUrl, Map<String, String> params) throws Exception {
        // A malformed URL throws here, before anything is logged.
        URL url = new URL(requestUrl);
        // The prefixed path is only logged, and the canonical string below takes url.getPath()
        // directly.
        String canonicalUri = StringDecoder.decode(new byte[]{}, 115) + url.getPath();
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 62), canonicalUri);
        String queryString = buildQueryString(params);
        // For example, "get" with the path "/v1/config" gives "GET\r/v1/config\r" followed by the
        // query string.
        String canonicalRequest = method.toUpperCase() + '\r' + url.getPath() + '\r' + queryString;
        return DigestUtils.digestToHex(canonicalRequest);
    }

    private static String buildQueryString(Map<String, String> params) throws Exception {
        try {
            SortedMap<String, String> encodedParamMap = new TreeMap<String, String>();
            StringBuilder queryBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null or empty value is kept as it is, and a null later shows up as the text
                // "null" in the builder.
                String encodedVal = TextUtils.isEmpty(entry.getValue())
                        ? entry.getValue()
                        : URLEncoder.encode(entry.getValue(), StringDecoder.decode(new byte[]{}, 28));
                encodedParamMap.put(entry.getKey(), encodedVal);
            }

            // TreeMap orders keys by case-sensitive String order, so "B" comes before "a".
            for (Map.Entry<String, String> entry : encodedParamMap.entrySet()) {
                // The separator goes only between entries, never before the first one.
                if (queryBuilder.length() > 0) {
                    queryBuilder.append(StringDecryptKt.decrypt(new byte[]{}, 209));
                }
                queryBuilder.append(entry.getKey()).append(StringDecoder.decode(new byte[]{}, 46)).append(entry.getValue());
            }

            return queryBuilder
                    .append(StringDecryptKt.decrypt(new byte[]{}, 217))
                    .append(StringDecoder.decode(new byte[]{}, 49))
                    .append(StringDecryptKt.decrypt(new byte[]{}, 80))
                    .append(StringDecoder.decode(new byte[]{}, 122))
                    .toString();
        } catch (final UnsupportedEncodingException e) {
            throw new Exception(e);
        }
    }
}
