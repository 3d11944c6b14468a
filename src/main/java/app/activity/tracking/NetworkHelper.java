/*
 * Answers connectivity questions through Android's ConnectivityManager: whether a network is
 * connected, and which kind it is (Wi‑Fi, or a 2G, 3G or 4G mobile class). getNetworkType asks the
 * system directly only before Android 7.0 (API 24). On later releases it returns
 * cachedNetworkType, which starts as null. The connectivity lookups catch their own errors and
 * fall back to false or UNKNOWN. HTTP redirect codes are classified separately.
 */
package app.activity.tracking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Pattern;

import sdk.ads.core.internal.base.runtime.AppContextProvider;
import sdk.ads.core.internal.base.runtime.net.NetworkType;
import sdk.ads.core.internal.base.runtime.net.ReportSink;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class NetworkHelper {
    /**
     * Computed once when the class loads; true below API 24.
     */
    public static final boolean isPreNougat = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    public static volatile NetworkType cachedNetworkType = null;
    public static volatile String hostPattern = "";
    public static volatile String pathPattern = "";

    static {
        Pattern.compile(hostPattern, Pattern.CASE_INSENSITIVE);
        Pattern.compile(pathPattern, Pattern.CASE_INSENSITIVE);
        AppContextProvider.getInstance().getSettings().getInt(StringDecoder.decode(new byte[]{}, 165), 0);
    }

    public static boolean isNetworkConnected() {
        Context context = AppContextProvider.getInstance().getContext();
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, 224));
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // All three must hold: an active network exists, it reports isConnected, and its
                // state is CONNECTED. A missing service or any thrown error gives false.
                return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        catch (Throwable ignored) {
            // no need to do anything here
        }
        return false;
    }

    public static NetworkType getNetworkType() {
        if (isPreNougat) {
            return NetworkHelper.detectNetworkType();
        }
        return cachedNetworkType;
    }

    public static NetworkType detectNetworkType() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContextProvider.getInstance().getContext().getSystemService(StringDecryptKt.decrypt2(new byte[]{}, 202));
            NetworkInfo tpe = connectivityManager.getActiveNetworkInfo();
            // No active network gives UNKNOWN. Types other than Wi‑Fi and mobile fall out of the
            // switch to UNKNOWN too, as does a null manager through the caught
            // NullPointerException.
            if (tpe == null) return NetworkType.UNKNOWN;
            switch (tpe.getType()) {
                case ConnectivityManager.TYPE_WIFI: {
                    return NetworkType.WIFI;
                }
                case ConnectivityManager.TYPE_MOBILE: {
                    return getMobileNetworkType(connectivityManager);
                }
            }
        }
        catch (Exception ignore) {
            // no need to do anything here
        }
        return NetworkType.UNKNOWN;
    }

    public static boolean isRedirectCode(int code) {
        // True only for 302, 301 and 303; 307 and 308 give false.
        return code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_SEE_OTHER;
    }

    public static NetworkType getMobileNetworkType(ConnectivityManager connectivityManager) {
        // The registered report sink, if any, is notified before every classification.
        ReportSink reportSink = AppContextProvider.getInstance().getReportSink();
        if (reportSink != null) {
            reportSink.report();
        }
        // Subtype stays 0 when there is no active network or the lookup throws, and 0 maps to
        // UNKNOWN.
        int subtype = 0;
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                subtype = activeNetworkInfo.getSubtype();
            }
        }
        catch (Throwable ignored) {
            // no need to do anything here
        }
        // Cases are TelephonyManager NETWORK_TYPE values. For example, 1 (GPRS), 2 (EDGE) and 16
        // (GSM) map to 2G, while 13 (LTE) and 20 (NR) map to 4G, so 5G is reported as 4G.
        switch (subtype) {
            case 1:
            case 2:
            case 16:
                return NetworkType.NET_2G;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 17:
                return NetworkType.NET_3G;
            case 13:
            case 15:
            case 18:
            case 19:
            case 20:
                return NetworkType.NET_4G;
            default:
                return NetworkType.UNKNOWN;
        }
    }

    /**
     * Delegates with a null network. A null connection comes back as null.
     */
    public static HttpURLConnection bindToActiveNetwork(HttpURLConnection connection) throws IOException {
        return NetworkHelper.bindToNetwork(connection, null);
    }

    public static HttpURLConnection bindToNetwork(HttpURLConnection connection, Network network) throws IOException {
        if (connection != null) {
            AppContextProvider.getInstance().getSettings().getInt(StringDecoder.decode(new byte[]{}, 170), 3);
            throw null;
        }
        return null;
    }
}
