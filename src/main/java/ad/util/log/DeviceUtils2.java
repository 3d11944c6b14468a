/*
 * Static helpers that read device and app state from an Android Context and do one exact decimal
 * division. getStatusBarHeight works through getResourceId, which looks up a name and type in the
 * app's own package resources and yields 0 when the lookup fails. The other methods stand alone.
 * Resource names, service names and network labels come from StringDecryptKt.decode and
 * StringDecoder.decode calls rather than literals.
 */
package ad.util.log;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * 设备信息辅助类
 */

public final class DeviceUtils2 {

    // 返回状态栏高度（像素），context 为空或未找到时返回 0
    public static int getStatusBarHeight(Context context) {
        // Starting at 0 means a null context skips the lookup and ends in the 0 branch below.
        int resourceId = 0;
        if (context != null) {
            resourceId = DeviceUtils2.getResourceId(context,
                    StringDecryptKt.decode(new byte[]{}, 50),
                    StringDecoder.decode(new byte[]{}, 138));
        }
        // A zero id covers both a null context and a resource that getIdentifier did not find, so
        // context is only dereferenced when the lookup succeeded.
        return resourceId == 0 ? 0 : context.getResources().getDimensionPixelSize(resourceId);
    }

    // 判断设备是否为大屏（平板），依据屏幕尺寸等级
    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits, and the size constants rise from small to xlarge, so
        // both large and xlarge screens count. The context must be non-null.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns an empty string for a null context or when no network is connected or connecting.
     * Otherwise it returns one decoded label: a fixed one when the lowercased type name matches a
     * decoded name, or one chosen by the mobile subtype.
     */
    public static String getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    StringDecryptKt.decode(new byte[]{}, 72));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Accepting a network that is still connecting lets it be reported before the link is
            // fully up.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                if (activeNetworkInfo.getTypeName().toLowerCase().equals(
                        StringDecoder.decode(new byte[]{}, 137))) {
                    return StringDecryptKt.decode(new byte[]{}, 72);
                } else {
                    // Used for subtypes the switch does not list, such as GPRS, EDGE and CDMA.
                    String defaultType = StringDecryptKt.decode(new byte[]{}, 193);
                    // getSubtype gives the TelephonyManager network-type constant for a mobile
                    // connection.
                    switch (activeNetworkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            return StringDecoder.decode(new byte[]{}, 18);
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            return StringDecoder.decode(new byte[]{}, 137);
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            return StringDecryptKt.decode(new byte[]{}, 228);
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            return StringDecryptKt.decode(new byte[]{}, 194);
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            return StringDecryptKt.decode(new byte[]{}, 138);
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            return StringDecryptKt.decode(new byte[]{}, 133);
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            return StringDecryptKt.decode(new byte[]{}, 53);
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            return StringDecoder.decode(new byte[]{}, 120);
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return StringDecoder.decode(new byte[]{}, 191);
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            return StringDecoder.decode(new byte[]{}, 249);
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return StringDecryptKt.decode(new byte[]{}, 213);
                        default:
                            return defaultType;
                    }
                }
            }
            // Reached when there is no active network or it is neither connected nor connecting.
            return "";
        }
        return "";
    }

    // 全屏显示,避免状态栏显示
    public static void setImmersiveMode(Activity activity) {
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from KitKat on, so older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The LAYOUT flags lay content out as if the bars were hidden, so it does not jump
            // when they appear. Sticky immersive lets a swipe show the bars briefly before they
            // hide again.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * 获取application中指定key的meta-data值，不存在或出错时返回空串
     * */
    public static String getMetaData(Context context, String key) {
        ApplicationInfo appInfo = null;
        String value = "";
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // If the app declares no meta-data, metaData is null and the NullPointerException
            // lands in the catch, so the method returns "".
            if (appInfo.metaData.get(key) != null) {
                // String concatenation turns non-string values into text, so an integer 5 comes
                // back as "5".
                value += (appInfo.metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns 0 for a null context, a package that cannot be found, or a name and type that match
     * no resource. Resources are fetched for the context's package through PackageManager.
     */
    public static int getResourceId(Context context, String name,String type) {
        int resId = 0;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                Resources res = pm.getResourcesForApplication(context.getPackageName());
                resId = res.getIdentifier(name, type, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return resId;
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param v1
     *            被除数
     * @param v2
     *            除数
     * @param scale
     *            表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divide2(double v1, double v2, int scale) {
        // Double.toString gives the shortest decimal form, so 0.1 becomes exactly 0.1 rather than
        // its long binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // HALF_UP rounds ties away from zero: 2/3 at scale 2 gives 0.67, and 1/8 gives 0.13. A
        // zero divisor throws ArithmeticException. NaN or infinite inputs throw
        // NumberFormatException at the constructors above.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
