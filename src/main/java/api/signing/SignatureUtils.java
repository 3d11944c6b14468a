/*
 * Builds a request signature. sign drops empty values and two excluded keys, joins the rest in
 * sorted key order into one string, and appends a separator and the hex digest of the secret. It
 * then returns the hex digest of that whole string. buildQuery can also skip sorting or URL-encode
 * values when called directly.
 */
package api.signing;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecrypt;

public class SignatureUtils {
    /**
     * The secret is digested before it is appended, so only its hash enters the signed text;
     * values here are never URL-encoded.
     */
    public static String sign(Map<String, String> params, String apiSecret) {
        return digestHex(buildQuery(filterParams(params), true, false) +
                StringDecoder.decrypt(new byte[]{}, 157) +
                digestHex(apiSecret));
    }

    public static Map<String, String> filterParams(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        // Null or empty input gives a new empty map rather than null, so buildQuery can iterate
        // without a null check.
        if (params == null || params.size() <= 0) {
            return map;
        }
        for (String key : params.keySet()) {
            String value = params.get(key);
            // Null and empty values are dropped before the key checks, so such keys never reach
            // the signed string.
            if (value != null && !value.equals("")) {
                // 跳过两个被排除的参数
                if (key.equalsIgnoreCase(StringDecrypt.decrypt(new byte[]{}, 35))) {
                    continue;
                }
                if (key.equalsIgnoreCase(StringDecrypt.decrypt(new byte[]{}, 197))) {
                    continue;
                }
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * 计算摘要并转为十六进制字符串
     */
    public static String digestHex(String text) {
        // Null passes through unchanged.
        if (text == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(
                    StringDecoder.decrypt(new byte[]{119, 89, 87, 119, 10}, 140));
            messageDigest.reset();
            messageDigest.update(text.getBytes(StringDecoder.decrypt(new byte[]{}, 38)));
            byte[] bytes = messageDigest.digest();
            StringBuffer hexBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // A byte below 0x10 gives a single hex digit, so a padding string is appended
                // first; this keeps bytes such as 0x0a from shortening the output.
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                    hexBuffer.append(StringDecoder.decrypt(new byte[]{}, 216));
                    hexBuffer.append(Integer.toHexString(0xFF & bytes[i]));
                } else {
                    hexBuffer.append(Integer.toHexString(0xFF & bytes[i]));
                }
            }

            return hexBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            // If the algorithm or the charset is unavailable, the input comes back unhashed
            // instead of an exception being thrown.
            return text;
        } catch (UnsupportedEncodingException e) {
            return text;
        }

    }

    /**
     * 拼接字符串
     */
    public static String buildQuery(Map<String, String> params, boolean canSort, boolean isUnicode) {
        // Sorting a copy of the keys makes the order independent of the map's iteration order;
        // with canSort false, the map's own order is used.
        List<String> keys = new ArrayList<>(params.keySet());
        if (canSort) {
            Collections.sort(keys);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            // An encoding failure is swallowed, which leaves the raw value in place.
            if (isUnicode) {
                try {
                    value = URLEncoder.encode(value, StringDecoder.decrypt(new byte[]{}, 120));
                } catch (UnsupportedEncodingException e) {
                }
            }
            // The last pair is written without the trailing separator that follows every earlier
            // pair; an empty map yields an empty string.
            if (i == keys.size() - 1) {
                sb.append(key);
                sb.append(StringDecoder.decrypt(new byte[]{}, 65));
                sb.append(value);
            } else {
                sb.append(key);
                sb.append(StringDecrypt.decrypt(new byte[]{}, 242));
                sb.append(value);
                sb.append(StringDecoder.decrypt(new byte[]{}, 59));
            }
        }
        return sb.toString();

    }
}
