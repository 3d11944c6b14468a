/*
 * Gathers screen, app and device facts into static fields and answers them through static getters,
 * most of them reading the context held by AdManager. init runs the screen work in order:
 * initScreenMetrics fills the short side, long side and density, computeScreenInches measures the
 * physical diagonal, and ppi is the diagonal in pixels divided by that size.
 * AppInfo.loadPackageInfo then stores the version code and name through the outer setters.
 * getDensity reruns initScreenMetrics until real metrics have been read. The remaining methods
 * read views, configuration, settings, battery state, shell output or reflected APIs, each on its
 * own.
 */
package com.vivo.mobilead.util;

import app.ui.text.TextViewHelper;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class DeviceInfo2 {

    /**
     * versionCode stays -1 and versionName stays "0" until AppInfo.loadPackageInfo finds a
     * PackageInfo.
     */
    private static int versionCode = -1;
    private static String versionName = "0";
    private static String packageName = "";
    /**
     * Side lengths in pixels, set by initScreenMetrics so that shortSidePixels is never the larger
     * one, whatever the current orientation.
     */
    private static int shortSidePixels;

    private static float density;

    /**
     * Cached after the first non-empty result; volatile so other threads see it once written,
     * though two threads calling at the same moment may both run the reflective lookup.
     */
    private static volatile String deviceIdentifier = "";

    private static long ppi;
    /**
     * Set to true only when all three metrics are positive, and never reset to false.
     */
    private static boolean sizeReady;
    private static int longSidePixels;

    private static double screenInches;


    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * 获取view距离最上方的位置
     */

    public static int getViewTopOnScreen(View view) {
        // Index 1 of the array filled by getLocationOnScreen holds the y coordinate.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }


    public static float getDensity() {
        // The no-context defaults leave sizeReady false, so every call retries initScreenMetrics
        // until a context gives real metrics.
        if (density <= 0 || !sizeReady) {
            initScreenMetrics();
        }
        return density;
    }

    public static void init(Context context) {
        try {
            // initScreenMetrics must run first because the ppi math reads both side lengths. For
            // example, 1080x1920 gives a diagonal of sqrt(1166400 + 3686400) ≈ 2202.9 px, and with
            // 6.0 inches ppi = round(367.15) = 367.
            initScreenMetrics();
            screenInches = computeScreenInches();
            double diagonal = Math.sqrt(
                    Math.pow((double) shortSidePixels, 2) + Math.pow((double) longSidePixels, 2));
            ppi = Math.round(diagonal / screenInches);
            String manufacturer = Build.MANUFACTURER;
            AppInfo.loadPackageInfo(context);
            packageName = context.getPackageName();
        } catch (Exception e) {
            Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 83),
                    StringDecryptKt.decrypt(new byte[]{}, 46), e);
            // An exception at any step resets screenInches to 5.0 but leaves ppi at whatever value
            // had already been computed, which is 0 if the failure came before it.
            screenInches = 5.0d;
        }
    }

    public static int getScreenWidth() {
        // Width in the current orientation, unlike shortSidePixels; the context from AdManager is
        // not null-checked here.
        return AdManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Stays 0 until init has completed the ppi step.
     */
    public static long getPpi() {
        return ppi;
    }


    public static String getPackageName() {
        // Tries DeviceInfo first, then the context's own package name. A non-empty result is
        // cached; with no context the method returns "" and tries again on the next call.
        if (TextUtils.isEmpty(packageName)) {
            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                packageName = DeviceInfo.getInstance(context).getPackageName();
                if (TextUtils.isEmpty(packageName)) {
                    packageName = context.getPackageName();
                }
            }
        }
        return packageName;
    }

    private static double computeScreenInches() {
        // Display.getRealSize is only available from API 17, so older devices get the 5.0-inch
        // default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return 5.0d;
        }
        Context context = AdManager.getInstance().getContext();
        if (context == null) {
            return 5.0d;
        }
        try {


            double screenInches;
            WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 27));
            Point point = new Point();
            // getRealSize reports the full physical display including system decorations, which
            // getDisplayMetrics may leave out.
            windowManager.getDefaultDisplay().getRealSize(point);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Each side in inches is its pixels divided by that axis's dpi, combined by
            // Pythagoras. Example: 1080/400 = 2.7 and 1920/400 = 4.8, so sqrt(7.29 + 23.04) ≈ 5.51
            // inches.
            screenInches = Math.sqrt(Math.pow((double) (((float) point.x) / dm.xdpi), 2)
                    + Math.pow((double) (((float) point.y) / dm.ydpi), 2));
            return screenInches;
        } catch (Exception e) {
            // Any failure, such as a null service, logs a warning and falls back to 5.0 inches.
            Logger.logWarning(StringDecoder.decode(new byte[]{}, 180), "" + e.getMessage());
            return 5.0d;
        }
    }

    public static String getSystemInfo() {
        String result = "";
        if (SystemUtils.isVivoPhone()) {
            // Output of the second command comes before the first; on any other phone the result
            // is "".
            result = runShellCommandTwo() + runShellCommandOne();
        }
        return result;
    }

    @Nullable
    private static String runShellCommandOne() {
        // Runs the decoded command and keeps only the first line of its standard output, without
        // waiting for the process to end. Any exception yields "". Closing the reader again in
        // finally is a no-op for an already closed BufferedReader.
        String result = "";
        BufferedReader reader = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(StringDecryptKt.decrypt(new byte[]{}, 61));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            result = reader.readLine();
            reader.close();
        } catch (Exception localException1) {
            try {
                result = "";
                return result;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception localException2) {
                    }
                }
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception localException3) {
                }
            }
        }
        return result;
    }

    @Nullable
    private static String runShellCommandTwo() {
        // Same flow as runShellCommandOne, with a different command string.
        String result = "";
        BufferedReader reader = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(StringDecryptKt.decrypt(new byte[]{}, 249));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            result = reader.readLine();
            reader.close();
        } catch (Exception localException1) {
            try {
                result = "";
                return result;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception localException2) {
                    }
                }
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception localException3) {
                }
            }
        }
        return result;
    }

    public static String getDeviceIdentifier() {
        // A cached non-empty value skips the reflective lookup.
        if (!TextUtils.isEmpty(deviceIdentifier)) {
            return deviceIdentifier;
        }
        try {
            // Loads a class by decoded name and finds its public method taking two Strings.
            // Passing the Class object as receiver only works for a static method, where the
            // receiver is ignored.
            Class<?> clazz = Class.forName(StringDecryptKt.decrypt(new byte[]{}, 5));
            Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, 25), String.class, String.class);
            deviceIdentifier = (String) method.invoke(clazz,
                    StringDecoder.decode(new byte[]{}, 183),
                    StringDecryptKt.decrypt(new byte[]{}, 25));
            // A null or empty result is returned but does not count as cached, so the next call
            // repeats the lookup.
            return deviceIdentifier;
        } catch (Throwable th) {
            Logger.logWarning(StringDecoder.decode(new byte[]{}, 242),
                    StringDecryptKt.decrypt(new byte[]{}, 17) + th.getMessage());
            // Any Throwable, including a missing class or method, is logged and gives "" without
            // caching.
            return "";
        }
    }

    private static void initScreenMetrics() {
        try {
            // Without a context, fixed 1080x1920 at density 3.0 are used and sizeReady stays
            // false.
            if (AdManager.getInstance().getContext() == null) {
                shortSidePixels = 1080;
                longSidePixels = 1920;
                density = 3.0f;
                // 无上下文时不进入完整初始化逻辑
                return;
            }
            int width = AdManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
            int height = AdManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
            // Swap so width holds the short side: a landscape 2400x1080 reading becomes short
            // 1080, long 2400.
            if (height < width) {
                int temp = width;
                width = height;
                height = temp;
            }
            shortSidePixels = width;
            longSidePixels = height;
            density = AdManager.getInstance().getContext().getResources().getDisplayMetrics().density;
            if (shortSidePixels > 0 && longSidePixels > 0 && density > 0f) {
                sizeReady = true;
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 111),
                    StringDecryptKt.decrypt(new byte[]{}, 8), e);
            // Same defaults as the no-context path; sizeReady keeps its earlier value.
            shortSidePixels = 1080;
            longSidePixels = 1920;
            density = 3.0f;
        }
        // Logged after both the normal and the exception path, but not after the early no-context
        // return.
        Logger.logDebug(StringDecryptKt.decrypt(new byte[]{}, 175),
                StringDecryptKt.decrypt(new byte[]{}, 62) + shortSidePixels
                        + StringDecoder.decode(new byte[]{}, 158) + longSidePixels
                        + StringDecryptKt.decrypt(new byte[]{}, 218) + density);
    }

    /**
     * Reads the host app's PackageInfo once and keeps the install and update times in volatile
     * fields. The getters return 0 before loadPackageInfo succeeds; the version values live in the
     * outer class.
     */
    public static class AppInfo {

        private static volatile long firstInstallTime = 0L;
        private static volatile long lastUpdateTime = 0L;

        public static void loadPackageInfo(Context context) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    // Flags 0 request only basic package fields; a lookup failure is logged at
                    // debug level and leaves earlier values unchanged.
                    PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                    if (pi != null) {
                        DeviceInfo2.setVersionCode(pi.versionCode);
                        DeviceInfo2.setVersionName(pi.versionName);
                        // Both times are PackageInfo values in milliseconds since the epoch.
                        firstInstallTime = pi.firstInstallTime;
                        lastUpdateTime = pi.lastUpdateTime;
                    }
                } catch (Exception e) {
                    Logger.logDebug(StringDecryptKt.decrypt(new byte[]{}, 102),
                            StringDecryptKt.decrypt(new byte[]{}, 50) + e);
                }
            }
        }

        public static long getFirstInstallTime() {
            return firstInstallTime;
        }

        public static long getLastUpdateTime() {
            return lastUpdateTime;
        }

        /**
         * Delegates to the outer fields, so this matches DeviceInfo2.getVersionCode.
         */
        public static int getAppVersionCode() {
            return DeviceInfo2.getVersionCode();
        }

        public static String getAppVersionName() {
            return DeviceInfo2.getVersionName();
        }
    }

    public static int[] getViewLocationOnScreen(View view) {
        int[] location = new int[2];
        // Index 0 holds x and index 1 holds y, in screen coordinates.
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * 得到一个view的右下角的坐标
     */

    public static int[] getVisibleRectBottomRight(View view) {
        Rect rect = new Rect();
        // The boolean from getGlobalVisibleRect is not checked, so a view with no visible part
        // returns whatever the new Rect holds, which starts at zeros.
        view.getGlobalVisibleRect(rect);
        return new int[]{rect.right, rect.bottom};
    }

    public static boolean isLandscape(Context context) {
        // A null context, resources or configuration is reported as not landscape.
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return false;
        }
        // Undefined orientation also yields false.
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int setVersionCode(int code) {
        // Each setter returns the value it stored; AppInfo uses them to publish the version from
        // PackageInfo.
        versionCode = code;
        return versionCode;
    }

    public static String setVersionName(String name) {
        versionName = name;
        return versionName;
    }

    public static long getUptimeMillis() {
        // elapsedRealtime keeps counting through deep sleep, unlike SystemClock.uptimeMillis.
        return SystemClock.elapsedRealtime();
    }

    public static int getBrightnessSetting(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Stays -1 when the setting is missing, because Settings.System.getInt throws
        // SettingNotFoundException, or when the read fails for any other reason.
        int brightness = -1;
        try {
            brightness = Settings.System.getInt(resolver, StringDecoder.decode(new byte[]{}, 57));
        } catch (Exception e) {
        }
        return brightness;
    }

    public static int getScreenWidthPixels(Context context) {
        // Each missing piece falls back to TextViewHelper.dpToPx with 1080, passing the same
        // context, which may be null.
        if (context == null) {
            return TextViewHelper.dpToPx(context, 1080);
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return TextViewHelper.dpToPx(context, 1080);
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (dm == null) {
            return TextViewHelper.dpToPx(context, 1080);
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return TextViewHelper.dpToPx(context, 1080);
        }
        // Width in the current orientation, so in landscape this is the long side.
        return dm.widthPixels;
    }

    /**
     * 获取电池当前剩余电量
     * @param context 调用处的上下文
     * @return 电量值，单位：%
     */
    public static String getBatteryCapacity(Context context){
        // Android版本5.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Stays -1 and is returned as "-1" when the BatteryManager service is null.
                int capacity = -1;
                BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(StringDecryptKt.decrypt(new byte[]{}, 108));
                if (mBatteryManager != null) {
                    // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage from 0 to
                    // 100.
                    capacity = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                }
                return String.valueOf(capacity);
            } catch(Exception e){
                Logger.logWarning(StringDecryptKt.decrypt(new byte[]{}, 92), "" + e.getMessage());
            }
        }
        // Reached below API 21 or after an exception inside the try block; it returns a decoded
        // fallback string.
        return StringDecryptKt.decrypt(new byte[]{}, 170);
    }

    //竖屏的时候为短边 用这个
    public static int getScreenSizeByOrientation(Context context) {
        if (context == null) {
            return TextViewHelper.dpToPx(context, 1080);
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return TextViewHelper.dpToPx(context, 1080);
        }

        DisplayMetrics dm = resources.getDisplayMetrics();
        if (dm == null) {
            return TextViewHelper.dpToPx(context, 1080);
        }

        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return TextViewHelper.dpToPx(context, 1080);
        }

        // In landscape the height is the short side. Example: a 2400x1080 landscape reading
        // returns 1080, the same as the width of the 1080x2400 portrait reading.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return dm.heightPixels;
        }
        return dm.widthPixels;
    }

    public static boolean hasNotch(Activity activity) {
        boolean hasNotch = false;
        try {
            // Three paths by API level: R and above use reflection on the window, P up to R use
            // one reflected call, and older versions read a reflected integer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Window window = activity.getWindow();
                try {
                    // Finds a method on the window's superclass, invokes it, then looks up
                    // a method on the returned object whose Boolean result is the answer
                    Method superMethod = null;
                    // Scans the methods declared by the window's superclass for the decoded name;
                    // if several match, the last one found wins.
                    Class<?> windowClass = window.getClass();
                    if (windowClass != null && windowClass.getSuperclass() != null) {
                        Method[] declaredWindowMethods = windowClass.getSuperclass().getDeclaredMethods();
                        int length = declaredWindowMethods.length;
                        for (int index = 0; index < length; index++) {
                            Method windowMethod = declaredWindowMethods[index];
                            if (windowMethod != null && StringDecryptKt.decrypt(new byte[]{}, 46).equals(windowMethod.getName())) {
                                superMethod = windowMethod;
                            }
                        }
                    }

                    if (superMethod == null) {
                        Logger.logError(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 131));
                        hasNotch = false;
                    } else {
                        // The matched method is called with no arguments, and the object it
                        // returns is searched for a second decoded name. If nothing matches,
                        // superMethod itself is invoked on that object.
                        Object result = superMethod.invoke(window);
                        if (result == null) {
                            hasNotch = false;
                        } else {
                            Method[] declaredResultMethods = result.getClass().getDeclaredMethods();

                            // falls back to the superclass method when no match is found
                            Method resultMethod = superMethod;
                            int resultIndex = 0;
                            int length = declaredResultMethods.length;
                            while (resultIndex < length) {
                                Method candidate = declaredResultMethods[resultIndex];
                                if (candidate != null && StringDecryptKt.decrypt(new byte[]{}, 232).equals(candidate.getName())) {
                                    resultMethod = candidate;
                                }
                                resultIndex++;
                            }
                            // A null or non-Boolean result throws on unboxing or casting, and the
                            // catch below turns that into false.
                            hasNotch = (Boolean) resultMethod.invoke(result);
                        }
                    }
                } catch (Exception e) {
                    Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 138),
                            StringDecoder.decode(new byte[]{}, 10), e);
                    hasNotch = false;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // invokeReflective returns null on any failure, which counts as no notch here.
                Object info = invokeReflective(activity,
                        StringDecoder.decode(new byte[]{}, 188),
                        StringDecoder.decode(new byte[]{}, 5));
                hasNotch = info != null && (Boolean) info;
            } else {
                Object notchStatus = invokeReflective(activity,
                        StringDecryptKt.decrypt(new byte[]{}, 86),
                        StringDecryptKt.decrypt(new byte[]{}, 191));
                // Only the integer value 2 counts as a notch; any other value or null gives false.
                hasNotch = notchStatus != null && ((Integer) notchStatus).intValue() == 2;
            }
        } catch (Throwable e) {
            // Catches casting errors from the older-API branches that the inner handler does not
            // cover.
            hasNotch = false;
        }
        Logger.logDebug(StringDecryptKt.decrypt(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 175) + hasNotch);
        return hasNotch;
    }

    public static int getScreenHeight() {
        // Height in the current orientation, read from AdManager's context without a null check.
        return AdManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
    }

    private static Object invokeReflective(Object outerObject, String className, String methodName) {
        try {
            // getMethod finds only public methods, inherited ones included. invoke needs
            // outerObject to be an instance of the loaded class, unless the method is static.
            Method method = Class.forName(className).getMethod(methodName);
            if (method != null) {
                method.setAccessible(true);
                return method.invoke(outerObject);
            }
        } catch (Exception e) {
            // Any reflection failure is swallowed, and the method returns null.
            e.getMessage();
        }
        return null;
    }
}
