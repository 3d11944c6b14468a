package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.unionsdk.utils.Device;

/** Reads the device ids once the game calls a method that reports them. */
public class MiitIds {
    private static IdInfo idInfo;

    public static synchronized IdInfo getDeviceAvalidIds(Context context) {
        if (idInfo == null && context != null) {
            idInfo = Device.getDeviceAvalidIds(context);
        }
        return idInfo;
    }
}
