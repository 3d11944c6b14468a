package com.vivo.mobilead.util;

import com.vivo.mobilead.model.VLocation;

/**
 * The ad SDK's settings: what the media lets it collect (the media's controller, kept by
 * {@link AntiFraudManager}) and which third-party ad SDKs it may use.
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private volatile boolean ks;
    private volatile boolean tt;
    private volatile boolean gdt;
    private volatile boolean third;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public boolean isKs() {
        return ks;
    }

    public boolean isTt() {
        return tt;
    }

    public boolean isGdt() {
        return gdt;
    }

    public boolean isThird() {
        return third;
    }

    public boolean isSwitchOn() {
        return isCanUseAppList();
    }

    public int getDataValue() {
        return AntiFraudManager.getInstance().getController().isCanPersonalRecommend() ? 1 : 0;
    }

    public boolean isCanUseLocation() {
        return AntiFraudManager.getInstance().getController().isCanUseLocation();
    }

    public VLocation getLocation() {
        return AntiFraudManager.getInstance().getController().getLocation();
    }

    public boolean isCanUsePhoneState() {
        return AntiFraudManager.getInstance().getController().isCanUsePhoneState();
    }

    public String getImei() {
        return AntiFraudManager.getInstance().getController().getImei();
    }

    public boolean isCanUseAppList() {
        return AntiFraudManager.getInstance().getController().isCanUseApplist();
    }

    public boolean isCanUseWifiState() {
        return AntiFraudManager.getInstance().getController().isCanUseMac();
    }

    public boolean isCanUseWriteExternal() {
        return AntiFraudManager.getInstance().getController().isCanUseWriteExternal();
    }

    public String getOaid() {
        return DeviceInfoCollector.getInstance().getOaid();
    }
}
