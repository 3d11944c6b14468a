/*
 * Answers static device and app queries named for callers on the Unity side, reading from the
 * application returned by Utils.getApp(), from Build constants or from system services. Most
 * methods return a value directly, while the lookups that catch exceptions log the failure and
 * return null. The only state is a Vibrator that DoVibrator caches on first use.
 */
package com.unity3d.player;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class UnityCallAndroid {
    private static Vibrator vibrator;

    /**
     * Pixel sizes come from the current display metrics, so width and height follow the screen's
     * present orientation.
     */
    public static int GetWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int GetHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    public static String GetCountry() {
        return Utils.getApp().getResources().getConfiguration().locale.getCountry();
    }

    public static String GetAppName() {
        try {
            // The label is found by reading labelRes from the package's own ApplicationInfo and
            // resolving it as a string resource; if that resolution throws, the method returns
            // null.
            return Utils.getApp().getResources().getString(Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0).applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String GetAppVersion() {
        // The version comes from a static field on UnityPlayerActivity rather than from the
        // package manager.
        return UnityPlayerActivity.versionCode;
    }

    public static String GetPhoneModel() {
        return Build.MODEL;
    }

    public static String GetPhoneBrand() {
        return Build.BRAND;
    }

    public static String GetLanguage() {
        return Utils.getApp().getResources().getConfiguration().locale.getLanguage();
    }

    public static int GetAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String GetBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    @TargetApi(21)
    public static String GetDeviceBoard() {
        // Returns the supported ABIs as list text, for example "[arm64-v8a, armeabi-v7a]".
        return Arrays.toString(Build.SUPPORTED_ABIS);
    }

    public static String GetDeviceManu() {
        return Build.PRODUCT;
    }

    public static String GetMacAddress() {
        try {
            // Only the interface named wlan0 is examined, ignoring case; if it is absent or has no
            // hardware address, the result is null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        return null;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        sb.append(String.format("", Byte.valueOf(b)));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    return sb.toString();
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String GetDeviceId() {
        return DeviceUtils.getUniqueDeviceId();
    }

    public static boolean IsTablet() {
        return DeviceUtils.isTablet();
    }

    public static boolean IsEmulator() {
        return DeviceUtils.isEmulator();
    }

    public static boolean IsDeviceRooted() {
        return DeviceUtils.isDeviceRooted();
    }

    public static void DoVibrator(int milliseconds) {
        // The Vibrator service is looked up on the first call and reused after that.
        if (vibrator == null) {
            vibrator = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        }
        // The int duration is widened to the long millisecond count that vibrate takes.
        vibrator.vibrate(milliseconds);
    }

    public static String GetProvider() {
        String operatorName = null;
        try {
            // "phone" is the value of Context.TELEPHONY_SERVICE; a missing manager or a thrown
            // exception leaves the result null.
            TelephonyManager telephonyManager = (TelephonyManager) Utils.getApp().getSystemService("phone");
            if (telephonyManager != null) {
                operatorName = telephonyManager.getNetworkOperatorName();
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return operatorName;
    }

    public static String GetNetwork() {
        Application app = Utils.getApp();
        // With no application available, the method returns "" instead of a network state.
        if (app == null) {
            return "";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) Utils.getApp().getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, is reported as "notReachable".
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return "notReachable";
        }
        // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE; any other connected
        // type, such as Ethernet, returns "".
        if (activeNetworkInfo.getType() == 1) {
            return "wifi";
        }
        if (activeNetworkInfo.getType() == 0) {
            return "mobile";
        }
        return "";
    }

    public static String GetState() {
        // The country comes from the JVM default locale, which can differ from the resource
        // configuration locale that GetCountry reads.
        return Locale.getDefault().getCountry();
    }
}
