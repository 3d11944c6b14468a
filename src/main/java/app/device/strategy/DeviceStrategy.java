/*
 * Abstract base for per-brand device identification: create lowercases Build.BRAND, compares it
 * with a set of decoded brand strings and returns the matching subclass, whose getBrand and
 * getModel then supply the values. Every subclass here has no fields, so an instance can be used
 * as soon as it is built.
 */
package app.device.strategy;

import android.os.Build;
import android.text.TextUtils;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public abstract class DeviceStrategy {

    public DeviceStrategy() {
        getClass().getSimpleName();
    }

    // Picks the strategy that matches the device brand.
    public static DeviceStrategy create() {
        // The brand is lowercased once so every comparison below uses the same value;
        // TextUtils.equals tolerates null on either side.
        String brand = Build.BRAND.toLowerCase();
        if (TextUtils.equals(brand, StringDecryptKt.decrypt2(new byte[]{}, 252))) {
            return new VersionedDeviceStrategy();
        }
        // Two brand values lead to MixedDeviceStrategy and the two on the next line lead to
        // ModelDeviceStrategy; because the checks are nested, the first match in this order wins.
        if (!TextUtils.equals(brand, StringDecryptKt.decrypt2(new byte[]{}, 227)) && !TextUtils.equals(brand, StringDecoder.decode(new byte[]{}, 71))) {
            if (!TextUtils.equals(brand, StringDecoder.decode(new byte[]{}, 22)) && !TextUtils.equals(brand, StringDecryptKt.decrypt2(new byte[]{}, 225))) {
                // Three values select SubstringDeviceStrategy and one selects
                // SimpleDeviceStrategy; anything else falls through to DefaultDeviceStrategy.
                if (TextUtils.equals(brand, StringDecryptKt.decrypt2(new byte[]{}, 101)) || TextUtils.equals(brand, StringDecryptKt.decrypt2(new byte[]{}, 19)) || TextUtils.equals(brand, StringDecoder.decode(new byte[]{}, 245))) {
                    return new SubstringDeviceStrategy();
                } else if (TextUtils.equals(brand, StringDecoder.decode(new byte[]{}, 116))) {
                    return new SimpleDeviceStrategy();
                } else {
                    return new DefaultDeviceStrategy();
                }
            }
            return new ModelDeviceStrategy();
        }
        return new MixedDeviceStrategy();
    }

    public abstract String getBrand();

    public abstract String getModel();
}
