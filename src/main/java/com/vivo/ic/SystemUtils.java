/*
 * Static reads of device facts: a manufacturer check, the product name and the IMEI.
 */
package com.vivo.ic;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/** Device facts the ad SDK reports and branches on. */
public class SystemUtils {

    public static boolean isVivoPhone() {
        // Compares the manufacturer with a fixed name, ignoring case.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or any exception, such as a missing phone-state
            // permission, gives an empty string.
            return manager == null ? "" : manager.getImei();
        } catch (Exception e) {
            return "";
        }
    }
}
