/*
 * Detects whether the installed app version differs from the one last stored in preferences.
 * getVersionCode reads the code and name from PackageManager once and caches both in the public
 * static fields, so versionName is filled only after that call succeeds. isVersionChanged compares
 * the cached values with the stored ones, and saveVersion writes the current ones back. The
 * expected order is to check first and save afterwards.
 */
package app.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecrypt;
import ad.util.log.PrefsHelper;

/**
 * 应用版本工具类
 * 用于检测版本是否更新
 */
public class AppVersion {

    /**
     * -1 means the code has not been read yet. The value is set back to -1 when the package lookup
     * fails, so the next call tries again.
     */
    public static long versionCode = -1;
    public static String versionName = "";
    private static final int K = 30;
    private static final int SK = 145;
    private static final int SN = 221;
    private static final int SV = 184;

    static {
        StringDecrypt.decrypt(new byte[]{}, K);
    }

    /**
     * 获取应用版本号
     *
     * @param context 上下文
     * @return 版本号
     */
    public static long getVersionCode(Context context) {
        if (versionCode == -1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // getLongVersionCode exists only from API 28 (P); older releases expose only the
                // int versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1;
            }
        }
        return versionCode;
    }

    /**
     * 检查版本是否更新
     *
     * @param context 上下文
     * @return true-已更新，false-未更新
     */
    public static boolean isVersionChanged(Context context) {
        String key = StringDecoder.decode(new byte[]{}, SK);
        // If either stored entry is missing, the method reports a change. For example, on a first
        // run nothing is stored, so it returns true.
        boolean hasVersionKey = PrefsHelper.contains(key, "");
        if (hasVersionKey && PrefsHelper.contains(StringDecrypt.decrypt(new byte[]{}, 194), "")) {
            long currentVersionCode = getVersionCode(context);
            long savedVersionCode = PrefsHelper.getLong(StringDecrypt.decrypt(new byte[]{}, 220), "", -1);
            String savedVersionName = PrefsHelper.getString(StringDecrypt.decrypt(new byte[]{}, SV), "", "");
            // A difference in either the code or the name counts as a change; versionName was
            // filled by the getVersionCode call above.
            return currentVersionCode != savedVersionCode || !versionName.equals(savedVersionName);
        }
        return true;
    }

    /**
     * 保存当前版本
     *
     * @param context 上下文
     */
    public static void saveVersion(Context context) {
        long currentVersionCode = getVersionCode(context);
        String key = StringDecoder.decode(new byte[]{}, SN);
        String key1 = StringDecrypt.decrypt(new byte[]{}, SV);
        PrefsHelper.putLong(key, "", currentVersionCode);
        PrefsHelper.putString(key1, "", versionName);
    }
}
