/*
 * Keeps a static map from key to an encoded string form of an int. storeEncoded skips empty keys,
 * encodes the value's decimal text through ValueEncoder, logs it and stores it, replacing any
 * earlier value for that key. If encoding fails, the error is logged and nothing is stored.
 */
package app.activity.tracking;

import ad.util.log.Logger;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ad.util.text.StringDecryptKt;

public class ResultCache {
    public static final Map<String, String> valueMap = new HashMap<>();
    public static final Set<String> keySet = new HashSet<>();

    public static final String logTag = StringDecryptKt.decrypt2(new byte[]{}, 150);

    public static void storeEncoded(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                String encoded = encodeInt(value);
                Logger.logFormatted(logTag, StringDecryptKt.decrypt2(new byte[]{}, 158), encoded);
                valueMap.put(key, encoded);
            }
            catch (ValueEncoder.EncodingException error) {
                Logger.logError(logTag, StringDecryptKt.decrypt2(new byte[]{}, 10) + error.getMessage(), error);
            }
        }
    }

    public static String encodeInt(int value) throws ValueEncoder.EncodingException {
        // Example: 42 is handed to ValueEncoder as the string "42".
        return ValueEncoder.encode(String.valueOf(value));
    }
}
