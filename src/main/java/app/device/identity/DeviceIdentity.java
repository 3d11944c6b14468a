/*
 * Keeps one process-wide device identifier and a label for the input it came from. resolveId first
 * reads a stored value and keeps it if isValid accepts it. Otherwise it turns a supplied request
 * id into a name-based UUID, or falls back to generateId. generateId tries a chain of Utils values
 * in order and writes the resulting id and source to the MMKV store. getDeviceId rereads storage
 * on every call and, once the SDK is initialised, starts resolution after a 1500 ms delay.
 */
package app.device.identity;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.sdk.bridge.AppSdk;
import ad.util.log.Hasher;
import ad.util.log.KvStore;
import ad.util.log.Logger;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * 设备唯一标识
 */
public class DeviceIdentity {

    /**
     * Created lazily by getInstance on first use and reused for the rest of the process.
     */
    public static DeviceIdentity sharedInstance;
    public String deviceId;

    /**
     * Label of the input the current deviceId was derived from; it is written next to the id and
     * hashed by getSourceHash.
     */
    public String source;

    // Time of the first lookup that found no stored id
    public long lastRequestTime;

    /**
     * Counts resolution attempts: resolveId defers the first call without a request id while this
     * is zero or below, and getDeviceId increments it before each delayed retry.
     */
    public int retryCount;

    public static DeviceIdentity getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new DeviceIdentity();
        }
        return sharedInstance;
    }

    // An id is valid when it is not empty and does not match the rejection pattern
    public boolean isValid(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }

        // The pattern is decrypted and compiled on every call; matches() requires the whole id to
        // match, so only a full match rejects it.
        String patternStr = StringDecryptKt.decrypt(new byte[]{}, 142);
        Pattern p = Pattern.compile(patternStr);
        Matcher m = p.matcher(id);
        return !m.matches();
    }

    public void resolveId(String resolveRequestId, boolean allowFailureCreate) {
        // deviceId is overwritten from storage first, so a valid stored value takes precedence
        // over any request id passed in.
        deviceId = KvStore.getString(StringDecryptKt.decrypt(new byte[]{}, 243), "");
        if (isValid(deviceId)) {
            return;
        }

        // Example: with retryCount 0 and an empty request id, the counter becomes 1 and nothing is
        // generated; a later empty-id call goes on to the fallback path.
        if (retryCount <= 0 && TextUtils.isEmpty(resolveRequestId)) {
            // The first call without a request id only counts the attempt
            retryCount++;
            return;
        }

        String log = StringDecoder.decode(new byte[]{}, 95) + resolveRequestId;
        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 224), log);

        if (isValid(resolveRequestId)) {
            source = StringDecryptKt.decrypt(new byte[]{}, 19);
            // nameUUIDFromBytes builds an MD5-based version 3 UUID, so the same request id always
            // yields the same deviceId.
            deviceId = UUID.nameUUIDFromBytes(resolveRequestId.getBytes()).toString();
            KvStore.getMMKV().putString(StringDecryptKt.decrypt(new byte[]{}, 208),
                    deviceId);
            KvStore.getMMKV().putString(StringDecryptKt.decrypt(new byte[]{}, 242),
                    source);
        } else {
            Activity activity = AppSdk.instance().getTopActivity();
            // With no top activity, generation is skipped unless the caller allows it; requestId
            // passes false and getDeviceId passes true.
            if (activity == null && !allowFailureCreate) {
                return;
            }
            generateId();
        }
    }

    public String getDeviceId() {
        // Only emptiness is checked here, not isValid, so any non-empty stored value is returned
        // unchanged.
        deviceId = KvStore.getString(StringDecryptKt.decrypt(new byte[]{}, 116), "");
        if (TextUtils.isEmpty(deviceId)) {
            if (AppSdk.instance().isInitialized()) {
                long local = lastRequestTime;
                long now = System.currentTimeMillis();
                // The first empty read records a timestamp and does nothing else. Later reads
                // resolve only after more than 1500 ms: with a first read at t=1000, a read at
                // t=2000 does nothing and a read at t=2600 resolves. lastRequestTime is never
                // reset, so every later empty read also resolves.
                if (local == 0) {
                    lastRequestTime = now;
                } else if (now - local > 1500) {
                    retryCount++;
                    String resolveRequestId = Utils.CrqtsuHT();
                    resolveId(resolveRequestId, true);
                }
            }
        }

        return deviceId;
    }


    public void requestId(String resolveRequestId) {
        resolveId(resolveRequestId, false);
    }

    /**
     * source is taken from memory, then from storage, then from a decoded default, and the chosen
     * value is cached in the field.
     */
    public String getSourceHash() {
        if (TextUtils.isEmpty(source)) {
            source = KvStore.getMMKV().getString(StringDecryptKt.decrypt(new byte[]{}, 40), "");
            if (TextUtils.isEmpty(source)) {
                source = StringDecoder.decode(new byte[]{}, 144);
            }
        }

        String value = Hasher.encode(source.getBytes());
        String log = StringDecoder.decode(new byte[]{}, 199) + value;
        Logger.log(StringDecoder.decode(new byte[]{}, 98), log);

        return value;
    }

    /**
     * Every stage after the first runs only while deviceId is still invalid. A stage whose input
     * is empty leaves deviceId and source unchanged but still logs that input. The first stage
     * runs only below API 26, and the fifth only at API 26 and above.
     */
    public final void generateId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String imei = Utils.TNHZsXOoBKkXwJNKKBwN() + Utils.CHkuwN();
            if (!TextUtils.isEmpty(imei)) {
                source = Utils.CHkuwN() + StringDecryptKt.decrypt(new byte[]{}, 119);
                deviceId = UUID.nameUUIDFromBytes(imei.getBytes()).toString();
            }

            String log = StringDecryptKt.decrypt(new byte[]{}, 109) + imei;
            Logger.log(StringDecryptKt.decrypt(new byte[]{}, 171), log);
        }

        if (!isValid(deviceId)) {
            String androidId = Utils.uUUxuLJUrzVXC();
            if (!TextUtils.isEmpty(androidId)) {
                source = androidId + StringDecryptKt.decrypt(new byte[]{}, 224);
                deviceId = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            }

            String log = StringDecryptKt.decrypt(new byte[]{}, 114) + androidId;
            Logger.log(StringDecryptKt.decrypt(new byte[]{}, 47), log);
        }

        if (!isValid(deviceId)) {
            String serial = Utils.kNNlvCgMqGWX();
            if (!TextUtils.isEmpty(serial)) {
                source = serial + StringDecoder.decode(new byte[]{}, 176);
                deviceId = UUID.nameUUIDFromBytes(serial.getBytes()).toString();
            }

            String log = StringDecryptKt.decrypt(new byte[]{}, 186) + serial;
            Logger.log(StringDecryptKt.decrypt(new byte[]{}, 78), log);
        }

        if (!isValid(deviceId)) {
            String meid = Utils.vujTRS();
            // This stage applies only when the value from vujTRS, lowercased, equals one of two
            // decoded constants.
            if (!TextUtils.isEmpty(meid) &&
                    (meid.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 33)) || meid.toLowerCase().equals(StringDecryptKt.decrypt(new byte[]{}, 239)))) {
                String imei = Utils.tWPdZHNPsBlvTjCJrWHN("") + Utils.CHkuwN();
                if (!TextUtils.isEmpty(imei)) {
                    source = Utils.CHkuwN() + StringDecryptKt.decrypt(new byte[]{}, 253);
                    deviceId = UUID.nameUUIDFromBytes(imei.getBytes()).toString();
                }

                String log = StringDecryptKt.decrypt(new byte[]{}, 188) + imei;
                Logger.log(StringDecryptKt.decrypt(new byte[]{}, 46), log);
            }
        }

        if (!isValid(deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String serial = Utils.yNoWbDcASF();
            // The value from yNoWbDcASF is read twice: once for this check and again to build the
            // UUID input.
            if (!TextUtils.isEmpty(serial) &&
                    !serial.equals(StringDecryptKt.decrypt(new byte[]{}, 203))) {
                String imei = Utils.yNoWbDcASF() + Utils.YRFyHAmhNYScZ();
                if (!TextUtils.isEmpty(imei)) {
                    source = Utils.YRFyHAmhNYScZ() + StringDecoder.decode(new byte[]{}, 92);
                    deviceId = UUID.nameUUIDFromBytes(imei.getBytes()).toString();
                }

                String log = StringDecryptKt.decrypt(new byte[]{}, 55) + imei;
                Logger.log(StringDecryptKt.decrypt(new byte[]{}, 219), log);
            }
        }

        if (!isValid(deviceId)) {
            String androidId = Utils.kpXqO();
            String imei = androidId + Utils.CHkuwN();
            if (!TextUtils.isEmpty(imei)) {
                source = Utils.CHkuwN() + StringDecoder.decode(new byte[]{}, 216);
                deviceId = UUID.nameUUIDFromBytes(imei.getBytes()).toString();
            }

            String log = StringDecryptKt.decrypt(new byte[]{}, 20) + imei;
            Logger.log(StringDecoder.decode(new byte[]{}, 119), log);
        }

        if (!isValid(deviceId)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 131));
            // If every stage failed, deviceId is set to a fixed decoded constant rather than left
            // invalid.
            deviceId = StringDecryptKt.decrypt(new byte[]{}, 53);
        }

        // The id and source are written only when deviceId differs from a decoded constant. The
        // keys written here come from their own decrypt calls.
        if (!deviceId.equals(StringDecryptKt.decrypt(new byte[]{}, 2))) {
            KvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 164), deviceId);
            KvStore.getMMKV().putString(StringDecryptKt.decrypt(new byte[]{}, 50), source);
        }

    }

}
