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
            String execCommand = execCommand(StringDecoder.decode(new byte[]{96, 1, 117, 85, 122, 10, 120, 23, 116, 91, 40, 77, 33, 71, 104, 11, 108, 30, 113, 4, 116}, 3));
            if (!TextUtils.isEmpty(execCommand)) {
                int lastIndexOf = execCommand.lastIndexOf(StringDecryptKt.decrypt(new byte[]{}, 120));
                int lastIndexOf2 = execCommand.lastIndexOf(StringDecryptKt.decrypt(new byte[]{}, 162));
                if (lastIndexOf >= 0) {
                    String substring = execCommand.substring(lastIndexOf + 4, lastIndexOf2 > 0 ? lastIndexOf2 : execCommand.length())
                            .replaceAll(StringDecoder.decode(new byte[]{}, 141), "");
                    if (isNumeric(substring)) {
                        uid = Integer.valueOf(substring);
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
            } catch (Exception unused2) {
            }
        }
        if (uid == 0) {
            return null;
        }
        return getUidName(uid);
    }

    private static String getUidName(int i) {
        String decryptString;
        if (Build.VERSION.SDK_INT > 27) {
            Locale locale = Locale.CHINA;
            Object[] objArr = {Integer.valueOf(i - 10000)};
            decryptString = String.format(locale, StringDecryptKt.decrypt(new byte[]{}, 3), objArr);
        } else {
            try {
                Field declaredField = Class.forName(StringDecryptKt.decrypt(new byte[]{}, 171)).getDeclaredField(StringDecryptKt.decrypt(new byte[]{}, 184));
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                Object obj = declaredField.get(null);
                if (obj != null) {
                    Method method = obj.getClass().getMethod(StringDecoder.decode(new byte[]{}, 8), int.class);
                    if (method != null) {
                        if (!method.isAccessible()) {
                            method.setAccessible(true);
                        }
                        Object invoke = method.invoke(obj, i);
                        if (invoke != null) {
                            Field declaredField2 = invoke.getClass().getDeclaredField(StringDecryptKt.decrypt(new byte[]{}, 57));
                            if (!declaredField2.isAccessible()) {
                                declaredField2.setAccessible(true);
                                return (String) declaredField2.get(invoke);
                            }
                            return (String) declaredField2.get(invoke);
                        }
                        return null;
                    }
                    return null;
                }
                return null;
            } catch (Exception e) {
                Locale locale2 = Locale.CHINA;
                Object[] objArr2 = {Integer.valueOf(i - 10000)};
                decryptString = String.format(locale2, StringDecoder.decode(new byte[]{}, 13), objArr2);
            }
        }
        return decryptString;
    }

    private static String readStream(BufferedInputStream bufferedInputStream) {
        byte[] bArr = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                int read = bufferedInputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                sb.append(new String(bArr, 0, read));
                if (read < 512) {
                    break;
                }
            }
        } catch (Exception unused) {
        }
        return sb.toString();
    }

    private static String execCommand(String str) {
        Process process = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            process = Runtime.getRuntime().exec(str);
            bufferedInputStream = new BufferedInputStream(process.getInputStream());
            process.waitFor();
            return readStream(bufferedInputStream);
        } catch (Exception unused) {
            return null;
        } finally {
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

    public static void collectUidInfo(InfoCallback infoCallback) {
        try {
            String processInfo = getProcessInfo();
            if (!TextUtils.isEmpty(processInfo)) {
                String execCommand = execCommand(StringDecryptKt.decrypt(new byte[]{}, 69));
                if (!TextUtils.isEmpty(execCommand) && execCommand.split(StringDecoder.decode(new byte[]{}, 211)).length > 0) {
                    infoCallback.onInfo(processInfo);
                }
            }
        } catch (Exception e) {
        }
    }

    private static void collectSystemInfo(InfoCallback infoCallback) {
        try {
            String processInfo = getProcessInfo();
            if (!TextUtils.isEmpty(processInfo)) {
                String execCommand = execCommand(StringDecryptKt.decrypt(new byte[]{}, 186));
                if (!TextUtils.isEmpty(execCommand) && execCommand.split(StringDecryptKt.decrypt(new byte[]{}, 227)).length > 0) {
                    infoCallback.onInfo(processInfo);
                }
            }
        } catch (Exception e) {
        }
    }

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
