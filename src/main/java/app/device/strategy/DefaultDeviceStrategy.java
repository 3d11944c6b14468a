/*
 * Fallback for any brand the factory does not match: the brand comes straight from Build.BRAND and
 * the model from one system property, or an empty string.
 */
package app.device.strategy;

import android.os.Build;

import com.vivo.mobilead.device.DeviceVendors;

import ad.util.text.StringDecryptKt;

public class DefaultDeviceStrategy extends DeviceStrategy {

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getModel() {
        return DeviceVendors.getSystemProperty(StringDecryptKt.decrypt2(new byte[]{}, 216), "");
    }

}
