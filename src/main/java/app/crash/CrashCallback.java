package app.crash;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.analytics.umeng.UmengTracker;
import ad.util.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashCallback implements ICrashClient {

    @Override
    public void onAddCrashStats(final String key, final int v1, final int v2) {
        Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 216), StringDecryptKt.decrypt2(new byte[]{}, 147) + key
                + StringDecoder.decrypt2(new byte[]{}, 167) + v1
                + StringDecryptKt.decrypt2(new byte[]{}, 214) + v2);
    }

    @Override
    public void onCrashRestarting(boolean flag) {
        Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 184), StringDecoder.decrypt2(new byte[]{}, 157) + flag);
    }

    @Override
    public String onGetCallbackInfo(String logType, boolean isAuto) {
        ArrayList<String> entries = null;
        try {
            // Reads private static state of a class looked up by name
            Class targetClass = Class.forName(StringDecryptKt.decrypt2(new byte[]{}, 235));
            Field listField = targetClass.getDeclaredField(
                    StringDecryptKt.decrypt2(new byte[]{}, 193));
            listField.setAccessible(true);
            entries = (ArrayList<String>) listField.get(null);
            Field callbackField = targetClass.getDeclaredField(
                    StringDecryptKt.decrypt2(new byte[]{}, 231));
            callbackField.setAccessible(true);
            UMCrashCallback crashCallback = (UMCrashCallback) callbackField.get(null);
            Field contextField = targetClass.getDeclaredField(
                    StringDecryptKt.decrypt2(new byte[]{}, 3));
            contextField.setAccessible(true);
            Context context = (Context) contextField.get(null);
            Logger.i(StringDecoder.decrypt2(new byte[]{}, 160),
                    StringDecryptKt.decrypt2(new byte[]{}, 91) + entries.size()
                            + StringDecryptKt.decrypt2(new byte[]{}, 144) + crashCallback
                            + StringDecryptKt.decrypt2(new byte[]{}, 168) + context);

            if ((StringDecryptKt.decrypt2(new byte[]{}, 212).equals(logType))) {
                if (entries != null && entries.size() > 0) {
                    String ret;
                    try {
                        JSONObject retObj = new JSONObject();
                        retObj.put(StringDecoder.decrypt2(new byte[]{}, 170), 0);
                        retObj.put(StringDecryptKt.decrypt2(new byte[]{}, 177), StringDecryptKt.decrypt2(new byte[]{}, 10));

                        JSONArray array = new JSONArray();
                        for (int i = 0; i < entries.size(); i++) {
                            String one = entries.get(i);
                            if (one != null) {
                                JSONObject content = new JSONObject();
                                content.put(StringDecoder.decrypt2(new byte[]{}, 206), one);
                                array.put(content);
                            }
                        }
                        retObj.put(StringDecryptKt.decrypt2(new byte[]{}, 142), array);
                        ret = retObj.toString();
                    } catch (Throwable e) {
                        return null;
                    }
                    try {
                        Log.i(StringDecoder.decrypt2(new byte[]{}, 217),
                                StringDecryptKt.decrypt2(new byte[]{}, 250) + ret);
                    } catch (Throwable e) {
                        // a logging failure still returns the built result
                    }
                    return ret;
                } else {
                    return null;
                }
            } else if ((StringDecryptKt.decrypt2(new byte[]{}, 252).equals(logType))) {
                Method infoMethod = targetClass.getDeclaredMethod(
                        StringDecoder.decrypt2(new byte[]{}, 216),
                        Context.class);
                infoMethod.setAccessible(true);
                String info = (String) infoMethod.invoke(null, context);
                Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 48),
                        StringDecoder.decrypt2(new byte[]{}, 109) + info);
                return info;
            } else if ((StringDecoder.decrypt2(new byte[]{}, 151).equals(logType))) {
                if (null != crashCallback) {
                    String callbackInfo = crashCallback.onCallback();
                    if (callbackInfo == null) {
                        return null;
                    }
                    if (callbackInfo.trim().getBytes().length > 256) {
                        callbackInfo = UMCrashUtils.splitByByte(
                                callbackInfo, 256);
                    }
                    return callbackInfo;
                } else {
                    return null;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e(StringDecryptKt.decrypt2(new byte[]{}, 195),
                    StringDecoder.decrypt2(new byte[]{}, 165) + e);
        }
        return null;
    }

    @Override
    public void onClientProcessLogGenerated(final String name, final File file, final String msg) {
    }

    @Override
    public void onLogGenerated(final File file, final String msg) {
        Logger.i(StringDecoder.decrypt2(new byte[]{}, 3),
                StringDecryptKt.decrypt2(new byte[]{}, 85) + msg + StringDecoder.decrypt2(new byte[]{}, 218) + file.toString());
        UmengTracker.reportCrash(msg);
    }

    @Override
    public File onBeforeUploadLog(File file) {
        return file;
    }
}
