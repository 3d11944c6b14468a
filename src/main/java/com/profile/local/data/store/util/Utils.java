/*
 * Keeps process-wide values in static fields that setters overwrite and getters read back, next to
 * read-only app and device facts. Nothing is persisted, so every value resets when the process
 * ends. Several Info getters return those same fields, so a setter also changes what they report.
 * The app id, channel, version and ad flag are fetched from the other Utils class and PromoHelper
 * on each call.
 */
package com.profile.local.data.store.util;

import android.os.Build;

import java.util.Locale;

import app.config.remote.PromoHelper;

/** The values the debug panel edits for this run, and the app facts it shows. */
public class Utils {
    /**
     * Every string starts as "", so a getter returns "" rather than null until a setter stores
     * something else, null included.
     */
    private static String id = "";
    private static String account = "";
    private static String type = "";
    private static String region = "";
    private static String name = "";
    private static String level = "";
    private static String model = "";
    private static String band = "";
    private static String serial = "";
    private static String ld = "";
    /**
     * Starts at 0 as an int field default, and only setSwitchFlag changes it.
     */
    private static int switchFlag;

    public static String getId() { return id; }
    public static void setId(String value) { id = value; }
    public static String getAccount() { return account; }
    public static void setAccount(String value) { account = value; }
    public static String getType() { return type; }
    public static void setType(String value) { type = value; }
    public static String getRegion() { return region; }
    public static void setRegion(String value) { region = value; }
    public static String getName() { return name; }
    public static void setName(String value) { name = value; }
    public static String getLevel() { return level; }
    public static void setLevel(String value) { level = value; }
    public static String getModel() { return model; }
    public static void setModel(String value) { model = value; }
    public static String getBand() { return band; }
    public static void setBand(String value) { band = value; }
    public static String getSerial() { return serial; }
    public static void setSerial(String value) { serial = value; }
    public static String getLd() { return ld; }
    public static void setLd(String value) { ld = value; }
    public static int getSwitchFlag() { return switchFlag; }
    public static void setSwitchFlag(int value) { switchFlag = value; }

    public static String getAppIdInfo() { return com.sztz.agh.xxy.wqe.xxx.Utils.getAppId(); }
    public static String getChannelInfo() { return com.sztz.agh.xxy.wqe.xxx.Utils.getChannel(); }
    /**
     * Returns the same field as getRegion, so setRegion changes both. Likewise getRoleInfo reads
     * name, getLevelInfo reads level, getCollectInfo reads serial and getExtraCollectInfo reads
     * ld.
     */
    public static String getRegionInfo() { return region; }
    public static String getLanguageInfo() { return Locale.getDefault().getLanguage(); }
    public static String getRoleInfo() { return name; }
    public static String getLevelInfo() { return level; }
    public static String getModelInfo() { return Build.MODEL; }
    public static String getAdInfo() { return String.valueOf(PromoHelper.getInstance().isEnableAds()); }
    public static String getCollectInfo() { return serial; }
    public static String getExtraCollectInfo() { return ld; }

    /**
     * Adds no separators of its own: first "id=" and second " ver=" give "id=<app id> ver=<version
     * name>".
     */
    public static String formatAppInfo(String first, String second) {
        return first + getAppIdInfo() + second + com.sztz.agh.xxy.wqe.xxx.Utils.getAppVersion();
    }
}
