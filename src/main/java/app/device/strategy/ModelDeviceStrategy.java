/*
 * Returns a fixed decoded brand and reads the model from a system property, switching to a second
 * property when the first holds a particular decoded value.
 */
package app.device.strategy;

import android.text.TextUtils;

import com.vivo.mobilead.device.DeviceVendors;

import ad.util.text.StringDecryptKt;
import ad.util.text.StringDecoder;

public class ModelDeviceStrategy extends DeviceStrategy {

    @Override
    public String getBrand() {
        return StringDecoder.decode(new byte[]{}, 60);
    }

    @Override
    public String getModel() {
        final String fallbackKey = StringDecryptKt.decrypt2(new byte[]{}, 25);
        String model = DeviceVendors.getSystemProperty(StringDecoder.decode(new byte[]{}, 152), "");
        if (TextUtils.equals(StringDecryptKt.decrypt2(new byte[]{}, 10), model)) {
            // The fallback value is returned as read, with no further check, so it may be empty.
            return DeviceVendors.getSystemProperty(fallbackKey, "");
        }
        return model;
    }

}
