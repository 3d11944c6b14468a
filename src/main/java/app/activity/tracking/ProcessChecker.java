/*
 * Decides whether the current app process is in the foreground by trying several sources in turn.
 * isProcessForeground is the entry point. On releases before Lollipop it first asks
 * ActivityManager for the top task. It then reads a per-process file through readFileText and
 * judges it with isProcessAlive or checkProcessState, and if that reading fails it falls back to
 * isAppInForeground, which scans the running processes. Failures of the earlier stages are logged,
 * not thrown, but a NumberFormatException from checkProcessState is not caught and reaches the
 * caller.
 */
package app.activity.tracking;

import ad.util.log.Logger;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptor;
import app.config.context.SdkRuntime;
import app.activity.util.CharsetConstants;

public class ProcessChecker {

    static {
        // Runs once when the class is first initialized, that is on the first call to any of its
        // static methods, and records a decoded key with value 1 through the SDK runtime's
        // recorder.
        SdkRuntime.getInstance().getRecorder().record(StringDecryptor.decrypt(new byte[]{}, 161), 1);
    }

    /**
     * 检测该App进程是否在前台
     *
     * @param context Context
     * @return 是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        // A null context counts as not foreground here, whereas isTopActivity throws for the same
        // input.
        if (context == null) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 137));
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null; a null or empty list falls through to the false
        // result at the end.
        if (procInfos != null && !procInfos.isEmpty()) {
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                // A process matches only if its importance is exactly IMPORTANCE_FOREGROUND and
                // its process name equals the package name, which is the name of the app's default
                // process, so processes with other names never match.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    continue;
                }

                if (packageName.equals(appProcess.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 用于判断当前的App是否在前台.
     *
     * @param context 上下文
     */
    public static boolean isTopActivity(Context context) throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 35));
        }
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 77));
        String packageName = context.getPackageName();
        // getRunningTasks(1) returns at most one task, the most recently active one, and only the
        // package of its top activity is compared with this app's.
        List<ActivityManager.RunningTaskInfo> procInfos = am.getRunningTasks(1);
        if (procInfos != null && !procInfos.isEmpty()) {
            ComponentName topActivity = procInfos.get(0).topActivity;
            return topActivity != null && packageName.equals(topActivity.getPackageName());
        } else {
            // A null or empty task list is signalled with an exception, which isProcessForeground
            // catches and logs before moving on to the file checks.
            throw new IllegalStateException(StringDecryptor.decrypt(new byte[]{}, 167));
        }
    }

    /**
     * 判断当前进程是否在前台:
     * API < 21 时先检查栈顶Activity，然后读取与当前进程号相关的文件判断，失败时回退到 isAppInForeground.
     *
     * @param context 上下文
     * @return 是否在前台
     */
    public static boolean isProcessForeground(Context context) {
        // The top-task check is tried only before Lollipop. A SecurityException gets its own log
        // message and any other exception is logged with its stack; either way control falls
        // through to the file checks instead of returning.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                return isTopActivity(context);
            } catch (SecurityException e) {
                Logger.logFormat(StringDecoder.decode(new byte[]{}, 63));
            } catch (Exception e) {
                Logger.logException(e.getMessage(), e);
            }
        }
        int processId = android.os.Process.myPid();
        // Whether a decoded path exists decides the parser: isProcessAlive if it exists, otherwise
        // checkProcessState, and both are given this process's own pid.
        if (new File(StringDecryptor.decrypt(new byte[]{}, 188)).exists()) {
            try {
                return isProcessAlive(processId);
            } catch (IOException e) {
                Logger.logFormat(StringDecryptor.decrypt(new byte[]{}, 127));
            }
        } else {
            try {
                return checkProcessState(processId);
            } catch (IOException e) {
                Logger.logFormat(StringDecryptor.decrypt(new byte[]{}, 47));
            }

        }
        // Reached when either file check throws IOException, for example because the file cannot
        // be opened or its content is empty.
        return isAppInForeground(context);
    }

    // 读取进程信息，第41个字段为0时返回 true
    public static boolean checkProcessState(int pid) throws IOException {
        // Formats a decoded path pattern with the pid, reads the file as one string and logs the
        // content before validating it.
        String content = readFileText(String.format(StringDecoder.decode(new byte[]{}, 141), pid));
        Logger.logFormatted(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 231), content);
        if (TextUtils.isEmpty(content)) {
            throw new IOException(StringDecryptor.decrypt(new byte[]{}, 219));
        }

        String[] state = content.split(StringDecoder.decode(new byte[]{}, 216));
        // Index 40 is the 41st field, so at least 41 fields are needed. With 40 or fewer fields an
        // IOException is thrown, which isProcessForeground turns into the fallback.
        if (state == null || state.length <= 40) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 12));
        }

        // Only the exact integer 0 counts as foreground. A non-numeric field throws
        // NumberFormatException, which isProcessForeground does not catch.
        int procState = Integer.parseInt(state[40]);
        return procState == 0;
    }

    // 逐行读取文件，从第二行起在每行前加上分隔符
    public static String readFileText(String filePath) throws IOException {
        StringBuilder builder;
        BufferedReader bufferedReader = null;
        try {
            builder = new StringBuilder();
            // If opening the stream fails, bufferedReader stays null and the finally block skips
            // close; otherwise the reader is closed even when reading throws.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), CharsetConstants.charset));
            String line = bufferedReader.readLine();
            // The separator starts empty and is set only after the first line is appended, so it
            // goes between lines and never before the first. Lines "a" and "b" give "a" +
            // separator + "b", and an empty file gives "".
            String tmpString = "";
            while (line != null) {
                builder.append(tmpString).append(line);
                line = bufferedReader.readLine();
                tmpString = StringDecoder.decode(new byte[]{}, 65);
            }
            return builder.toString();
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
    }

    // 文件内容不含两个标记时返回 true
    public static boolean isProcessAlive(int processId) throws IOException {
        String content = readFileText(String.format(StringDecoder.decode(new byte[]{}, 30), processId));
        Logger.logFormatted(StringDecryptor.decrypt(new byte[]{}, 124), StringDecryptor.decrypt(new byte[]{}, 125), content);
        if (TextUtils.isEmpty(content)) {
            throw new IOException(StringDecryptor.decrypt(new byte[]{}, 46));
        }

        // True only when neither decoded marker appears anywhere in the content; a match of either
        // one makes the process count as not foreground.
        return !content.contains(StringDecoder.decode(new byte[]{}, 61)) && !content.contains(StringDecoder.decode(new byte[]{}, 225));
    }
}
