/*
 * init fills cpuAbi and screenSize once a context is available. The two getters read their values
 * live from other holders and cache nothing.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import app.core.data.stats.cache.ApkInstaller;
import app.device.identity.DeviceIdentity;

/**
 * The device values that go with each stats upload.
 */
public class DeviceInfo {
    private static DeviceInfo instance;
    public String cpuAbi = "";
    public String screenSize = "";

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void init(Context context) {
        // The first listed ABI is the device's preferred one; an empty list leaves the value
        // empty.
        cpuAbi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel size as width x height; for example, 1080 by 2340 gives "1080x2340", in whatever
        // orientation the resources had at init time.
        screenSize = dm.widthPixels + "x" + dm.heightPixels;
    }

    public String getDeviceId() {
        return DeviceIdentity.getInstance().getDeviceId();
    }

    public String getUserToken() {
        return ApkInstaller.deviceToken;
    }
}
