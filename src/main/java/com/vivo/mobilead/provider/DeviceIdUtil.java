package com.vivo.mobilead.provider;

import android.content.Context;

/** The device ids the system id provider holds: OAID (row 0), this app's VAID (row 1), the OAID state (row 3). */
public final class DeviceIdUtil {
    private DeviceIdUtil() {
    }

    public static String getOaid(Context context) {
        return new ProviderQueryHelper(context).queryStringByType(0, null);
    }

    public static String getVaid(Context context) {
        return new ProviderQueryHelper(context).queryStringByType(1, context.getPackageName());
    }

    public static String getOaidStatus(Context context) {
        return new ProviderQueryHelper(context).queryStringByType(3, null);
    }
}
