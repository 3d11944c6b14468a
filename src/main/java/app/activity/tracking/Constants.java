/*
 * Holds a decoded default key string and a fixed default delay value of 15.
 */
package app.activity.tracking;

import ad.util.text.StringDecryptor;

public class Constants {

    public static final String defaultKey = StringDecryptor.decrypt(new byte[]{}, 37);

    public static long getDefaultDelay() {
        return 15L;
    }
}
