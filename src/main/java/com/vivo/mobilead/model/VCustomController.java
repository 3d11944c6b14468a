package com.vivo.mobilead.model;

/** What the media lets the ad SDK collect; the media overrides the answers it wants to give. */
public abstract class VCustomController {

    public abstract boolean isCanUseMac();

    public abstract boolean isCanUseImsi();

    public abstract boolean isCanUseApplist();

    public abstract boolean isCanUseIp();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUseLocation();

    public abstract boolean isCanPersonalRecommend();

    public VLocation getLocation() {
        return null;
    }

    public String getImei() {
        return null;
    }
}
