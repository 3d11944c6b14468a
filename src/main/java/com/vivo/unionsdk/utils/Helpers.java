/*
 * Assorted static queries about the device, the running process, installed packages and APK
 * signatures, plus string parsing, browser launch and process kill. Each package lookup goes
 * through packageInfo, which turns any failure into null. Callers therefore get a default instead
 * of an exception: -1 for the version code, and "" for the version name and the formatted version.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.view.WindowManager;

import com.vivo.unionsdk.client2.PluginClassLoader;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Helpers {

    public static boolean isVivoMobile() {
        // Compares the manufacturer ignoring case, so "VIVO" and "vivo" both match.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The SDK runs inside a game, not inside the game-service app. */
    public static boolean isThirdApp() {
        // Always true; nothing is checked.
        return true;
    }

    /** The SDK was loaded from a downloaded plugin. */
    public static boolean isDynamicEnv() {
        // True only when this class was loaded by PluginClassLoader, not by the host app's own
        // loader.
        return Helpers.class.getClassLoader() instanceof PluginClassLoader;
    }

    public static String getCurrentProcessNameNew(Context context) {
        // From API 28 the name comes straight from Application. Earlier, the running process with
        // this pid supplies it, and the package name is the fallback when none matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context, String pkg) {
        try {
            // Flags 0 are enough, because only versionName and versionCode are read from the
            // result.
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The installed version of a package, -1 when it is not installed. */
    public static int getAppVersionCode(Context context, String pkg) {
        PackageInfo info = packageInfo(context, pkg);
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppVersionName(Context context, String pkg) {
        PackageInfo info = packageInfo(context, pkg);
        return info == null ? "" : info.versionName;
    }

    /** The game's own version as "name_code". */
    public static String formatPackageVersion(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        // Example: versionName 1.2.0 with code 120 gives "1.2.0_120".
        return info == null ? "" : info.versionName + "_" + info.versionCode;
    }

    public static boolean stringToBoolean(String value, boolean def) {
        // Only null falls back to def; any other string that is not "true" ignoring case gives
        // false, so "yes" yields false even when def is true.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public static int stringToInt(String value, int def) {
        try {
            // null, empty, "12a" or a number outside int range all return def.
            return Integer.parseInt(value);
        } catch (Exception e) {
            return def;
        }
    }

    public static void killCurrentProcess() {
        // Ends this process at once; no lifecycle callbacks or finally blocks run afterwards.
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the browser open in its own task. Failures, such as no app able to
            // view the URL, are logged, not thrown.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e("Helpers", "no browser for " + url, e);
        }
    }

    public static boolean isFullScreen(Activity activity) {
        // Tests only the window's FLAG_FULLSCREEN bit, not the system UI visibility flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** SHA-256 (hex) of the certificate that signed an APK, from its first signed entry; null if unsigned. */
    public static String getSignatureSha256(String apkPath) {
        try (JarFile jar = new JarFile(apkPath)) {
            byte[] buf = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                // Directories and META-INF entries are skipped: directories carry no signature,
                // and META-INF holds the signature files themselves.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buf) > 0) {
                        // certificates are known once the entry is read through
                    }
                }
                // Only the first file entry decides: if it has no certificates, null is returned
                // without checking any other entry.
                Certificate[] certs = entry.getCertificates();
                if (certs == null || certs.length == 0) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                // Hashes the encoded first certificate only, ignoring any others in the chain; the
                // result is 64 lowercase hex chars.
                for (byte b : MessageDigest.getInstance("SHA-256").digest(certs[0].getEncoded())) {
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Any failure, such as a missing or unreadable file, gives null after logging.
            LOG.e("Helpers", "no signature for " + apkPath, e);
        }
        return null;
    }
}
