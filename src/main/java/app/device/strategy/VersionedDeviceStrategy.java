/*
 * Derives the model from two system properties and then picks the brand from the leading number of
 * that model.
 */
package app.device.strategy;

import com.vivo.mobilead.device.DeviceVendors;

import ad.util.text.StringDecryptKt;
import ad.util.text.StringDecoder;

public class VersionedDeviceStrategy extends DeviceStrategy {

    @Override
    public String getBrand() {
        int version;
        try {
            // The model is split on a decoded separator and the first piece is parsed as an
            // integer; an empty or non-numeric first piece throws, which selects the fallback
            // brand below.
            String[] models = getModel().split(StringDecryptKt.decrypt2(new byte[]{}, 252));
            version = Integer.parseInt(models[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return StringDecoder.decode(new byte[]{}, 142);
        }
        // Values above 5 pick one decoded brand; 5 and below, including zero and negatives, pick
        // another.
        if (version > 5) {
            return StringDecoder.decode(new byte[]{}, 44);
        }
        return StringDecoder.decode(new byte[]{}, 126);
    }

    @Override
    public String getModel() {
        String brand = DeviceVendors.getSystemProperty(StringDecoder.decode(new byte[]{}, 148), "");
        String model = DeviceVendors.getSystemProperty(StringDecoder.decode(new byte[]{}, 141), "");
        // Every occurrence of the first property's value joined with a decoded suffix is removed
        // from the second property.
        return model.replace(brand + StringDecryptKt.decrypt2(new byte[]{}, 59), "");
    }

}
