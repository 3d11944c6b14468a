/*
 * Static helpers for building, signing and parsing request URLs, plus stream, header and TLS setup
 * utilities. parseQueryString turns a URL or query into a key/value map; appendSignature,
 * sendMergedRequest and requestIntoMap pass such maps to RequestSigner.sign and place the
 * signature in a URL, a return value or the caller's map. appendParam and fillTemplate grow or
 * rewrite URL strings, URL-encoding values through encodeUrl. Separators, parameter names and
 * charset names come from StringDecoder and StringDecryptKt at each call. Several methods catch
 * their own exceptions and return an empty or unchanged result instead of throwing.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ClickInfo;
import com.vivo.mobilead.cache3.IoUtils;
import com.vivo.mobilead.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class HttpUtils extends BaseRequest {

    /**
     * Keeps only the first value of each key; null keys are dropped, and a null or empty input
     * yields a new empty map, never null.
     */
    public static Map<String, String> toFirstValueMap(Map<String, List<String>> multiMap) {
        Map<String, String> flatMap = new HashMap<>();
        if (multiMap == null || multiMap.size() == 0) {
            return flatMap;
        }
        for (Map.Entry<String, List<String>> entry : multiMap.entrySet()) {
            if (entry.getKey() != null) {
                // Each non-null key must map to a non-empty list, since get(0) on an empty list
                // throws IndexOutOfBoundsException.
                flatMap.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        return flatMap;
    }

    /**
     * Base64-encodes the default-charset bytes of src without line breaks (NO_WRAP) and builds the
     * string with a charset name from StringDecryptKt; any failure, including a null src, is
     * logged and yields an empty string.
     */
    public static String encodeBase64(String src) {
        String encodeVideopath = "";

        try {
            byte[] encodeVideopathCode = Base64.encode(src.getBytes(), Base64.NO_WRAP);
            encodeVideopath = new String(encodeVideopathCode,StringDecryptKt.decrypt2(new byte[]{}, 98));
        } catch (Exception ex) {
            Logger.logErrorWithThrowable(StringDecoder.decrypt(new byte[]{}, 255),StringDecryptKt.decrypt2(new byte[]{}, 10), ex);
        }

        return encodeVideopath;
    }

    /**
     * A failing encode, such as a null url or an unsupported charset name, is logged and returns
     * an empty string rather than the input.
     */
    public static String encodeUrl(String url) {
        String encodeUrl = "";

        try {
            encodeUrl = URLEncoder.encode(url, StringDecoder.decrypt(new byte[]{}, 174));
        } catch (Exception e) {
            Logger.logErrorWithThrowable(StringDecoder.decrypt(new byte[]{}, 214),StringDecryptKt.decrypt2(new byte[]{}, 55), e);
        }

        return encodeUrl;
    }

    // Signs the URL's decoded query parameters and appends the signature as a parameter.
    public static String appendSignature(String url) {
        // The signer receives both the decoded parameter map and the raw url.
        HashMap map = parseQueryString(url, true);
        try {
            String sign = RequestSigner.sign(StringDecoder.decrypt(new byte[]{}, 60), url, map);
            Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{}, 229), StringDecoder.decrypt(new byte[]{}, 49) + sign);
            // The signature goes through appendParam, so it is URL-encoded; if signing throws, the
            // original url is returned unchanged.
            url = appendParam(url, StringDecryptKt.decrypt2(new byte[]{}, 175), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Accepts a full URL or a bare query and always returns a non-null map. With urlDecode true,
     * values are URL-decoded, and a value whose decoding throws is kept raw.
     */
    public static HashMap parseQueryString(String queryString, boolean urlDecode) {
        String value;
        HashMap map = new HashMap();
        if (!TextUtils.isEmpty(queryString)) {
            if (queryString.contains(StringDecoder.decrypt(new byte[]{}, 237))) {
                try {
                    // Only the segment after the first separator is kept. If nothing follows it,
                    // split returns one element, [1] throws, and the empty query then falls
                    // through to the logged empty-map return.
                    queryString = queryString.split(StringDecoder.decrypt(new byte[]{}, 129))[1];
                } catch (Exception e) {
                    e.printStackTrace();
                    queryString = "";
                }
            }
            // Pairs are parsed only when the query contains the string checked here; otherwise an
            // error is logged and the empty map is returned.
            if (!TextUtils.isEmpty(queryString) && queryString.contains(StringDecoder.decrypt(new byte[]{}, 118))) {
                for (String pair : queryString.split(StringDecryptKt.decrypt2(new byte[]{}, 83))) {
                    // A pair that splits into no parts is skipped, a key without a value maps to
                    // an empty string, and a repeated key keeps its last value.
                    String[] parts = pair.split(StringDecryptKt.decrypt2(new byte[]{}, 168));
                    if (parts.length > 1) {
                        if (TextUtils.isEmpty(parts[1])) {
                            parts[1] = "";
                        }
                        value = parts[1];
                        if (urlDecode) {
                            try {
                                value = URLDecoder.decode(parts[1], StringDecryptKt.decrypt2(new byte[]{}, 185));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        map.put(parts[0], value);
                    } else if (parts.length == 1) {
                        map.put(parts[0], "");
                    }
                }
                return map;
            }
            Logger.logError(StringDecoder.decrypt(new byte[]{}, 252),StringDecoder.decrypt(new byte[]{}, 206));
            return map;
        }
        return map;
    }

    /**
     * Entries from secondQuery override same-named keys from firstQuery. The merged map is signed
     * against firstQuery, and only the signature string is returned, or an empty string if signing
     * throws.
     */
    public static String sendMergedRequest(String firstQuery, boolean decodeFirst, String secondQuery, boolean decodeSecond) {
        HashMap amap = parseQueryString(firstQuery,decodeFirst);
        HashMap bmap = parseQueryString(secondQuery,decodeSecond);
        String res = "";
        try {
            if (amap != null && bmap != null) {
                amap.putAll(bmap);
            }
            res = RequestSigner.sign(StringDecryptKt.decrypt2(new byte[]{}, 7),firstQuery,amap);
            Logger.logDebug(StringDecoder.decrypt(new byte[]{}, 226), StringDecoder.decrypt(new byte[]{}, 248) + res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static void requestIntoMap(String url,Map<String, String> map) {
        try {
            // The signature key is inserted after signing, so it is not part of the signed map. If
            // signing throws, no key is added.
            String param = RequestSigner.sign(StringDecoder.decrypt(new byte[]{}, 230), url, map);
            Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{}, 5), StringDecryptKt.decrypt2(new byte[]{}, 8) + param);
            map.put(StringDecryptKt.decrypt2(new byte[]{}, 116), param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The joiner is chosen by whether url already contains the checked marker. The name is
     * appended as given and only the value is URL-encoded; a failed encode still appends the name
     * with an empty value. A null url throws.
     */
    public static String appendParam(String url, String param, String value) {
        if (url.contains(StringDecryptKt.decrypt2(new byte[]{}, 130))) {
            url = url + StringDecryptKt.decrypt2(new byte[]{}, 159) + param + StringDecoder.decrypt(new byte[]{}, 182) + encodeUrl(value);
        } else {
            url = url + StringDecoder.decrypt(new byte[]{}, 77) + param + StringDecoder.decrypt(new byte[]{}, 62) + encodeUrl(value);
        }
        return url;
    }

    /**
     * Reads 8192-byte chunks until read returns -1 and returns everything read. The input stream
     * is not closed here, and an IOException from read propagates after the finally block.
     */
    public static byte[] readAllBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];

        int count;
        try {
            for(; (count = input.read(buffer, 0, 8192)) != -1; ) {
                output.write(buffer, 0, count);
            }
        } finally {
            output.flush();
        }
        if(output.toByteArray() != null) {
            return output.toByteArray();
        } else {
            return new byte[0];
        }
    }

    // Splits the header value into parameters and returns the value of the matching one, or the default.
    public static String extractValue(Map<String, String> headers, String defaultValue) {
        String headerValue = headers.get(StringDecoder.decrypt(new byte[]{}, 21));
        if(headerValue != null) {
            // Segment 0 is the header's main value, so the loop below starts at index 1 and never
            // treats it as a parameter.
            String[] params = headerValue.split(StringDecoder.decrypt(new byte[]{}, 31));

            for(int index = 1; index < params.length; ++index) {
                String param = params[index];
                // The whole segment is trimmed, but not the text around the separator. Only
                // segments that split into exactly two parts are checked, and the first matching
                // name wins.
                String[] pair = param.trim().split(StringDecoder.decrypt(new byte[]{}, 76));
                if(pair.length == 2) {
                    String name = pair[0];
                    if(name.equals(StringDecoder.decrypt(new byte[]{}, 194))) {
                        return pair[1];
                    }
                }
            }
        }

        return defaultValue;
    }


    public static void applyDefaultSslFactory(HttpsURLConnection connection) {
        try {
            // Passing null key managers, trust managers and random source makes JSSE fall back to
            // its installed defaults. Any failure is printed or swallowed, and the connection
            // keeps its previous socket factory.
            SSLContext context = SSLContext.getInstance(StringDecoder.decrypt(new byte[]{}, 100));
            context.init(null, null, null);
            connection.setSSLSocketFactory(context.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }

    // Replaces the placeholders in the URL template with the given values; some values are URL-encoded first.
    public static String fillTemplate(String url, long downX, int downY, float downAreaX, float downAreaY, float upX, float upY, float upAreaX, float upAreaY, float viewWidth, float viewHeight, ClickInfo clickInfo, int needEncode, String appAreaX, String appAreaY, String ext1, String ext2, String ext3, String ext4, String needEvent, String eventData) {
        // These five substitutions run only when needEncode is 2, and their values are
        // URL-encoded. The first one therefore always inserts the text 2. Replacements run in
        // sequence on the growing string, so an inserted value containing a later placeholder
        // would itself be replaced.
        if (needEncode == 2) {
            if (url.contains(StringDecryptKt.decrypt2(new byte[]{}, 151))) {
                url = url.replace(StringDecoder.decrypt(new byte[]{}, 198), encodeUrl(String.valueOf(needEncode)));
            }
            if (url.contains(StringDecryptKt.decrypt2(new byte[]{}, 153))) {
                url = url.replace(StringDecoder.decrypt(new byte[]{}, 123), encodeUrl(appAreaX));
            }
            if (url.contains(StringDecoder.decrypt(new byte[]{}, 29))) {
                url = url.replace(StringDecoder.decrypt(new byte[]{}, 248), encodeUrl(appAreaY));
            }
            if (url.contains(StringDecryptKt.decrypt2(new byte[]{}, 147))) {
                url = url.replace(StringDecoder.decrypt(new byte[]{}, 249), encodeUrl(ext1));
            }
            if (url.contains(StringDecryptKt.decrypt2(new byte[]{}, 165))) {
                url = url.replace(StringDecoder.decrypt(new byte[]{}, 20), encodeUrl(ext2));
            }
        }
        // The ext3 and ext4 values are inserted raw in every mode. String.replace throws
        // NullPointerException if either value is null while its placeholder is present.
        if (url.contains(StringDecryptKt.decrypt2(new byte[]{}, 200))) {
            url = url.replace(StringDecoder.decrypt(new byte[]{}, 135), ext3);
        }
        if (url.contains(StringDecryptKt.decrypt2(new byte[]{}, 178))) {
            url = url.replace(StringDecryptKt.decrypt2(new byte[]{}, 84), ext4);
        }
        // Only the down coordinates are URL-encoded. The up, area and view values below go in as
        // String.valueOf text, so 12.5f appears as 12.5.
        if (url.contains(StringDecoder.decrypt(new byte[]{}, 64))) {
            url = url.replace(StringDecoder.decrypt(new byte[]{}, 241), encodeUrl(String.valueOf(downX)));
        }
        if (url.contains(StringDecoder.decrypt(new byte[]{}, 144))) {
            url = url.replace(StringDecryptKt.decrypt2(new byte[]{}, 95), encodeUrl(String.valueOf(downY)));
        }
        if (url.contains(StringDecryptKt.decrypt2(new byte[]{}, 45))) {
            url = url.replace(StringDecoder.decrypt(new byte[]{}, 151), String.valueOf(upX));
        }
        if (url.contains(StringDecoder.decrypt(new byte[]{}, 27))) {
            url = url.replace(StringDecryptKt.decrypt2(new byte[]{}, 89), String.valueOf(upY));
        }
        if (url.contains(StringDecryptKt.decrypt2(new byte[]{}, 89))) {
            url = url.replace(StringDecoder.decrypt(new byte[]{}, 124), String.valueOf(downAreaX));
        }
        if (url.contains(StringDecoder.decrypt(new byte[]{}, 231))) {
            url = url.replace(StringDecryptKt.decrypt2(new byte[]{}, 204), String.valueOf(downAreaY));
        }
        if (url.contains(StringDecoder.decrypt(new byte[]{}, 240))) {
            url = url.replace(StringDecryptKt.decrypt2(new byte[]{}, 89), String.valueOf(upAreaX));
        }
        if (url.contains(StringDecoder.decrypt(new byte[]{}, 247))) {
            url = url.replace(StringDecoder.decrypt(new byte[]{}, 181), String.valueOf(upAreaY));
        }
        if (url.contains(StringDecryptKt.decrypt2(new byte[]{}, 18))) {
            url = url.replace(StringDecryptKt.decrypt2(new byte[]{}, 164), String.valueOf(viewWidth));
        }
        if (url.contains(StringDecoder.decrypt(new byte[]{}, 160))) {
            url = url.replace(StringDecryptKt.decrypt2(new byte[]{}, 190), String.valueOf(viewHeight));
        }
        // When clickInfo is present, its validity flag, ratio, text and distances are inserted
        // raw. When it is null, only one placeholder is replaced, with the text false.
        if (clickInfo != null) {
            if (url.contains(StringDecryptKt.decrypt2(new byte[]{}, 217))) {
                url = url.replace(StringDecoder.decrypt(new byte[]{}, 158), Boolean.toString(clickInfo.isClickValid()));
            }
            if (url.contains(StringDecoder.decrypt(new byte[]{}, 154))) {
                url = url.replace(StringDecoder.decrypt(new byte[]{}, 97), String.valueOf(clickInfo.getRatio()));
            }
            if (url.contains(StringDecoder.decrypt(new byte[]{}, 96))) {
                url = url.replace(StringDecoder.decrypt(new byte[]{}, 170), String.valueOf(clickInfo.getText()));
            }
            if (url.contains(StringDecryptKt.decrypt2(new byte[]{}, 137))) {
                url = url.replace(StringDecryptKt.decrypt2(new byte[]{}, 99), String.valueOf(clickInfo.getDistanceY()));
            }
            if (url.contains(StringDecryptKt.decrypt2(new byte[]{}, 9))) {
                url = url.replace(StringDecryptKt.decrypt2(new byte[]{}, 144), String.valueOf(clickInfo.getDistanceX()));
            }
        } else if (url.contains(StringDecryptKt.decrypt2(new byte[]{}, 109))) {
            url = url.replace(StringDecoder.decrypt(new byte[]{}, 197), Boolean.toString(false));
        }
        // Each of these two values is applied only when non-empty, so an empty value leaves its
        // placeholder in the URL. eventData is URL-encoded and needEvent is not.
        if (url.contains(StringDecoder.decrypt(new byte[]{}, 186)) && !TextUtils.isEmpty(needEvent)) {
            url = url.replace(StringDecoder.decrypt(new byte[]{}, 135), needEvent);
        }
        if (url.contains(StringDecoder.decrypt(new byte[]{}, 220)) && !TextUtils.isEmpty(eventData)) {
            url = url.replace(StringDecryptKt.decrypt2(new byte[]{}, 224), encodeUrl(eventData));
        }
        return url;
    }

    /**
     * Copies 1024-byte chunks until end of stream, then always flushes output, ignoring flush
     * errors, and passes it to IoUtils.closeQuietly. The input stays open for the caller, and a
     * read or write IOException propagates after that cleanup.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];

        try {
            int count;
            while ((count = input.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, count);
            }
        } finally {
            if (output != null) {
                try {
                    output.flush();
                } catch (Exception e) {
                }
                IoUtils.closeQuietly(output);
            }
        }
    }

    /**
     * Entries with a null or empty key or value are skipped, so {a=1, b=} becomes {"a":"1"}. A
     * null or empty map, or a failing put, returns an empty string rather than an empty JSON
     * object.
     */
    public static String toJsonString(HashMap<String, String> map) {
        JSONObject o = new JSONObject();
        if (map == null || map.size() == 0) {
            return "";
        }
        try {
            String key;
            String value;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        o.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            }
            return o.toString();
        } catch (Exception e) {

        }
        return o.toString();
    }

    /**
     * Returns the argument as given, including null.
     */
    public static String identity(String url) {
        return url;
    }
}
