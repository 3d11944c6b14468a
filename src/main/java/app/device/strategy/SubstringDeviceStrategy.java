/*
 * Returns a fixed decoded brand and a model read from a system property, falling back to another
 * property when the first equals a decoded marker.
 */
package app.device.strategy;

import android.text.TextUtils;

import com.vivo.mobilead.device.DeviceVendors;

import ad.util.text.StringDecryptKt;
import ad.util.text.StringDecoder;

public class SubstringDeviceStrategy extends DeviceStrategy {

    @Override
    public String getBrand() {
        return StringDecryptKt.decrypt2(new byte[]{}, 124);
    }

    @Override
    public String getModel() {
        String brand = StringDecoder.decode(new byte[]{}, 89);
        String model = DeviceVendors.getSystemProperty(StringDecoder.decode(new byte[]{}, 26), "");
        if (TextUtils.equals(StringDecryptKt.decrypt2(new byte[]{}, 17), model)) {
            model = DeviceVendors.getSystemProperty(brand, "");
        }
        // The first character is dropped from a non-empty model, so a value of length 6 becomes
        // length 5; an empty value is returned untouched so that substring(1) cannot throw.
        return TextUtils.isEmpty(model) ? model : model.substring(1);
    }

}
