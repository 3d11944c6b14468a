package app.device.strategy;

import android.os.Build;

import com.sztz.common.device.util.DeviceUtil;

import ad.util.text.StringDecryptKt;

public class DefaultDeviceStrategy extends DeviceStrategy {

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getModel() {
        return DeviceUtil.getProperty(StringDecryptKt.decrypt2(new byte[]{}, 216));
    }

}
