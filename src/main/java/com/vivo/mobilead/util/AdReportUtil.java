package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfuscation.strings.runtime.decode.table.PrimaryStringDecoder;
import obfuscation.strings.runtime.decode.table.SecondaryStringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTagInfo;
import com.vivo.mobilead.cache.AdEvent;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAdItem;

public class AdReportUtil {

    // Empty values are reported as "-10000".
    private static String emptyToDefault(String value) {
        if (TextUtils.isEmpty(value)) {
            return String.valueOf(-10000);
        }
        return value;
    }

    public static void reportExposure(AdModel adModel, String source, String adType) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 5)) {
            return;
        }
        if (null == adModel) {
            return;
        }
        String isAppDeepLink = String.valueOf(AdInfoUtils.hasAdExtraInfo(adModel) ? 1 : 0);
        DeviceInfo2.getPackageName();
        String adConfirmId = adModel.getTemplateInfo() == null ? "" : String.valueOf(adModel.getTemplateInfo().getId());
        Map<String, String> params = new HashMap<>();
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 154), PrimaryStringDecoder.decrypt2(new byte[]{}, 26));
        String paramValue2 = adModel.getPositionId();
        paramValue2 = emptyToDefault(paramValue2);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 241), paramValue2);
        String paramValue3 = String.valueOf(adModel.getAdStyle());
        paramValue3 = emptyToDefault(paramValue3);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 249), paramValue3);
        String paramValue4 = isAppDeepLink;
        paramValue4 = emptyToDefault(paramValue4);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 145), paramValue4);
        String paramValue5 = adModel.getMaterialId();
        paramValue5 = emptyToDefault(paramValue5);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 235), paramValue5);
        String paramValue6 = source;
        paramValue6 = emptyToDefault(paramValue6);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 83), paramValue6);
        String paramValue7 = adConfirmId;
        paramValue7 = emptyToDefault(paramValue7);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 164), paramValue7);
        String paramValue8 = adType;
        paramValue8 = emptyToDefault(paramValue8);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 100), paramValue8);
        String paramValue9 = String.valueOf(adModel.getAdStyle());
        paramValue9 = emptyToDefault(paramValue9);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 2), paramValue9);
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 95), params), PrimaryStringDecoder.decrypt2(new byte[]{}, 209));
        event.setToken(emptyToDefault(adModel.getToken()));
        String adId = adModel.getAdId();
        adId = emptyToDefault(adId);
        event.setAdId(adId);
        ReportManager.getInstance().submit(event);
    }

    /** A deep link of the ad that could not be opened. */
    public static void reportDeepLinkFailure(AdModel adModel, String source, String adType) {
        reportFailure(adModel, "deeplinkFailure", source, adType);
    }

    /** An app of the ad that could not be opened. */
    public static void reportAppOpenFailure(AdModel adModel, String source, String adType) {
        reportFailure(adModel, "appOpenFailure", source, adType);
    }

    private static void reportFailure(AdModel adModel, String event, String source, String adType) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 5) || adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("positionId", emptyToDefault(adModel.getPositionId()));
        params.put("materialId", emptyToDefault(adModel.getMaterialId()));
        params.put("source", emptyToDefault(source));
        params.put("adType", emptyToDefault(adType));
        AdEvent adEvent = new AdEvent(AdEvent.appendParams(ApiConfig.REPORT_URL, params), event);
        adEvent.setToken(emptyToDefault(adModel.getToken()));
        adEvent.setAdId(emptyToDefault(adModel.getAdId()));
        ReportManager.getInstance().submit(adEvent);
    }

    public static void reportClick(AdModel adModel, String source, String adType) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 5)) {
            return;
        }
        if (null == adModel) {
            return;
        }
        DeviceInfo2.getPackageName();
        String adConfirmId = adModel.getTemplateInfo() == null ? "" : String.valueOf(adModel.getTemplateInfo().getId());
        Map<String, String> params = new HashMap<>();
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 68), PrimaryStringDecoder.decrypt2(new byte[]{}, 176));
        String paramValue2 = adModel.getPositionId();
        paramValue2 = emptyToDefault(paramValue2);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 19), paramValue2);
        String paramValue3 = String.valueOf(adModel.getAdStyle());
        paramValue3 = emptyToDefault(paramValue3);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 188), paramValue3);
        String paramValue4 = adModel.getMaterialId();
        paramValue4 = emptyToDefault(paramValue4);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 171), paramValue4);
        String paramValue5 = source;
        paramValue5 = emptyToDefault(paramValue5);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 13), paramValue5);
        String paramValue6 = adConfirmId;
        paramValue6 = emptyToDefault(paramValue6);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 84), paramValue6);
        String paramValue7 = adType;
        paramValue7 = emptyToDefault(paramValue7);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 70), paramValue7);
        String paramValue8 = String.valueOf(adModel.getAdStyle());
        paramValue8 = emptyToDefault(paramValue8);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 37), paramValue8);
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 201), params), SecondaryStringDecoder.decrypt2(new byte[]{}, 132));
        event.setToken(emptyToDefault(adModel.getToken()));
        String adId = adModel.getAdId();
        adId = emptyToDefault(adId);
        event.setAdId(adId);
        ReportManager.getInstance().submit(event);
    }

    public static void reportClose(AdModel adModel, String source, String adType) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 4)) {
            return;
        }
        if (null == adModel) {
            return;
        }
        String isAppDeepLink = String.valueOf(AdInfoUtils.hasAdExtraInfo(adModel) ? 1 : 0);
        DeviceInfo2.getPackageName();
        String adConfirmId = adModel.getTemplateInfo() == null ? "" : String.valueOf(adModel.getTemplateInfo().getId());
        Map<String, String> params = new HashMap<>();
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 12), PrimaryStringDecoder.decrypt2(new byte[]{}, 129));
        String paramValue2 = adModel.getPositionId();
        paramValue2 = emptyToDefault(paramValue2);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 28), paramValue2);
        String paramValue3 = String.valueOf(adModel.getAdStyle());
        paramValue3 = emptyToDefault(paramValue3);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 245), paramValue3);
        String paramValue4 = isAppDeepLink;
        paramValue4 = emptyToDefault(paramValue4);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 109), paramValue4);
        String paramValue5 = adModel.getMaterialId();
        paramValue5 = emptyToDefault(paramValue5);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 58), paramValue5);
        String paramValue6 = source;
        paramValue6 = emptyToDefault(paramValue6);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 231), paramValue6);
        String paramValue7 = adConfirmId;
        paramValue7 = emptyToDefault(paramValue7);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 85), paramValue7);
        String paramValue8 = adType;
        paramValue8 = emptyToDefault(paramValue8);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 159), paramValue8);
        String paramValue9 = String.valueOf(adModel.getAdStyle());
        paramValue9 = emptyToDefault(paramValue9);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 237), paramValue9);
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 110), params), SecondaryStringDecoder.decrypt2(new byte[]{}, 18));
        event.setToken(emptyToDefault(adModel.getToken()));
        String adId = adModel.getAdId();
        adId = emptyToDefault(adId);
        event.setAdId(adId);
        ReportManager.getInstance().submit(event);
    }

    public static void reportDownload(AdModel adModel, String source, String adType) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 5)) {
            return;
        }
        if (null == adModel) {
            return;
        }
        String isAppDeepLink = String.valueOf(AdInfoUtils.hasAdExtraInfo(adModel) ? 1 : 0);
        DeviceInfo2.getPackageName();
        String adConfirmId = adModel.getTemplateInfo() == null ? "" : String.valueOf(adModel.getTemplateInfo().getId());
        Map<String, String> params = new HashMap<>();
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 112), PrimaryStringDecoder.decrypt2(new byte[]{}, 128));
        String paramValue2 = adModel.getPositionId();
        paramValue2 = emptyToDefault(paramValue2);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 159), paramValue2);
        String paramValue3 = String.valueOf(adModel.getAdStyle());
        paramValue3 = emptyToDefault(paramValue3);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 110), paramValue3);
        String paramValue4 = isAppDeepLink;
        paramValue4 = emptyToDefault(paramValue4);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 201), paramValue4);
        String paramValue5 = adModel.getMaterialId();
        paramValue5 = emptyToDefault(paramValue5);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 130), paramValue5);
        String paramValue6 = source;
        paramValue6 = emptyToDefault(paramValue6);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 151), paramValue6);
        String paramValue7 = adConfirmId;
        paramValue7 = emptyToDefault(paramValue7);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 70), paramValue7);
        String paramValue8 = adType;
        paramValue8 = emptyToDefault(paramValue8);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 190), paramValue8);
        String paramValue9 = String.valueOf(adModel.getAdStyle());
        paramValue9 = emptyToDefault(paramValue9);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 56), paramValue9);
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 240), params), PrimaryStringDecoder.decrypt2(new byte[]{}, 106));
        event.setToken(emptyToDefault(adModel.getToken()));
        String adId = adModel.getAdId();
        adId = emptyToDefault(adId);
        event.setAdId(adId);
        ReportManager.getInstance().submit(event);
    }

    public static void reportInstall(AdModel adModel, String source, String adType) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 5)) {
            return;
        }
        if (null == adModel) {
            return;
        }
        DeviceInfo2.getPackageName();
        String adConfirmId = adModel.getTemplateInfo() == null ? "" : String.valueOf(adModel.getTemplateInfo().getId());
        Map<String, String> params = new HashMap<>();
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 198), PrimaryStringDecoder.decrypt2(new byte[]{}, 43));
        String paramValue2 = adModel.getPositionId();
        paramValue2 = emptyToDefault(paramValue2);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 223), paramValue2);
        String paramValue3 = String.valueOf(adModel.getAdStyle());
        paramValue3 = emptyToDefault(paramValue3);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 180), paramValue3);
        String paramValue4 = adModel.getMaterialId();
        paramValue4 = emptyToDefault(paramValue4);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 134), paramValue4);
        String paramValue5 = source;
        paramValue5 = emptyToDefault(paramValue5);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 177), paramValue5);
        String paramValue6 = adConfirmId;
        paramValue6 = emptyToDefault(paramValue6);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 23), paramValue6);
        String paramValue7 = adType;
        paramValue7 = emptyToDefault(paramValue7);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 175), paramValue7);
        String paramValue8 = String.valueOf(adModel.getAdStyle());
        paramValue8 = emptyToDefault(paramValue8);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 198), paramValue8);
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 137), params), SecondaryStringDecoder.decrypt2(new byte[]{}, 148));
        event.setToken(emptyToDefault(adModel.getToken()));
        String adId = adModel.getAdId();
        adId = emptyToDefault(adId);
        event.setAdId(adId);
        ReportManager.getInstance().submit(event);
    }

    public static void reportPlay(AdModel adModel, String source, String adType) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 5)) {
            return;
        }
        if (null == adModel) {
            return;
        }
        DeviceInfo2.getPackageName();
        String adConfirmId = adModel.getTemplateInfo() == null ? "" : String.valueOf(adModel.getTemplateInfo().getId());
        Map<String, String> params = new HashMap<>();
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 138), SecondaryStringDecoder.decrypt2(new byte[]{}, 247));
        String paramValue2 = adModel.getPositionId();
        paramValue2 = emptyToDefault(paramValue2);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 190), paramValue2);
        String paramValue3 = String.valueOf(adModel.getAdStyle());
        paramValue3 = emptyToDefault(paramValue3);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 215), paramValue3);
        String paramValue4 = adModel.getMaterialId();
        paramValue4 = emptyToDefault(paramValue4);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 36), paramValue4);
        String paramValue5 = source;
        paramValue5 = emptyToDefault(paramValue5);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 61), paramValue5);
        String paramValue6 = adConfirmId;
        paramValue6 = emptyToDefault(paramValue6);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 222), paramValue6);
        String paramValue7 = adType;
        paramValue7 = emptyToDefault(paramValue7);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 230), paramValue7);
        String paramValue8 = String.valueOf(adModel.getAdStyle());
        paramValue8 = emptyToDefault(paramValue8);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 114), paramValue8);
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 137), params), SecondaryStringDecoder.decrypt2(new byte[]{}, 66));
        event.setToken(emptyToDefault(adModel.getToken()));
        String adId = adModel.getAdId();
        adId = emptyToDefault(adId);
        event.setAdId(adId);
        ReportManager.getInstance().submit(event);
    }

    public static void reportSimple(String sourceId, String adId, String eventId, String eventType, String reportAdType, String fromCache) {
        reportWithExtra(sourceId, adId, eventId, eventType, reportAdType, fromCache, "");
    }

    public static void reportWithExtra(String sourceId, String adId, String eventId, String eventType, String reportAdType, String fromCache, String extra) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 1)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 4), SecondaryStringDecoder.decrypt2(new byte[]{}, 124));
        String paramValue2 = eventId;
        paramValue2 = emptyToDefault(paramValue2);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 148), paramValue2);
        String paramValue3 = eventType;
        paramValue3 = emptyToDefault(paramValue3);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 158), paramValue3);
        String paramValue4 = reportAdType;
        paramValue4 = emptyToDefault(paramValue4);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 3), paramValue4);
        String paramValue5 = fromCache;
        paramValue5 = emptyToDefault(paramValue5);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 194), paramValue5);
        String paramValue6 = String.valueOf(extra);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 96), paramValue6);
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 185), params), SecondaryStringDecoder.decrypt2(new byte[]{}, 83));
        String adId2 = sourceId;
        adId2 = emptyToDefault(adId2);
        event.setAdId(adId2);
        ReportManager.getInstance().submit(event);
    }

    public static void reportLoadResult(String sourceId, String adId, String eventId, String eventType, String reportAdType, String fromCache, String errorCode, String downloadStatus, String downloadId, String downloadInfo) {
        reportLoadResultWithExtra(sourceId, adId, eventId, eventType, reportAdType, fromCache, errorCode, downloadStatus, downloadId, downloadInfo, "");
    }

    public static void reportLoadResultWithExtra(String sourceId, String adId, String eventId, String eventType, String reportAdType, String fromCache, String errorCode, String downloadStatus, String downloadId, String downloadInfo, String extra) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 2)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 26), SecondaryStringDecoder.decrypt2(new byte[]{}, 255));
        String paramValue2 = eventId;
        paramValue2 = emptyToDefault(paramValue2);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 201), paramValue2);
        String paramValue3 = eventType;
        paramValue3 = emptyToDefault(paramValue3);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 213), paramValue3);
        String paramValue4 = fromCache;
        paramValue4 = emptyToDefault(paramValue4);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 23), paramValue4);
        String paramValue5 = errorCode;
        paramValue5 = emptyToDefault(paramValue5);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 170), paramValue5);
        String paramValue6 = downloadStatus;
        paramValue6 = emptyToDefault(paramValue6);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 153), paramValue6);
        String paramValue7 = downloadId;
        paramValue7 = emptyToDefault(paramValue7);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 94), paramValue7);
        String paramValue8 = downloadInfo;
        paramValue8 = emptyToDefault(paramValue8);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 203), paramValue8);
        String paramValue9 = extra;
        paramValue9 = emptyToDefault(paramValue9);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 194), paramValue9);
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 248), params), PrimaryStringDecoder.decrypt2(new byte[]{}, 30));
        event.setToken(emptyToDefault(reportAdType));
        String adId2 = sourceId;
        adId2 = emptyToDefault(adId2);
        event.setAdId(adId2);
        ReportManager.getInstance().submit(event);
    }

    public static void reportWithToken(String sourceId, String adId, String eventId, String eventType, String reportAdType, String fromCache, String errorCode, String downloadStatus, String downloadId, String downloadInfo, String extra, String token) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 3)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 202), PrimaryStringDecoder.decrypt2(new byte[]{}, 132));
        String paramValue2 = sourceId;
        paramValue2 = emptyToDefault(paramValue2);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 39), paramValue2);
        String paramValue3 = eventType;
        paramValue3 = emptyToDefault(paramValue3);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 175), paramValue3);
        String paramValue4 = reportAdType;
        paramValue4 = emptyToDefault(paramValue4);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 66), paramValue4);
        String paramValue5 = errorCode;
        paramValue5 = emptyToDefault(paramValue5);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 115), paramValue5);
        String paramValue6 = downloadStatus;
        paramValue6 = emptyToDefault(paramValue6);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 98), paramValue6);
        String paramValue7 = downloadId;
        paramValue7 = emptyToDefault(paramValue7);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 26), paramValue7);
        String paramValue8 = downloadInfo;
        paramValue8 = emptyToDefault(paramValue8);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 87), paramValue8);
        String paramValue9 = extra;
        paramValue9 = emptyToDefault(paramValue9);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 131), paramValue9);
        String paramValue10 = token;
        paramValue10 = emptyToDefault(paramValue10);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 134), paramValue10);
        AdEvent event = new AdEvent(AdEvent.appendParams(SecondaryStringDecoder.decrypt2(new byte[]{}, 3), params), PrimaryStringDecoder.decrypt2(new byte[]{}, 67));
        event.setToken(emptyToDefault(fromCache));
        String adId2 = adId;
        adId2 = emptyToDefault(adId2);
        event.setAdId(adId2);
        ReportManager.getInstance().submit(event);
    }

    public static void reportExitFloatList(List<ExitFloatAdItem> floatAdList, String sourceId, String adId, String eventId, String eventType, String reportAdType, String fromCache, String errorCode, String secondTokenId) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 3)) {
            return;
        }
        JSONArray adInfoArray = new JSONArray();
        if (null != floatAdList && floatAdList.size() > 0) {
            for (ExitFloatAdItem floatAd : floatAdList) {
                if (floatAd == null) {
                    continue;
                }
                AdModel adModel = floatAd.getAdModel();
                if (adModel == null) {
                    continue;
                }
                JSONObject obj = new JSONObject();
                if (!TextUtils.isEmpty(adModel.getPositionId())) {
                    String paramValue1 = adModel.getPositionId();
                    JsonUtil.putJsonSafely(obj, SecondaryStringDecoder.decrypt2(new byte[]{}, 157), paramValue1);
                }
                if (!TextUtils.isEmpty(adModel.getToken())) {
                    String paramValue2 = adModel.getToken();
                    JsonUtil.putJsonSafely(obj, PrimaryStringDecoder.decrypt2(new byte[]{}, 187), paramValue2);
                }
                String paramValue3 = String.valueOf(adModel.getAdStyle());
                JsonUtil.putJsonSafely(obj, SecondaryStringDecoder.decrypt2(new byte[]{}, 225), paramValue3);
                if (!TextUtils.isEmpty(adModel.getMaterialId())) {
                    String paramValue4 = adModel.getMaterialId();
                    JsonUtil.putJsonSafely(obj, PrimaryStringDecoder.decrypt2(new byte[]{}, 109), paramValue4);
                }
                AdTagInfo tagInfo = adModel.getAdReport();
                boolean isAdAppDlDeeplink = (tagInfo != null && 1 == tagInfo.getType());
                JsonUtil.putJsonSafely(obj, PrimaryStringDecoder.decrypt2(new byte[]{}, 10), String.valueOf(isAdAppDlDeeplink ? 1 : 0));
                if (obj.length() > 0) {
                    adInfoArray.put(obj);
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 210), PrimaryStringDecoder.decrypt2(new byte[]{}, 235));
        String paramValue6 = eventId;
        paramValue6 = emptyToDefault(paramValue6);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 104), paramValue6);
        String paramValue7 = eventType;
        paramValue7 = emptyToDefault(paramValue7);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 82), paramValue7);
        String paramValue8 = reportAdType;
        paramValue8 = emptyToDefault(paramValue8);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 26), paramValue8);
        String paramValue9 = fromCache;
        paramValue9 = emptyToDefault(paramValue9);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 226), paramValue9);
        String paramValue10 = errorCode;
        paramValue10 = emptyToDefault(paramValue10);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 183), paramValue10);
        String paramValue11 = secondTokenId;
        paramValue11 = emptyToDefault(paramValue11);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 180), paramValue11);
        String paramValue12 = adInfoArray.toString();
        paramValue12 = emptyToDefault(paramValue12);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 246), paramValue12);
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 206), params), SecondaryStringDecoder.decrypt2(new byte[]{}, 118));
        String adId2 = sourceId;
        adId2 = emptyToDefault(adId2);
        event.setAdId(adId2);
        ReportManager.getInstance().submit(event);
    }

    public static void reportAdSimple(AdModel adModel, String source, String adType) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 5)) {
            return;
        }
        if (null == adModel) {
            return;
        }
        String isAppDeepLink = String.valueOf(AdInfoUtils.hasAdExtraInfo(adModel) ? 1 : 0);
        DeviceInfo2.getPackageName();
        String adConfirmId = adModel.getTemplateInfo() == null ? "" : String.valueOf(adModel.getTemplateInfo().getId());
        Map<String, String> params = new HashMap<>();
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 232), PrimaryStringDecoder.decrypt2(new byte[]{}, 157));
        String paramValue2 = adModel.getPositionId();
        paramValue2 = emptyToDefault(paramValue2);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 103), paramValue2);
        String paramValue3 = String.valueOf(adModel.getAdStyle());
        paramValue3 = emptyToDefault(paramValue3);
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 229), paramValue3);
        String paramValue4 = isAppDeepLink;
        paramValue4 = emptyToDefault(paramValue4);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 166), paramValue4);
        String paramValue5 = adModel.getMaterialId();
        paramValue5 = emptyToDefault(paramValue5);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 122), paramValue5);
        String paramValue6 = source;
        paramValue6 = emptyToDefault(paramValue6);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 128), paramValue6);
        String paramValue7 = adConfirmId;
        paramValue7 = emptyToDefault(paramValue7);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 215), paramValue7);
        String paramValue8 = adType;
        paramValue8 = emptyToDefault(paramValue8);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 51), paramValue8);
        String paramValue9 = String.valueOf(adModel.getAdStyle());
        paramValue9 = emptyToDefault(paramValue9);
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 56), paramValue9);
        AdEvent event = new AdEvent(AdEvent.appendParams(SecondaryStringDecoder.decrypt2(new byte[]{}, 238), params), PrimaryStringDecoder.decrypt2(new byte[]{}, 38));
        event.setToken(emptyToDefault(adModel.getToken()));
        String adId = adModel.getAdId();
        adId = emptyToDefault(adId);
        event.setAdId(adId);
        ReportManager.getInstance().submit(event);
    }
}
