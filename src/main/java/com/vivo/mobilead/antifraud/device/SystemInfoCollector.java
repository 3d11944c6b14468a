/*
 * Works out a name for the app's Linux uid and passes it to an InfoCallback once a further shell
 * command returns output. getProcessInfo parses a uid from one command's output and falls back to
 * the ApplicationInfo uid. getUidName then turns the uid into text, by formatting or, on older
 * releases, by reflection. execCommand and readStream together run a command and collect its
 * standard output. Failures are swallowed, so callers see null, empty text or no callback rather
 * than an exception.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.app.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.InfoCallback;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public final class SystemInfoCollector {

    private static String getProcessInfo() {
        int uid = 0;
        try {
            String output = execCommand(StringDecoder.decode(new byte[]{96, 1, 117, 85, 122, 10, 120, 23, 116, 91, 40, 77, 33, 71, 104, 11, 108, 30, 113, 4, 116}, 3));
            if (!TextUtils.isEmpty(output)) {
                // start and end are the last positions of two decoded markers, and the uid
                // candidate is the text between them, beginning four characters past start.
                int start = output.lastIndexOf(StringDecryptKt.decrypt(new byte[]{}, 120));
                int end = output.lastIndexOf(StringDecryptKt.decrypt(new byte[]{}, 162));
                if (start >= 0) {
                    // With no end marker the text runs to the end of the output; if end falls
                    // before start + 4, substring throws and the catch leaves uid at 0, so the
                    // fallback runs.
                    String uidText = output.substring(start + 4, end > 0 ? end : output.length())
                            .replaceAll(StringDecoder.decode(new byte[]{}, 141), "");
                    if (isNumeric(uidText)) {
                        // A digit run beyond int range makes Integer.valueOf throw, which also
                        // leaves uid at 0.
                        uid = Integer.valueOf(uidText);
                    }
                }
            }
        } catch (Exception unused) {
        }
        // Fall back to the application's own uid when the command output yields none.
        if (uid == 0) {
            try {
                if (AppContextHolder.context != null) {
                    uid = AppContextHolder.context.getApplicationInfo().uid;
                }
            } catch (Exception unused) {
            }
        }
        if (uid == 0) {
            return null;
        }
        return getUidName(uid);
    }

    private static String getUidName(int uid) {
        String uidName;
        // Above O_MR1 (API 28 and later) the name is formatted from uid minus
        // FIRST_APPLICATION_UID, so uid 10123 gives 123 in the decoded pattern.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            Locale locale = Locale.CHINA;
            Object[] formatArgs = {Integer.valueOf(uid - android.os.Process.FIRST_APPLICATION_UID)};
            uidName = String.format(locale, StringDecryptKt.decrypt(new byte[]{}, 3), formatArgs);
        } else {
            try {
                // On older releases, reads a static field of a class loaded by decoded name, calls
                // a one-int method on it with the uid and reads a field of the result; a null at
                // any step returns null.
                Field instanceField = Class.forName(StringDecryptKt.decrypt(new byte[]{}, 171)).getDeclaredField(StringDecryptKt.decrypt(new byte[]{}, 184));
                if (!instanceField.isAccessible()) {
                    instanceField.setAccessible(true);
                }
                Object instance = instanceField.get(null);
                if (instance != null) {
                    Method method = instance.getClass().getMethod(StringDecoder.decode(new byte[]{}, 8), int.class);
                    if (method != null) {
                        if (!method.isAccessible()) {
                            method.setAccessible(true);
                        }
                        Object result = method.invoke(instance, uid);
                        if (result != null) {
                            Field nameField = result.getClass().getDeclaredField(StringDecryptKt.decrypt(new byte[]{}, 57));
                            if (!nameField.isAccessible()) {
                                nameField.setAccessible(true);
                                return (String) nameField.get(result);
                            }
                            return (String) nameField.get(result);
                        }
                        return null;
                    }
                    return null;
                }
                return null;
            } catch (Exception e) {
                // Any reflection failure falls back to the offset formatting with a different
                // decoded pattern.
                Locale locale = Locale.CHINA;
                Object[] formatArgs = {Integer.valueOf(uid - android.os.Process.FIRST_APPLICATION_UID)};
                uidName = String.format(locale, StringDecoder.decode(new byte[]{}, 13), formatArgs);
            }
        }
        return uidName;
    }

    /**
     * Reads 512-byte chunks in the platform default charset and stops at end of stream or at the
     * first read shorter than the buffer, so 700 bytes arriving as 512 then 188 take two passes.
     */
    private static String readStream(BufferedInputStream bufferedInputStream) {
        byte[] buffer = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                sb.append(new String(buffer, 0, read));
                if (read < 512) {
                    break;
                }
            }
        } catch (Exception unused) {
        }
        return sb.toString();
    }

    private static String execCommand(String command) {
        Process process = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            process = Runtime.getRuntime().exec(command);
            bufferedInputStream = new BufferedInputStream(process.getInputStream());
            // The process is awaited before its output is read; any exception returns null.
            process.waitFor();
            return readStream(bufferedInputStream);
        } catch (Exception unused) {
            return null;
        } finally {
            // Runs on every path, closing the stream and destroying the process even when the
            // command failed.
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Calls onInfo only when the uid name is non-empty and a second decoded command gives
     * non-empty output; otherwise, and on any exception, the callback is not called.
     */
    public static void collectUidInfo(InfoCallback infoCallback) {
        try {
            String processInfo = getProcessInfo();
            if (!TextUtils.isEmpty(processInfo)) {
                String output = execCommand(StringDecryptKt.decrypt(new byte[]{}, 69));
                if (!TextUtils.isEmpty(output) && output.split(StringDecoder.decode(new byte[]{}, 211)).length > 0) {
                    infoCallback.onInfo(processInfo);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as collectUidInfo, with a different decoded command and separator.
     */
    private static void collectSystemInfo(InfoCallback infoCallback) {
        try {
            String processInfo = getProcessInfo();
            if (!TextUtils.isEmpty(processInfo)) {
                String output = execCommand(StringDecryptKt.decrypt(new byte[]{}, 186));
                if (!TextUtils.isEmpty(output) && output.split(StringDecryptKt.decrypt(new byte[]{}, 227)).length > 0) {
                    infoCallback.onInfo(processInfo);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only for a non-empty string in which Character.isDigit accepts every character; null
     * and empty give false.
     */
    private static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
