/*
 * Converts parameter maps to and from text: encodeParams URL-encodes each key and value, joins the
 * pairs with decoded separators and encodes the result again, while parseParams takes the text
 * after a decoded marker and splits it into an ordered map.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public final class UrlCodec {
    /**
     * Pairs follow the map's key iteration order. Empty keys or values are appended unencoded, and
     * a null value appends the text "null" through StringBuilder. An empty map yields an empty
     * string.
     */
    public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        String key;
        String value;
        List<String> keyList = new ArrayList<>(params.keySet());
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < keyList.size(); index++) {
            key = keyList.get(index);
            value = params.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoder.decode(new byte[]{}, 249));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecryptKt.decrypt2(new byte[]{}, 76));
            }
            // The last pair gets only its key-value separator; every earlier pair also gets a
            // trailing pair separator, so nothing follows the final pair.
            if (index == keyList.size() - 1) {
                builder.append(key);
                builder.append(StringDecryptKt.decrypt2(new byte[]{}, 223));
                builder.append(value);
            } else {
                builder.append(key);
                builder.append(StringDecoder.decode(new byte[]{}, 115));
                builder.append(value);
                builder.append(StringDecoder.decode(new byte[]{}, 8));
            }
        }

        // Encoding the joined string a second time escapes the separators too, and percent signs
        // from the first pass become %25.
        return URLEncoder.encode(builder.toString(), StringDecoder.decode(new byte[]{}, 198));
    }

    /**
     * Returns an empty map for empty input or when nothing follows the split point, and null when
     * parsing throws, such as on a repeated key, because the catch below replaces the map; the
     * LinkedHashMap keeps keys in input order.
     */
    public static Map<String, String> parseParams(String params) {
        Map<String, String> paramMap = new LinkedHashMap<>();

        if (TextUtils.isEmpty(params)) {
            return paramMap;
        }
        String paramBody = null;
        if (params.contains(StringDecoder.decode(new byte[]{}, 221))) {
            String[] pts = params.split(StringDecoder.decode(new byte[]{}, 183), 2);
            if (null != pts && 2 == pts.length) {
                paramBody = pts[1];
            }
        }
        if (!TextUtils.isEmpty(paramBody)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(paramBody);
                scanner.useDelimiter(StringDecryptKt.decrypt2(new byte[]{}, 194));
                while (scanner.hasNext()) {
                    String current = scanner.next();
                    // Splitting with limit 2 keeps any further separator inside the value; a token
                    // with no separator gets an empty value.
                    String[] pair = current.split(StringDecoder.decode(new byte[]{}, 37), 2);
                    if (pair.length > 2) {
                        throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 46), -1000);
                    }
                    String key = pair[0];
                    String value = pair.length == 1 ? "" : pair[1];
                    if (paramMap.containsKey(key)) {
                        throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 157), -1000);
                    }
                    paramMap.put(key, value);
                }
            } catch (Exception e) {
                paramMap = null;
                SecLog.logError(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 141) + e.getMessage());
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        }

        return paramMap;
    }
}
