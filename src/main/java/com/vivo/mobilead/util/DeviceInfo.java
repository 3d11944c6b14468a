/*
 * Holds one lazily created set of app, screen and locale values, collected once in the constructor
 * from the context, DeviceInfo2 and AdJumpUtils. Later calls to getInstance return the same
 * values. getNetworkType and getDeviceId instead query DeviceInfo2 on every call, using the stored
 * context.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class DeviceInfo {
    /**
     * Holds DeviceInfo2.AppInfo's version code, not an OS value.
     */
    private int sdkVersion;
    private String osVersion;
    /**
     * widthPx and heightPx hold version codes that AdJumpUtils returns for the packages named at
     * construction, not pixel sizes.
     */
    private int widthPx;
    private int heightPx;
    private String packageName;
    /**
     * Screen width and height joined by a separator.
     */
    private String deviceIdentity;
    private String locale;
    private long createTime;

    private Context context;
    private String carrierName;

    /**
     * Holds DeviceInfo2.getUptimeMillis, not a memory size.
     */
    private long totalMemory;

    private static DeviceInfo instance;

    private DeviceInfo(Context context) {
        this.context = context;
        // If any step throws, the fields after it keep their defaults (0 or null) and the error is
        // only logged.
        try {
            this.packageName = context.getPackageName();
            this.sdkVersion = DeviceInfo2.AppInfo.getAppVersionCode();
            this.osVersion = DeviceInfo2.AppInfo.getAppVersionName();
            this.widthPx = AdJumpUtils.getVersionCode(this.context, StringDecryptKt.decrypt2(new byte[]{}, 151));
            this.heightPx = AdJumpUtils.getVersionCode(this.context,StringDecryptKt.decrypt2(new byte[]{}, 191));

            String width = String.valueOf(DeviceInfo2.getScreenWidth());
            String height = String.valueOf(DeviceInfo2.getScreenHeight());
            this.deviceIdentity = new StringBuilder().append(width).append(StringDecryptKt.decrypt2(new byte[]{}, 251)).append(height).toString();
            this.createTime = System.currentTimeMillis();

            // locale is the language alone, or the language, a separator and the country when the
            // country is non-empty.
            Locale current = this.context.getResources().getConfiguration().locale;
            String language = current.getLanguage();
            String country = current.getCountry();
            this.locale = language;
            if (!TextUtils.isEmpty(country)) {
                StringBuilder builder = new StringBuilder();
                builder.append(language).append(StringDecoder.decode(new byte[]{}, 84)).append(country);
                this.locale = builder.toString();
            }
            // The result of this call and of getBatteryCapacity below is discarded. The getters
            // call them again when asked.
            DeviceInfo2.getBrightnessSetting(context);

            this.carrierName = DeviceInfo2.getSystemInfo();

            DeviceInfo2.getBatteryCapacity(context);

            this.totalMemory = DeviceInfo2.getUptimeMillis();

        } catch (Exception e) {
            Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 171), StringDecryptKt.decrypt2(new byte[]{}, 40), e);
        }

    }

    /**
     * Only the first caller's context is used and kept for the life of the instance. Contexts
     * passed later are ignored.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance =  new DeviceInfo(context);
        }
        return instance;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getWidthPx() {
        return widthPx;
    }

    public int getHeightPx() {
        return heightPx;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLocale() {
        return locale;
    }

    public int getNetworkType() {
        return DeviceInfo2.getBrightnessSetting(context);
    }

    public String getDeviceIdentity() {
        return deviceIdentity;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getDeviceId() {
        return DeviceInfo2.getBatteryCapacity(context);
    }

    public long getTotalMemory() {
        return totalMemory;
    }

}
