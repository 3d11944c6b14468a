/*
 * Lists installed non-system packages, caches per-package install checks, and tracks a last-update
 * time shared with AdConfigManager. Package checks go through a small LRU map created lazily on
 * first use. The update time is read from memory first and from AdConfigManager storage after
 * that.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.util.text.StringDecoder;
import com.vivo.mobilead.manager.AdConfigManager;

public class PackageUtil {
    private static PackageExistenceCache packageCache;

    /**
     * Returns an empty string when there is no context or package manager, or when nothing is
     * found.
     */
    public static String getNonSystemPackageNames(Context context) {
        if (context == null || context.getPackageManager() == null) {
            return "";
        }
        StringBuilder packageNameBuilder = new StringBuilder();
        try {
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(5);
            int supportCounts = 0;
            if (packageInfos != null && packageInfos.size() > 0) {
                // Gathering stops after 300 non-system packages.
                for (int index = 0; index < packageInfos.size() && supportCounts < 300; index++) {
                    PackageInfo packageInfo = packageInfos.get(index);
                    // Skips packages with the system flag set and packages with an empty name.
                    if (packageInfo != null && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && !TextUtils.isEmpty(packageInfo.packageName)) {
                        supportCounts++;
                        // A prefix is written once, before the first name, and a separator follows
                        // each name.
                        if (packageNameBuilder.length() == 0) {
                            packageNameBuilder.append(StringDecoder.decode(new byte[]{79}, 52));
                        }
                        packageNameBuilder.append(packageInfo.packageName);
                        packageNameBuilder.append(StringDecoder.decode(new byte[]{-27}, 201));
                    }
                }
            }
        } catch (Exception e) {
        }

        if (packageNameBuilder.length() > 1) {
            // Replaces the final character, the trailing separator, with a closing string.
            packageNameBuilder.replace(packageNameBuilder.length() - 1, packageNameBuilder.length(), StringDecoder.decode(new byte[]{80}, 45));
        }
        return packageNameBuilder.toString();
    }

    private static long lastUpdateTime;

    public static boolean isSwitchOn() {
        return SdkConfig.getInstance().isSwitchOn();
    }

    public static boolean isCacheExpired() {
        // Expired means more than one hour (3600000 ms) since the last update.
        return System.currentTimeMillis() - getLastUpdateTime() > 3600000L;
    }

    /**
     * Returns 1 when installed and 0 when not, or when the name is empty or the context is null.
     */
    public static int isPackageInstalled(Context context, final String packageName) {
        int result;
        if (TextUtils.isEmpty(packageName) || context == null) {
            return 0;
        }
        if (packageCache == null) {
            packageCache = new PackageExistenceCache();
        }
        result = packageCache.isInstalled(context, packageName);
        return result;
    }

    public static void setLastUpdateTime(long last) {
        // Updates the in-memory copy and saves the time through AdConfigManager, so it outlives
        // the process.
        lastUpdateTime = last;
        AdConfigManager.getInstance().saveLastUpdateTime(last);
    }

    private static long getLastUpdateTime() {
        // A value of 0 means not set in this process, so the saved value is read instead.
        if (lastUpdateTime != 0) {
            return lastUpdateTime;
        }
        return AdConfigManager.getInstance().getLastUpdateTime();
    }

    /**
     * Access-ordered LinkedHashMap used as an LRU cache of install results.
     */
    public static class PackageExistenceCache extends LinkedHashMap<String, Integer> {
        private static final int MAX_ENTRIES = 10;

        public PackageExistenceCache() {
            // Initial capacity 11 and load factor 1 fit the 10 entries plus the one briefly added
            // before eviction. The true argument orders entries by access.
            super(11, 1, true);
        }

        /**
         * 调用PackageManager判断app是否安装，并将其结果缓存
         */
        public int isInstalled(Context context, String packageName) {
            // Negative results are cached too, so an app installed after a miss keeps reading 0
            // until it is evicted.
            if (containsKey(packageName)) {
                return get(packageName);
            }
            PackageInfo packageInfo = null;
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    // A lookup failure, such as a missing package, leaves packageInfo null and
                    // counts as not installed.
                    packageInfo = pm.getPackageInfo(packageName, 0);
                } catch (Exception e) {
                }
            }
            int result = packageInfo == null ? 0 : 1;
            put(packageName, result);
            return result;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
            // Once an 11th distinct package is added, the least recently accessed entry is
            // dropped.
            return size() > MAX_ENTRIES;
        }
    }

}
