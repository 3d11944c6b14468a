/*
 * Starts and configures the third-party TTAdSdk and fetches bidding tokens from it. initTTAdSdk
 * posts init and start to the main thread with a config built here, whose custom controller
 * answers the library's device-data permission questions from SdkConfig. getTTAdManager and both
 * token methods depend on isSdkReady, so until it reports true the token maps hold only their
 * empty default entries.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 第三方广告的工具类
 */
public class ThirdPartyAdHelper {

    /**
     * 创建 TTAdConfig
     */
    public static TTAdConfig createTTAdConfig(Context context, String appId) {
        return buildTTAdConfig(context, appId);
    }

    public static boolean isSdkReady() {
        return TTAdSdk.isSdkReady();
    }

    /**
     * Init and start run on the main thread through ThreadUtil; both callbacks are empty and any
     * exception is swallowed, so callers learn of success only through isSdkReady.
     */
    public static void initTTAdSdk(final Context context, final String appId) {
        ThreadUtil.postToMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    TTAdSdk.init(context, ThirdPartyAdHelper.createTTAdConfig(context, appId));
                    TTAdSdk.start(new TTAdSdk.Callback() {
                        @Override
                        public void success() {
                        }

                        @Override
                        public void fail(int code, String msg) {
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    public static TTAdManager getTTAdManager() {
        // Throws an unchecked exception with a decoded message instead of returning null, so
        // callers must check readiness first or catch it.
        if (!TTAdSdk.isSdkReady()) {
            throw new RuntimeException(StringDecryptKt.decrypt(new byte[]{}, 27));
        } else {
            return TTAdSdk.getAdManager();
        }
    }

    private static TTAdConfig buildTTAdConfig(final Context context, final String appId) {
        // Debug and multi-process support are off and notifications are allowed; the app name is
        // decoded and the extra data is built from SdkConfig's data value once, when the config is
        // created.
        return new TTAdConfig.Builder()
                //AppID
                .appId(appId)
                //APP名称
                .appName(StringDecoder.decode(new byte[]{}, 228))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .data(buildExtraJson(String.valueOf(SdkConfig.getInstance().getDataValue())))
                .customController(new TTCustomController() {

                    // Each controller callback reads SdkConfig at the moment the library asks
                    // rather than when the config is built, so later changes in SdkConfig take
                    // effect.
                    @Override
                    public boolean isCanUseLocation() {
                        return SdkConfig.getInstance().isCanUseLocation();
                    }

                    @Override
                    public TTLocation getTTLocation() {
                        VLocation vLocation = SdkConfig.getInstance().getLocation();
                        // Without a stored location the library gets latitude and longitude 0, 0
                        // rather than null.
                        if (vLocation != null) {
                            return new TTLocation(vLocation.getLat(), vLocation.getLng());
                        }
                        return new TTLocation(0, 0);
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return SdkConfig.getInstance().isCanUsePhoneState();
                    }

                    @Override
                    public String getDevImei() {
                        return SdkConfig.getInstance().getImei();
                    }

                    @Override
                    public boolean alist() {
                        return SdkConfig.getInstance().isCanUseAppList();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return SdkConfig.getInstance().isCanUseWifiState();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return SdkConfig.getInstance().isCanUseWriteExternal();
                    }

                    @Override
                    public String getDevOaid() {
                        return SdkConfig.getInstance().getOaid();
                    }
                })
                .build();
    }

    private static String buildExtraJson(String dataKey) {
        try {
            // Builds a one-element JSON array holding a single object with a decoded tag entry and
            // the data key; any JSON error yields an empty string instead.
            JSONObject tagObject = new JSONObject();
            tagObject.put(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 135));
            tagObject.put(StringDecoder.decode(new byte[]{}, 194), dataKey);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(tagObject);
            return jsonArray.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static Map<String, String> getBiddingTokens(String tt_pos_id, int type) {
        // Two entries mapped to empty strings are put in first, so callers get a populated map
        // even when no token can be fetched.
        Map<String, String> tokenMap = new HashMap<>();
        tokenMap.put(StringDecryptKt.decrypt(new byte[]{}, 68), "");
        tokenMap.put(StringDecoder.decode(new byte[]{}, 161), "");

        // A token is requested only when the library is ready and a position id is given; the slot
        // asks for a single ad.
        if (ThirdPartyAdHelper.isSdkReady() && !TextUtils.isEmpty(tt_pos_id)) {
            // Failures from the manager are swallowed, leaving the map with whatever entries were
            // put before the failure.
            try {
                AdSlot slot = new AdSlot.Builder().setCodeId(tt_pos_id).setAdCount(1).build();
                String token = ThirdPartyAdHelper.getTTAdManager().getBiddingToken(slot, true, type);
                tokenMap.put(StringDecoder.decode(new byte[]{}, 252), token);
                tokenMap.put(StringDecryptKt.decrypt(new byte[]{}, 154), tt_pos_id);
            } catch (Exception e) {

            }
        }

        return tokenMap;
    }

    public static Map<String, String> getBiddingTokensForSlot(AdSlot tt_pos_id, int type) {
        Map<String, String> tokenMap = new HashMap<>();
        tokenMap.put(StringDecryptKt.decrypt(new byte[]{}, 201), "");
        tokenMap.put(StringDecryptKt.decrypt(new byte[]{}, 100), "");

        // Same flow as getBiddingTokens, but the caller supplies the whole slot, so settings such
        // as ad count come from the caller and the slot's code id is used as the position id.
        if (ThirdPartyAdHelper.isSdkReady() && !TextUtils.isEmpty(tt_pos_id.getCodeId())) {
            try {
                String token = ThirdPartyAdHelper.getTTAdManager().getBiddingToken(tt_pos_id, true, type);
                tokenMap.put(StringDecoder.decode(new byte[]{}, 85), token);
                tokenMap.put(StringDecoder.decode(new byte[]{}, 108), tt_pos_id.getCodeId());
            } catch (Exception e) {

            }
        }

        return tokenMap;
    }

}
