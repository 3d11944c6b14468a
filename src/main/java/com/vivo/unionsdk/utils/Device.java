package com.vivo.unionsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.unionsdk.cache.OaidIdInfo;
import com.vivo.unionsdk.open.IdInfo;

public class Device {
    public static String getProductName() {
        return Build.MODEL;
    }

    /** The IMEI where the system still hands it out (below Q, with the permission); else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm == null ? null : tm.getDeviceId();
                return imei == null ? "" : imei;
            }
        } catch (Exception e) {
            LOG.w("Device", "no imei: " + e);
        }
        return "";
    }

    /** The device ids; no OAID provider is on board, so OAID and VAID stay empty. */
    public static IdInfo getDeviceAvalidIds(Context context) {
        return new OaidIdInfo("", "");
    }
}
