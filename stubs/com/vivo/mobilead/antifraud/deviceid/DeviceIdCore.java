package com.vivo.mobilead.antifraud.deviceid;

/**
 * Stand-in for the anti-fraud SDK's fingerprint engine (outside SDK, not in the project: how it
 * collects and packs a device fingerprint is the SDK's own). It makes no fingerprint here, so its
 * callers take their "no id" paths.
 */
public final class DeviceIdCore {
    private static final DeviceIdCore INSTANCE = new DeviceIdCore();

    private DeviceIdCore() {
    }

    public static DeviceIdCore getInstance() {
        return INSTANCE;
    }

    /** The fingerprint for the given flags (server id wanted, blacklist): none here. */
    public String getId(int flags) {
        return "";
    }

    /** The last fingerprint made: none here. */
    public String getCachedId() {
        return "";
    }
}
