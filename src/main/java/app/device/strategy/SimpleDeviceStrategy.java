package app.device.strategy;

import com.sztz.common.device.util.DeviceUtil;

import ad.util.text.StringDecryptKt;
import ad.util.text.StringDecoder;

public class SimpleDeviceStrategy extends DeviceStrategy {

    @Override
    public String getBrand() {
        return DeviceUtil.getProperty(StringDecryptKt.decrypt2(new byte[]{}, 13));
    }

    @Override
    public String getModel() {
        return DeviceUtil.getProperty(StringDecoder.decode(new byte[]{}, 165));
    }

}
