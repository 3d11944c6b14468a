/*
 * Finds the current process name by trying three sources in order: a static method called by
 * reflection, a file read, and a scan of ActivityManager's running processes for this pid. Each
 * source returns an empty string on failure, which makes getProcessName move on to the next one.
 * isMainProcess compares the final name with the package name.
 */
package ad.util.log;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/*
 * 进程辅助类
 */
public final class ProcessUtils {

    // 从文件读取当前进程名，失败时返回空串
    public static String readProcessNameFromFile() {
        String file = StringDecryptKt.decode(new byte[]{}, 108);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // At most 256 bytes are kept, and longer names are cut off.
            byte[] data = new byte[256];
            int off = 0;
            int b;
            // The loop stops at the first zero byte or at end of stream (read returns -1), so a
            // NUL-terminated name ends at its terminator.
            while ((b = fis.read()) > 0 && off < data.length) {
                data[off++] = (byte) b;
            }
            if (off > 0) {
                return new String(data, 0, off, StringDecoder.decode(new byte[]{}, 191));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                // If opening the file failed, fis is still null; the NullPointerException from
                // close is caught here and the method still returns "".
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    // 通过反射获取当前进程名，失败时返回空串
    public static String getProcessNameByReflection(Context context) {
        String className = StringDecoder.decode(new byte[]{}, 90);
        Class<?> clazz;
        try {
            // Passing false loads the class without running its static initializers.
            clazz = Class.forName(className, false, Application.class.getClassLoader());
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
        String methodName = StringDecryptKt.decode(new byte[]{}, 249);
        try {
            Method method = clazz.getDeclaredMethod(methodName);
            method.setAccessible(true);
            // Invoking with a null target works only for a static, no-argument method. A null or
            // non-String result falls through to "".
            Object ret = method.invoke(null);
            if (ret instanceof String) {
                return (String) ret;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    // 获取当前进程名(ActivityManager.getRunningAppProcesses())
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager)context
                .getSystemService(StringDecoder.decode(new byte[]{}, 59));
        // A null list or no entry whose pid matches this process gives "".
        List<ActivityManager.RunningAppProcessInfo> pps = am.getRunningAppProcesses();
        if (pps == null) {
            return "";
        } else {
            for (ActivityManager.RunningAppProcessInfo p : pps) {
                if (p.pid == pid) {
                    return p.processName;
                }
            }
        }
        return "";
    }

    // 依次尝试反射、文件、ActivityManager获取当前进程名
    public static String getProcessName(Context context) {
        String name = getProcessNameByReflection(context);
        if (name.isEmpty()) {
            name = readProcessNameFromFile();
            if (name.isEmpty()) {
                name = getCurrentProcessName(context);
            }
        }
        return name;
    }

    // 当前进程名与包名一致即为主进程
    public static boolean isMainProcess(Context context) {
        String pkgName = context.getPackageName();
        String processName = getProcessName(context);
        // The length check rejects an empty process name even in the case where the package name
        // is also empty.
        return pkgName.equals(processName) && processName.length() > 0;
    }
}
