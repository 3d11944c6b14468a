package ad.util.log;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Puts a request's parameters into a URL: their UTF-8 bytes in URL-safe Base64.
 */
public class StringCodec {

    public static String encrypt(String params) {
        return Base64.encodeToString(params.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
