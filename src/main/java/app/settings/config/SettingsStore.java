/*
 * Maps numeric setting ids to string keys and persists their values in KvStore. Each method
 * resolves the key through its own switch over the supported ids. Byte arrays are saved as strings
 * through Utils conversions, while ints are stored directly. Unsupported ids are skipped when
 * storing and read back as an empty array or zero when loading. init has an empty body, so it sets
 * up nothing that the other methods depend on.
 */
package app.settings.config;

import android.content.Context;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import ad.util.log.KvStore;
import ad.util.text.StringDecoder;
import app.lib.common.util.text.TextDecoder;

public final class SettingsStore {

    public static void init(Context context) {
    }

    /**
     * Only ids 19, 20, 21, 22, 24 and 25 are accepted. Any other id, such as 23, returns from the
     * default branch before KvStore is touched, so nothing is written.
     */
    public static void storeBytes(int settingId, byte[] data) {
        String key = null;
        switch (settingId) {
            case 19:
                key = StringDecoder.decode(new byte[]{}, 215);
                break;
            case 20:
                key = TextDecoder.decode(new byte[]{}, 225);
                break;
            case 21:
                key = TextDecoder.decode(new byte[]{}, 169);
                break;
            case 22:
                key = StringDecoder.decode(new byte[]{}, 44);
                break;
            case 24:
                key = StringDecoder.decode(new byte[]{}, 186);
                break;
            case 25:
                key = TextDecoder.decode(new byte[]{}, 252);
                break;
            default:
                return;
        }
        // The bytes are kept as a string from Utils.bytesToString, and loadBytes turns that string
        // back into bytes with Utils.stringToBytes.
        KvStore.putString(key, Utils.bytesToString(data));
    }

    /**
     * Only ids 12 and 23 are persisted. For example, storeInt(7, 5) hits the default branch and
     * returns without writing anything.
     */
    public static void storeInt(int settingId, int data) {
        String key = null;
        switch (settingId) {
            case 12:
                key = TextDecoder.decode(new byte[]{}, 226);
                break;
            case 23:
                key = StringDecoder.decode(new byte[]{}, 38);
                break;
            default:
                return;
        }
        KvStore.putInt(key, data);
    }

    public static byte[] loadBytes(int settingId) {
        String key = null, value = "";
        switch (settingId) {
            case 19:
                key = StringDecoder.decode(new byte[]{}, 71);
                break;
            case 20:
                key = TextDecoder.decode(new byte[]{}, 16);
                break;
            case 21:
                key = StringDecoder.decode(new byte[]{}, 3);
                break;
            case 22:
                key = StringDecoder.decode(new byte[]{}, 202);
                break;
            case 24:
                key = StringDecoder.decode(new byte[]{}, 127);
                break;
            case 25:
                key = TextDecoder.decode(new byte[]{}, 124);
                break;
            default:
                // An unsupported id yields the bytes of an empty string, which is a zero-length
                // array rather than null.
                return value.getBytes();
        }

        // A key that was never stored reads as an empty string before it is converted, so the
        // caller still gets a byte array.
        return Utils.stringToBytes(KvStore.getString(key, ""));
    }

    public static int loadInt(int settingId) {
        String key = null;
        int ret = 0;
        // Any exception from key decoding or KvStore.getInt is caught and printed, and the method
        // then returns 0. A missing key also gives 0, so callers cannot tell the two cases from a
        // stored zero.
        try {
            switch (settingId) {
                case 12:
                    key = TextDecoder.decode(new byte[]{}, 242);
                    break;
                case 23:
                    key = StringDecoder.decode(new byte[]{}, 243);
                    break;
                default:
                    return ret;
            }

            ret = KvStore.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }
}
