package com.sztz.agh.xxy.wqe.xxx;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import ad.util.log.UsageTimer;
import app.config.RemoteConfig2;
import app.config.remote.PromoHelper;
import app.sdk.bridge.AppSdk;

/** App facts for requests and screens: package, version, channel (from the shell config), device. */
public class Utils {

    public static String getAppPackage() {
        return AppSdk.getInstance().getContext().getPackageName();
    }

    public static String getAppId() {
        return getAppPackage();
    }

    public static String getAppVersion() {
        Context context = AppSdk.getInstance().getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersion() {
        return getAppVersion();
    }

    public static String getVersionText() {
        return getAppVersion();
    }

    public static String getChannel() {
        String channel = PromoHelper.getInstance().getChannel();
        return channel == null ? "" : channel;
    }

    public static String getChannelId() {
        return getChannel();
    }

    public static String getConfigString(String key, String defaultValue) {
        return PromoHelper.getInstance().getConfigValue(key, defaultValue);
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppSdk.getInstance().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getValue(HashMap map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String getDebugText() {
        return getAppPackage() + " " + getAppVersion() + " " + getChannel() + " " + getDeviceId();
    }

    /** The current time in milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }

    /** The switches the remote key list turned on. */
    public static Set<String> getFeatures() {
        return RemoteConfig2.loadedKeys.keySet();
    }

    /** The app store this app was installed from. */
    public static String getMarketPackage() {
        Context context = AppSdk.getInstance().getContext();
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    /** Opens this app's page in the given app store; false when that can't be done. */
    public static boolean openMarket(Activity activity, String marketPackage) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The current time in milliseconds (the device-id and session code's name for it). */
    public static long pvvnju() {
        return System.currentTimeMillis();
    }

    /** The device's Android id: the id the device-id code asks for first. */
    public static String CrqtsuHT() {
        return getDeviceId();
    }

    /** The Android id. */
    public static String uUUxuLJUrzVXC() {
        return getDeviceId();
    }

    /** The Android id. */
    public static String kpXqO() {
        return getDeviceId();
    }

    /** The phone's IMEI, "" without the permission or a phone. */
    public static String TNHZsXOoBKkXwJNKKBwN() {
        return tWPdZHNPsBlvTjCJrWHN("");
    }

    /** The IMEI of a SIM slot ("" or a slot number), "" when it can't be read. */
    public static String tWPdZHNPsBlvTjCJrWHN(String slot) {
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                    AppSdk.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = slot.isEmpty() ? tm.getImei() : tm.getImei(Integer.parseInt(slot));
            return imei == null ? "" : imei;
        } catch (Throwable t) {
            return "";
        }
    }

    /** The device model. */
    public static String CHkuwN() {
        return Build.MODEL;
    }

    /** The device model. */
    public static String YRFyHAmhNYScZ() {
        return Build.MODEL;
    }

    /** The hardware serial, "" when it can't be read. */
    public static String kNNlvCgMqGWX() {
        try {
            return Build.getSerial();
        } catch (Throwable t) {
            return "";
        }
    }

    /** The hardware serial, "" when it can't be read. */
    public static String yNoWbDcASF() {
        return kNNlvCgMqGWX();
    }

    /** The device brand. */
    public static String vujTRS() {
        return Build.BRAND;
    }

    public static String bytesToString(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] stringToBytes(String text) {
        return android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
    }

    /** The key the sign server shares with the app, from the shell config. */
    public static String getSignKey() {
        return getConfigString("sign_key", "");
    }

    /** A server address and a path on it. */
    public static String buildUrl(String host, String path) {
        return host + path;
    }

    /** The user id the stats server gave this install. */
    public static String getUserId() {
        return app.core.data.stats.cache.ApkInstaller.userId;
    }

    public static String getUmengChannel() {
        return getChannel();
    }

    /** 1 when the shell config turns the Umeng log on. */
    public static int getUmengLogFlag() {
        try {
            return Integer.parseInt(getConfigString("umeng_log", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The values sent with each Umeng event: app version, channel, device id, package. */
    public static String getBaseParamValue() {
        return getAppVersion();
    }

    public static String getOptionalParamValue() {
        return getChannel();
    }

    public static String getExtraParamValue() {
        return getDeviceId();
    }

    public static String getTailParamValue() {
        return getAppPackage();
    }

    /** When the app was first launched, in milliseconds. */
    public static long getFirstLaunchTime() {
        return UsageTimer.getShared().firstLaunchTime;
    }

    /** When this launch began, in milliseconds. */
    public static long getAppLaunchTime() {
        return UsageTimer.getShared().sessionStartTime;
    }

    /** How long this launch has lasted, in seconds. */
    public static int getStayTime() {
        return UsageTimer.getShared().getSessionSeconds();
    }

    /** The day of the first launch. */
    public static String getAlbumTime() {
        return formatTime(getFirstLaunchTime(), "yyyy-MM-dd");
    }
}
