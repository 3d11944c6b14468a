/*
 * Turns a Base64 string into a Bitmap, returning null for empty input, an empty decoded array or
 * any error thrown while decoding.
 */
package app.activity.tracking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public class BitmapDecoder {
    public static Bitmap decodeBase64Bitmap(String base64String) {
        if (!TextUtils.isEmpty(base64String)) {
            try {
                // Flag 0 is Base64.DEFAULT, the standard alphabet.
                byte[] decodedBase64 = Base64.decode(base64String, 0);
                if (decodedBase64 != null && decodedBase64.length > 0) {
                    // BitmapFactory returns null when the bytes are not a recognised image, so
                    // null can also come from here.
                    return BitmapFactory.decodeByteArray(decodedBase64, 0, decodedBase64.length);
                }
            }
            catch (Throwable ignored) {
                // no need to do anything here
            }
        }

        return null;
    }
}
