package sdk.game.base.tools.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Decodes the Base64 data field of a server reply into its text. */
public class DataDecoder {
    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
