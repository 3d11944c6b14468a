package com.vivo.mobilead.antifraud.server;

/** The device id the anti-fraud server gave this device, once one came. */
public final class ServerIdCache {
    public static volatile String serverId;

    private ServerIdCache() {
    }
}
