/*
 * Lazily opens one private SharedPreferences file, named by a decoded string, from the SDK
 * runtime's application context and reads long values from it. Every read goes through getPrefs,
 * so the file is opened on the first read and the cached instance is reused after that.
 */
package app.activity.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import ad.util.text.StringDecoder;
import app.config.context.SdkRuntime;

public class PreferenceStore {
    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            Context context = SdkRuntime.getInstance().getApplication();
            // MODE_PRIVATE keeps the file readable only by this app.
            prefs = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 168), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * 获取long值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public static long getLong2(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }
}
