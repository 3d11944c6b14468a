/*
 * Builds a composite brand string and a cleaned model from system properties, each with a fallback
 * branch chosen by comparing a property against a decoded constant.
 */
package app.device.strategy;

import android.text.TextUtils;

import com.vivo.mobilead.device.DeviceVendors;

import ad.util.text.StringDecryptKt;
import ad.util.text.StringDecoder;

public class MixedDeviceStrategy extends DeviceStrategy {

    @Override
    public String getBrand() {
        String brand = StringDecoder.decode(new byte[]{}, 35);
        String altBrand = StringDecoder.decode(new byte[]{}, 151);
        String altKey = StringDecryptKt.decrypt2(new byte[]{}, 204);
        // This property decides the brand form: if it equals the decoded constant, the brand
        // becomes an alternate prefix, a separator and a second property; otherwise the first
        // prefix is joined to this property's own value.
        String brand2 = DeviceVendors.getSystemProperty(StringDecoder.decode(new byte[]{}, 57), "");
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 219), brand2)) {
            return altBrand + StringDecoder.decode(new byte[]{}, 36) + DeviceVendors.getSystemProperty(altKey, "");
        }
        return brand + StringDecryptKt.decrypt2(new byte[]{}, 29) + brand2;
    }

    @Override
    public String getModel() {
        String fallbackKey = StringDecryptKt.decrypt2(new byte[]{}, 148);
        // If this property equals the decoded marker, the fallback property is read instead; every
        // occurrence of a decoded substring is then removed, and an empty property yields an empty
        // result.
        String model = DeviceVendors.getSystemProperty(StringDecryptKt.decrypt2(new byte[]{}, 117), "");
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 44), model)) {
            model = DeviceVendors.getSystemProperty(fallbackKey, "");
        }
        return model.replace(StringDecoder.decode(new byte[]{}, 83), "");
    }

}
