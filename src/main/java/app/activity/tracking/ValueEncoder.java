package app.activity.tracking;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes a cached value as URL-safe Base64. */
public class ValueEncoder {
    public static String encode(String value) throws EncodingException {
        if (value == null) {
            throw new EncodingException();
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static class EncodingException extends Exception {
    }
}
