package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.VLocation;

import ad.sdk.info.SdkInfo;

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

    /** The client string the requests carry: the device's user agent. */
    public String getClientInfo() {
        return DeviceInfoCollector.getInstance().getUserAgent();
    }

    /** The media id the SDK was started with. */
    public String getMediaId() {
        return AdManager.getInstance().getAppId();
    }

    public String getSdkVersionName() {
        return SdkInfo.getVersion();
    }

    public int getLocationFlag() {
        return isCanUseLocation() ? 1 : 0;
    }

    public String getAddressInfo() {
        return isCanUseLocation() ? DeviceInfoCollector.getInstance().getLocation() : null;
    }

    /** The package of the store that installed the app, if any. */
    public String getInstallSource() {
        android.content.Context context = AdManager.getInstance().getContext();
        return context == null ? null : context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    // The settings below come from the media's init options or the server config, neither of which
    // this program gives the SDK: they stay unset.
    public String getSource() {
        return null;
    }

    public String getExtraInfo() {
        return null;
    }

    public String getDisplayInfo() {
        return null;
    }

    public String getUpgradeVersion() {
        return null;
    }

    public boolean isFetchEnabled() {
        return false;
    }

    public boolean isCheckEnabled() {
        return false;
    }

    public boolean isCheckAllowed() {
        return false;
    }
}
