/*
 * Reads the brand and the model directly from one system property each, with an empty string as
 * the default; no fallback or post-processing is applied.
 */
package app.device.strategy;

import com.vivo.mobilead.device.DeviceVendors;

import ad.util.text.StringDecryptKt;
import ad.util.text.StringDecoder;

public class SimpleDeviceStrategy extends DeviceStrategy {

    @Override
    public String getBrand() {
        return DeviceVendors.getSystemProperty(StringDecryptKt.decrypt2(new byte[]{}, 13), "");
    }

    @Override
    public String getModel() {
        return DeviceVendors.getSystemProperty(StringDecoder.decode(new byte[]{}, 165), "");
    }

}
