package app.sdk.core.util.common;

import android.util.Base64;

/** The shell config file is stored Base64-encoded. */
public class ConfigDecoder {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
