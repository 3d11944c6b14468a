/*
 * Wraps the Umeng SDK for one-time setup and event sending. init runs once behind a static flag
 * and records startTimeMillis. It configures UMConfigure with manifest meta-data and the channel,
 * and registers a crash callback through reflection. The three track methods build a map of base
 * parameters plus run time and a login duration capped at 40. sendEvent then merges common
 * parameters and sends through MobclickAgent. init should run before any event method, because
 * buildEventParams measures run time from startTimeMillis.
 */
package app.analytics.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.sdk.bridge.AppSdk;
import app.sdk.bridge.EventReporter;
import ad.util.net.ReportSdk;
import ad.util.log.DeviceUtils2;
import ad.util.log.Logger;
import app.crash.CrashCallback;

/**
 * Umeng 统计埋点跟踪器
 * 负责 Umeng SDK 的初始化、事件统计等功能
 */
public class UmengTracker {
    /**
     * Reassigned from Utils.getChannel() by trackEvent when the key equals one fixed decoded
     * value.
     */
    private static String channel = "";
    public static final String configKey = StringDecoder.decrypt2(new byte[] {}, 230);

    /* 初始化时间（毫秒） */
    private static long startTimeMillis;
    /* 是否已初始化标志 */
    private static boolean initialized;

    /* 初始化 Umeng SDK（只执行一次）
     * 参数：
     * - context 上下文对象
     * 返回值：无 */
    public static void init(Context context) {
        if (initialized) return;
        // The flag is set before any SDK work, so if a later step throws, later init calls still
        // return at once and do not retry.
        initialized = true;
        startTimeMillis = System.currentTimeMillis();
        UMGameAgent.init(context);
        // The two meta-data values become the app key and push secret arguments of
        // UMConfigure.init.
        String metaKey = DeviceUtils2.getMetaData(context, StringDecryptKt.decrypt2(new byte[] {}, 185));
        String pushSecret = DeviceUtils2.getMetaData(context, StringDecryptKt.decrypt2(new byte[] {}, 127));
        String channelValue = Utils.getUmengChannel() ;
        Logger.log(StringDecryptKt.decrypt2(new byte[] {}, 189), StringDecoder.decrypt2(new byte[] {}, 213) + channelValue);

        // The value 1 is the device-type argument, UMConfigure's phone type.
        UMConfigure.init(context, metaKey, channelValue, 1, pushSecret);

        // Logging is on only when the flag is exactly 1; any other value turns it off.
        boolean isUmengLogEnable = 1 == Utils.getUmengLogFlag() ;
        Logger.log(StringDecoder.decrypt2(new byte[] {}, 240), StringDecryptKt.decrypt2(new byte[] {}, 127) + isUmengLogEnable);
        UMConfigure.setLogEnabled(isUmengLogEnable);
        UMConfigure.setProcessEvent(true);
        // Manual page mode means Umeng records pages only when they are reported explicitly.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

        initCrashReporting();
    }

    /* 初始化崩溃上报功能 */
    private static void initCrashReporting() {
        /**
         * 通过反射向 UC 崩溃上报 SDK 注册回调
         */
        try {
            CrashCallback callback = new CrashCallback();
            // The class and method names are decoded at runtime. The call uses a null receiver, so
            // the looked-up method must be static and take an ICrashClient. Any Throwable,
            // including a missing class or method, is caught and logged, so init still completes.
            Class<?> clazz = Class.forName(StringDecryptKt.decrypt2(new byte[] {}, 82));
            Method method = clazz.getMethod(StringDecryptKt.decrypt2(new byte[] {}, 7), ICrashClient.class);
            method.invoke(null, callback);
            Logger.log(StringDecryptKt.decrypt2(new byte[] {}, 238),
                    StringDecoder.decrypt2(new byte[] {}, 215));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log(StringDecoder.decrypt2(new byte[] {}, 104), StringDecryptKt.decrypt2(new byte[] {}, 216) + e);
        }
    }

    /* 发送事件
     * 参数：
     * - evenKey 事件键值
     * 返回值：无
     * 用法：统计用户行为事件，附带基础参数与耗时参数 */
    public static void trackEvent(String evenKey) {
        // The constant comes first, so a null evenKey does not throw here.
        if (StringDecoder.decrypt2(new byte[] {}, 170).equals(evenKey)) {
            channel = Utils.getChannel();
        }
        // Passing 0 makes buildEventParams derive the duration from EventReporter's start time.
        HashMap<String, Object> params = buildEventParams(evenKey, 0);
        sendEvent(evenKey, params);
    }

    /* 打印并上报错误信息
     * 参数：
     * - message 错误信息
     * 返回值：无 */
    public static void reportCrash(String message) {
        Log.d(StringDecoder.decrypt2(new byte[] {}, 37), StringDecryptKt.decrypt2(new byte[] {}, 212) + message);
        // Without a registered eventTracker the message is only written to logcat.
        if (ReportSdk.eventTracker != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(StringDecryptKt.decrypt2(new byte[] {}, 55), message);
            map.put(StringDecryptKt.decrypt2(new byte[] {}, 90), StringDecryptKt.decrypt2(new byte[] {}, 132));
            ReportSdk.eventTracker.uploadCrash(StringDecoder.decrypt2(new byte[] {}, 47), map);
        }
    }

    /* 发送带参数的事件
     * 参数：
     * - evenKey 事件键值
     * - paramsMap 参数映射
     * 返回值：无
     * 用法：统计包含额外参数的事件，通过 Map 传递参数 */
    public static void trackEventWithExtras(String evenKey, Map<String, Object> paramsMap) {

        HashMap<String, Object> params = buildEventParams(evenKey, 0);
        // A null map is skipped. Otherwise caller entries overwrite base entries that share a key,
        // because putAll runs last.
        if (paramsMap != null) {
            params.putAll(paramsMap);
        }
        sendEvent(evenKey, params);
    }

    /* 发送带计时的事件
     * 参数：
     * - evenKey 事件键值
     * - loginTime 耗时(秒)，为 0 时按启动时间计算
     * 返回值：无 */
    public static void trackTimed(String evenKey, int loginTime) {

        // A nonzero loginTime is used as given, including negative values, which fall into the
        // uncapped branch.
        HashMap<String, Object> paramss = buildEventParams(evenKey, loginTime);
        sendEvent(evenKey, paramss);
    }

    /* 构建事件参数
     * 参数：
     * - evenKey 事件键值
     * - loginDuration 耗时(秒)，为 0 时按启动时间计算，超过 40 按 40 记录
     * 返回值：参数映射 */
    private static HashMap<String, Object> buildEventParams(String evenKey, int loginDuration) {
        HashMap<String, Object> params = buildBaseParams(null);
        // Elapsed milliseconds are cast to int, which holds about 24.8 days. A negative result is
        // clamped to 0.
        int runTimeMillis = (int) (System.currentTimeMillis() - startTimeMillis);
        if (runTimeMillis < 0) {
            runTimeMillis = 0;
        }
        params.put(StringDecoder.decrypt2(new byte[] {}, 171), runTimeMillis);
        if (loginDuration == 0) {
            // The cast applies before the division, so the millisecond difference is truncated to
            // int and then divided; for example, 12,345 ms gives 12 seconds.
            loginDuration = (int) (System.currentTimeMillis() - EventReporter.getStartTime()) / 1000;
        }
        // For example, 75 seconds is stored as 40 and "40" under two keys, plus a third fixed
        // entry. 12 seconds is stored as 12 and "12" under two other keys.
        if (loginDuration > 40) {
            params.put(StringDecryptKt.decrypt2(new byte[] {}, 178), 40);
            params.put(StringDecryptKt.decrypt2(new byte[] {}, 240), 40 + "");
            params.put(StringDecoder.decrypt2(new byte[] {}, 156), StringDecryptKt.decrypt2(new byte[] {}, 215));
        } else {
            params.put(StringDecryptKt.decrypt2(new byte[] {}, 3), loginDuration);
            params.put(StringDecryptKt.decrypt2(new byte[] {}, 108), loginDuration + "");
        }
        return params;
    }

    /* 发送统计事件
     * 参数：
     * - evenKey 事件键值
     * - paramsMap 参数映射
     * 返回值：无
     * 用法：将统计事件发送到 Umeng 系统 */
    public static void sendEvent(String evenKey, Map<String, Object> paramsMap) {
        Log.i(StringDecoder.decrypt2(new byte[] {}, 255), StringDecryptKt.decrypt2(new byte[] {}, 122) + evenKey + StringDecryptKt.decrypt2(new byte[] {}, 82) + paramsMap);
        // With no context from AppSdk, the event is dropped without any notice beyond the log line
        // above.
        Context context = AppSdk.getInstance().getContext();
        if (context != null) {
            if (paramsMap != null) {
                // Maps from buildEventParams already carry buildBaseParams entries.
                // buildCommonParams adds its own Utils values under its own keys, then copies the
                // caller entries over them.
                HashMap<String, Object> params = buildCommonParams(paramsMap);
                MobclickAgent.onEventObject(context, evenKey,params);
            } else {
                MobclickAgent.onEvent(context, evenKey);
            }
        }
    }

    /* 构建基础参数
     * 参数：
     * - param 参数对象
     * 返回值：参数映射
     * 用法：生成基础参数映射，并合并传入的参数 */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> param) {
        HashMap<String, Object> objMap = new HashMap<String, Object>();
        // The base and tail values are always put, even if empty. The optional and extra values
        // are added only when non-empty.
        objMap.put(StringDecoder.decrypt2(new byte[] {}, 241), Utils.getBaseParamValue());
        if (!TextUtils.isEmpty(Utils.getOptionalParamValue() )) {
            objMap.put(StringDecoder.decrypt2(new byte[] {}, 175), Utils.getOptionalParamValue() );
        }
        if (!TextUtils.isEmpty(Utils.getExtraParamValue())) {
            objMap.put(StringDecoder.decrypt2(new byte[] {}, 233), Utils.getExtraParamValue());
        }
        objMap.put(StringDecryptKt.decrypt2(new byte[] {}, 218), Utils.getTailParamValue());
        // Caller entries are copied last, so they override the generated ones on equal keys.
        if (param != null) {
            Set<String> entrySetParam = param.keySet();
            for (String key : entrySetParam) {
                objMap.put(key, param.get(key));
            }
        }
        return objMap;
    }

    /* 构建通用参数
     * 参数：
     * - param 参数对象
     * 返回值：参数映射
     * 用法：生成通用参数映射，并合并传入的参数 */
    public static HashMap<String, Object> buildCommonParams(Map<String, Object> param) {
        // Same steps as buildBaseParams, but with different decoded keys and Object-valued input.
        HashMap<String, Object> objMap = new HashMap<String, Object>();
        objMap.put(StringDecoder.decrypt2(new byte[] {}, 186), Utils.getBaseParamValue());
        if (!TextUtils.isEmpty(Utils.getOptionalParamValue())) {
            objMap.put(StringDecoder.decrypt2(new byte[] {}, 146), Utils.getOptionalParamValue());
        }
        if (!TextUtils.isEmpty(Utils.getExtraParamValue())) {
            objMap.put(StringDecoder.decrypt2(new byte[] {}, 33), Utils.getExtraParamValue());
        }
        objMap.put(StringDecryptKt.decrypt2(new byte[] {}, 171), Utils.getTailParamValue());
        if (param != null) {
            Set<String> entrySetParam = param.keySet();
            for (String key : entrySetParam) {
                objMap.put(key, param.get(key));
            }
        }
        return objMap;
    }

    /**
     * 只保留与模式匹配的字符，出错时返回原字符串
     */
    public static String keepMatchingChars(String str) {
        try {
            // The pattern is decoded and compiled again on every call.
            String regEx = StringDecoder.decrypt2(new byte[] { -74, -41, -6, -128, -63, -20, -74, -122, -85, -110, -51,
                    -111, -68, -32, -50, -110, -71, -28, -50 }, 237);
            Pattern p = Pattern.compile(regEx);
            StringBuilder sb = new StringBuilder();
            char[] chars = str.toCharArray();
            for (char c : chars) {
                // Each character is matched on its own, and matches() must cover the whole
                // one-character string; for example, 2 matching characters out of 3 give a
                // 2-character result.
                Matcher m = p.matcher(String.valueOf(c));
                if (m.matches()) {
                    sb.append(c);
                }
            }
            return sb.toString();
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d(StringDecryptKt.decrypt2(new byte[] {}, 202),
                    StringDecryptKt.decrypt2(new byte[] {}, 83) + t);
            return str;
        }
    }
}
