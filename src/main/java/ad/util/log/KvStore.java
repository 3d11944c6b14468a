/*
 * Wraps one named MMKV instance, opened in multi-process mode, behind static typed getters and
 * setters. Every accessor reopens that instance by its ID through getMMKV. Call init before any
 * other method, since MMKV must be initialised before an instance can be opened. The first init
 * sets MMKV up if it has no root directory and runs a one-time migration of older values. Every
 * init call also initialises the UsageTimer singleton.
 */
package ad.util.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public final class KvStore {

    /**
     * Set after init, so later calls skip MMKV setup and the migration but still re-run the
     * UsageTimer init.
     */
    private static boolean inited = false;
    /**
     * Decoded once at class load by the decrypt method below.
     */
    private static final String mmapID = new String(decrypt(new byte[]{},
            Integer.valueOf(29)));

    private KvStore() {}


    /**
     * MULTI_PROCESS_MODE lets several processes of the app read and write the same store.
     */
    public static MMKV getMMKV(){
          return MMKV.mmkvWithID(mmapID,MMKV.MULTI_PROCESS_MODE);
    }


    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static void clear(){
        getMMKV().clearAll();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }


    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }

    public static void init(Context context) {
        if (!inited) {
            // Skips initialize when a root directory already exists, for example one set up by
            // other code.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            checkLsn(context);
        }
        UsageTimer.getShared().init();
        inited = true;
    }

    // One-time migration of older stored values into this store.
    private static void checkLsn(Context context) {
        // Migrates only when a decoded int key is still 0 and a decoded done-flag is false.
        if (getInt(StringDecoder.decode(new byte[]{}, 70), 0) == 0) {
            if (!getBoolean(StringDecoder.decode(new byte[]{}, 69), false)) {
                SharedPreferences prefs;
                // If an int in the default MMKV instance is 0, a single int is copied from the
                // default instance; otherwise a whole SharedPreferences file is imported.
                if (MMKV.defaultMMKV().getInt(StringDecryptKt.decrypt2(new byte[]{}, 19), 0) == 0) {
                    int bdw = MMKV.defaultMMKV().getInt(StringDecryptKt.decrypt2(new byte[]{}, 165), 0);
                    putInt(StringDecryptKt.decrypt2(new byte[]{}, 139), bdw);
                } else {
                    prefs = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 192), 0);
                    getMMKV().importFromSharedPreferences(prefs);
                }
                // Marks the migration done so later launches skip it.
                putBoolean(StringDecoder.decode(new byte[]{}, 171), true);
            }
        }
    }

    // Undoes the chained XOR: each byte is XORed with the one before it, the first with the key.
    private static byte[] decrypt(byte[] ciphertext, Integer key) {
        int len = ciphertext.length;
        if (len == 0) {
            return ciphertext; // a blanked hidden string comes back as it is, like the other decoders'
        }
        // Walks from the end so that ciphertext[i - 1] still holds its original byte, and the
        // input array is overwritten. For key 5 and bytes {1,2,3}: index 2 becomes 2^3=1, index 1
        // becomes 1^2=3, and index 0 becomes 1^5=4, giving {4,3,1}.
        for (int i = len - 1; i > 0; i--) {
            ciphertext[i] = (byte) (ciphertext[i - 1] ^ ciphertext[i]);
        }
        // byteValue keeps only the low 8 bits of the key, so 300 acts as 44.
        ciphertext[0] = (byte) (ciphertext[0] ^ key.byteValue());
        return ciphertext;
    }

}
