package com.vivo.mobilead.identifier.reader;

import android.content.Context;

import com.vivo.mobilead.provider.DeviceIdUtil;

/** Reads the OAID of the brand whose id provider is on the device. */
public final class BrandIdReader {
    private BrandIdReader() {
    }

    public static String getOaid(Context context) {
        return DeviceIdUtil.getOaid(context);
    }
}
