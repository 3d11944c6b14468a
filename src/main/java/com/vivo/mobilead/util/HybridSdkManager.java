/*
 * Starts the hybrid SDK and records whether startup succeeded in a shared volatile flag. start
 * first sets one global config entry to false, then calls init and start, and the start callback
 * updates the flag. collectInfo builds a string map for reporting: four prefilled empty entries
 * plus SDK info, code info, the code itself and the app id.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ad.hybrid.platform.sdk.core.HybridSdk;
import ad.hybrid.platform.sdk.core.config.HybridConfig;
import com.vivo.mobilead.manager.ConfigManager;

import static ad.util.text.StringDecoder.decode;
import static ad.util.text.StringDecryptKt.decrypt2;

/**
 * @ClassName HybridSdkManager
 * @Description 快应用sdk的初始化工具类
 */
public class HybridSdkManager {

    /**
     * Volatile, so the value set from the SDK's start callback is seen by threads calling
     * isStarted; it stays false until onStartSuccess runs.
     */
    private static volatile boolean started;

    public static void setLogEnabled(boolean enabled) {
        HybridConfig.setDebug(enabled);
    }

    public static void start(final Context context, String appId) {

        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }
        Map<String, Boolean> hybridGlobalConfig = new HashMap<>();
        hybridGlobalConfig.put(decrypt2(new byte[]{}, 2), false);
        HybridConfig.setGlobalConfig(hybridGlobalConfig);
        HybridSdk.init(context, appId);
        // The outcome arrives only through this callback, so isStarted may still be false right
        // after start returns.
        HybridSdk.start(new HybridSdk.StartCallback() {

            @Override
            public void onStartFailed(Exception e) {
                setStarted(false);
                Logger.logInfoWithThrowable(decrypt2(new byte[]{}, 45), decode(new byte[]{}, 155), e);
            }

            @Override
            public void onStartSuccess() {
                setStarted(true);
            }

        });
    }

    public static boolean setStarted(boolean started) {
        // Returns the value just stored, not the earlier one.
        return HybridSdkManager.started = started;
    }

    public static boolean isStarted() {
        return started;
    }

    public static Map<String, String> collectInfo(String code) {
        Map<String, String> map = new HashMap<>();
        // These four keys are always present, so an empty or null code still yields a map with
        // four empty values.
        map.put(decode(new byte[]{}, 114), "");
        map.put(decode(new byte[]{}, 180), "");
        map.put(decrypt2(new byte[]{}, 130), "");
        map.put(decrypt2(new byte[]{}, 50), "");

        if (TextUtils.isEmpty(code)) {
            return map;
        }

        String infoKey = decrypt2(new byte[]{}, 137);
        // Each step depends on the one before: if getInfo throws, the code entries and app id are
        // skipped. A failure in the app id lookup is ignored and keeps what was gathered.
        try {
            map.put(infoKey, HybridSdk.getInstance().getInfo(null));
        } catch (Exception e) {
            return map;
        }

        String codeInfoKey = decode(new byte[]{}, 248);
        try {
            map.put(codeInfoKey, HybridSdk.getInstance().getCodeInfo(code));
            map.put(decrypt2(new byte[]{}, 97), code);
        } catch (Exception e) {
            return map;
        }

        String appIdKey = decode(new byte[]{}, 152);
        try {
            map.put(appIdKey, ConfigManager.getInstance().getAppId());
        } catch (Exception e) {
            // 获取失败时不填充该项
        }
        return map;
    }

}
