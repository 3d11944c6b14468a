/*
 * Builds and submits analytics events for ad moments such as exposure, click, close, download,
 * install, play and open failures, plus load-result, token and exit-float-list reports. Each
 * public method first checks one bit index of AdConfigManager's report switch through
 * AdJumpUtils.isBitSet, and returns without building anything when that check fails. Otherwise it
 * fills a string map, passing most values through emptyToDefault, and gives the map to
 * AdEvent.appendParams together with a base string. It then sets the ad id, and in most methods
 * the token, on the new AdEvent and hands the event to the ReportManager singleton. No state is
 * kept between calls, so the methods can be called in any order.
 */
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

/**
 * Every method is static and builds a fresh map and AdEvent on each call, so callers share only
 * the AdConfigManager and ReportManager singletons reached through these methods.
 */
public class AdReportUtil {

    // Empty values are reported as "-10000".
    private static String emptyToDefault(String value) {
        // TextUtils.isEmpty treats null and "" alike, so both become "-10000"; a string of spaces
        // such as " " is not empty and passes through unchanged.
        if (TextUtils.isEmpty(value)) {
            return String.valueOf(-10000);
        }
        return value;
    }

    /**
     * Exposure report, gated on switch bit index 5 and dropped when adModel is null. It sends nine
     * entries: a constant pair, position id, ad style, deep-link flag, material id, source,
     * template id, ad type, and ad style again under a second key.
     */
    public static void reportExposure(AdModel adModel, String source, String adType) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 5)) {
            return;
        }
        if (null == adModel) {
            return;
        }
        // The flag is built as "1" or "0", so emptyToDefault never changes it; it is wrapped only
        // so that every map value goes through the same helper.
        String isAppDeepLink = String.valueOf(AdInfoUtils.hasAdExtraInfo(adModel) ? 1 : 0);
        DeviceInfo2.getPackageName();
        // With no template info this is "", which emptyToDefault later turns into "-10000"; with
        // template id 7 the value sent is "7".
        String adConfirmId = adModel.getTemplateInfo() == null ? "" : String.valueOf(adModel.getTemplateInfo().getId());
        // In a HashMap a repeated key keeps only the last value put, and iteration order is not
        // fixed, so appendParams receives the entries in no guaranteed order.
        Map<String, String> params = new HashMap<>();
        // The first entry is a constant key and value from two decoder lookups, unlike the later
        // entries, which carry data from the model or the arguments.
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 154), PrimaryStringDecoder.decrypt2(new byte[]{}, 26));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 241), emptyToDefault(adModel.getPositionId()));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 249), emptyToDefault(String.valueOf(adModel.getAdStyle())));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 145), emptyToDefault(isAppDeepLink));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 235), emptyToDefault(adModel.getMaterialId()));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 83), emptyToDefault(source));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 164), emptyToDefault(adConfirmId));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 100), emptyToDefault(adType));
        // Ad style goes through String.valueOf, so if getAdStyle returns a null object the value
        // becomes the text "null", which is not empty and therefore keeps no -10000 default.
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 2), emptyToDefault(String.valueOf(adModel.getAdStyle())));
        // The event is built from the base string extended with the map, plus a second decoder
        // string as the AdEvent's second constructor argument.
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 95), params), PrimaryStringDecoder.decrypt2(new byte[]{}, 209));
        // Token and ad id are set after construction and before submit, so the submitted event
        // carries them; blank values go out as "-10000".
        event.setToken(emptyToDefault(adModel.getToken()));
        event.setAdId(emptyToDefault(adModel.getAdId()));
        // Submission is handed to the ReportManager singleton; this method returns nothing and
        // gives the caller no result to check.
        ReportManager.getInstance().submit(event);
    }

    /** A deep link of the ad that could not be opened. */
    public static void reportDeepLinkFailure(AdModel adModel, String source, String adType) {
        // The literal "deeplinkFailure" serves both as the value of the event entry and as the
        // AdEvent's second argument.
        reportFailure(adModel, "deeplinkFailure", source, adType);
    }

    /** An app of the ad that could not be opened. */
    public static void reportAppOpenFailure(AdModel adModel, String source, String adType) {
        // Same path as the deep-link failure, with "appOpenFailure" in both places.
        reportFailure(adModel, "appOpenFailure", source, adType);
    }

    /**
     * Shared by both failure reports. Unlike the other methods, its keys are plain literals and
     * its base is ApiConfig.REPORT_URL. It sends only five entries: event, position id, material
     * id, source and ad type. Ad style, template id and the deep-link flag are not sent.
     */
    private static void reportFailure(AdModel adModel, String event, String source, String adType) {
        // Same bit index 5 gate as exposure and click; the null check sits in the same condition,
        // so a null adModel returns before any getter runs.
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

    /**
     * Click report: same gate, null check and layout as exposure but without the deep-link flag,
     * so the map holds eight entries.
     */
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
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 19), emptyToDefault(adModel.getPositionId()));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 188), emptyToDefault(String.valueOf(adModel.getAdStyle())));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 171), emptyToDefault(adModel.getMaterialId()));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 13), emptyToDefault(source));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 84), emptyToDefault(adConfirmId));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 70), emptyToDefault(adType));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 37), emptyToDefault(String.valueOf(adModel.getAdStyle())));
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 201), params), SecondaryStringDecoder.decrypt2(new byte[]{}, 132));
        event.setToken(emptyToDefault(adModel.getToken()));
        event.setAdId(emptyToDefault(adModel.getAdId()));
        ReportManager.getInstance().submit(event);
    }

    /**
     * Close is the only model-based report gated on switch bit index 4, so close events can be
     * switched on or off apart from the reports gated on bit 5.
     */
    public static void reportClose(AdModel adModel, String source, String adType) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 4)) {
            return;
        }
        if (null == adModel) {
            return;
        }
        // Like exposure, close includes the deep-link flag, so its map holds nine entries.
        String isAppDeepLink = String.valueOf(AdInfoUtils.hasAdExtraInfo(adModel) ? 1 : 0);
        DeviceInfo2.getPackageName();
        String adConfirmId = adModel.getTemplateInfo() == null ? "" : String.valueOf(adModel.getTemplateInfo().getId());
        Map<String, String> params = new HashMap<>();
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 12), PrimaryStringDecoder.decrypt2(new byte[]{}, 129));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 28), emptyToDefault(adModel.getPositionId()));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 245), emptyToDefault(String.valueOf(adModel.getAdStyle())));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 109), emptyToDefault(isAppDeepLink));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 58), emptyToDefault(adModel.getMaterialId()));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 231), emptyToDefault(source));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 85), emptyToDefault(adConfirmId));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 159), emptyToDefault(adType));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 237), emptyToDefault(String.valueOf(adModel.getAdStyle())));
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 110), params), SecondaryStringDecoder.decrypt2(new byte[]{}, 18));
        event.setToken(emptyToDefault(adModel.getToken()));
        event.setAdId(emptyToDefault(adModel.getAdId()));
        ReportManager.getInstance().submit(event);
    }

    /**
     * Download report: same nine-entry layout and bit index 5 gate as exposure, with its own
     * decoder keys, base string and second AdEvent argument.
     */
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
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 159), emptyToDefault(adModel.getPositionId()));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 110), emptyToDefault(String.valueOf(adModel.getAdStyle())));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 201), emptyToDefault(isAppDeepLink));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 130), emptyToDefault(adModel.getMaterialId()));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 151), emptyToDefault(source));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 70), emptyToDefault(adConfirmId));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 190), emptyToDefault(adType));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 56), emptyToDefault(String.valueOf(adModel.getAdStyle())));
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 240), params), PrimaryStringDecoder.decrypt2(new byte[]{}, 106));
        event.setToken(emptyToDefault(adModel.getToken()));
        event.setAdId(emptyToDefault(adModel.getAdId()));
        ReportManager.getInstance().submit(event);
    }

    /**
     * Install report: like click it has no deep-link flag entry, and it is gated on bit index 5.
     */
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
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 223), emptyToDefault(adModel.getPositionId()));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 180), emptyToDefault(String.valueOf(adModel.getAdStyle())));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 134), emptyToDefault(adModel.getMaterialId()));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 177), emptyToDefault(source));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 23), emptyToDefault(adConfirmId));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 175), emptyToDefault(adType));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 198), emptyToDefault(String.valueOf(adModel.getAdStyle())));
        // The base string here comes from the same lookup, Primary index 137, as in reportPlay;
        // the two reports differ in their map keys and in the second AdEvent argument.
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 137), params), SecondaryStringDecoder.decrypt2(new byte[]{}, 148));
        event.setToken(emptyToDefault(adModel.getToken()));
        event.setAdId(emptyToDefault(adModel.getAdId()));
        ReportManager.getInstance().submit(event);
    }

    /**
     * Play report: eight entries with no deep-link flag, gated on bit index 5 and dropped for a
     * null model.
     */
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
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 190), emptyToDefault(adModel.getPositionId()));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 215), emptyToDefault(String.valueOf(adModel.getAdStyle())));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 36), emptyToDefault(adModel.getMaterialId()));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 61), emptyToDefault(source));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 222), emptyToDefault(adConfirmId));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 230), emptyToDefault(adType));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 114), emptyToDefault(String.valueOf(adModel.getAdStyle())));
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 137), params), SecondaryStringDecoder.decrypt2(new byte[]{}, 66));
        event.setToken(emptyToDefault(adModel.getToken()));
        event.setAdId(emptyToDefault(adModel.getAdId()));
        ReportManager.getInstance().submit(event);
    }

    /**
     * Forwards every argument to reportWithExtra with extra set to "", so callers with no extra
     * data skip that argument.
     */
    public static void reportSimple(String sourceId, String adId, String eventId, String eventType, String reportAdType, String fromCache) {
        reportWithExtra(sourceId, adId, eventId, eventType, reportAdType, fromCache, "");
    }

    /**
     * Report without an AdModel, gated on switch bit index 1. It sends a constant pair, event id,
     * event type, report ad type, the cache flag and extra. Only the ad id is set on the event,
     * and setToken is not called.
     */
    public static void reportWithExtra(String sourceId, String adId, String eventId, String eventType, String reportAdType, String fromCache, String extra) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 1)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 4), SecondaryStringDecoder.decrypt2(new byte[]{}, 124));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 148), emptyToDefault(eventId));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 158), emptyToDefault(eventType));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 3), emptyToDefault(reportAdType));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 194), emptyToDefault(fromCache));
        // Extra is the one value here that skips emptyToDefault: the "" from reportSimple is sent
        // as "", and null is sent as the text "null" through String.valueOf.
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 96), String.valueOf(extra));
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 185), params), SecondaryStringDecoder.decrypt2(new byte[]{}, 83));
        // The event's ad id comes from sourceId, with "-10000" when sourceId is blank.
        event.setAdId(emptyToDefault(sourceId));
        ReportManager.getInstance().submit(event);
    }

    public static void reportLoadResult(String sourceId, String adId, String eventId, String eventType, String reportAdType, String fromCache, String errorCode, String downloadStatus, String downloadId, String downloadInfo) {
        // Forwards with extra set to "", which reportLoadResultWithExtra then turns into "-10000"
        // through emptyToDefault, unlike the "" kept by reportSimple.
        reportLoadResultWithExtra(sourceId, adId, eventId, eventType, reportAdType, fromCache, errorCode, downloadStatus, downloadId, downloadInfo, "");
    }

    /**
     * Load-result report, gated on switch bit index 2. Its map holds a constant pair and eight
     * argument values: event id, event type, cache flag, error code, download status, download id,
     * download info and extra. Each value is defaulted when blank.
     */
    public static void reportLoadResultWithExtra(String sourceId, String adId, String eventId, String eventType, String reportAdType, String fromCache, String errorCode, String downloadStatus, String downloadId, String downloadInfo, String extra) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 2)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 26), SecondaryStringDecoder.decrypt2(new byte[]{}, 255));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 201), emptyToDefault(eventId));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 213), emptyToDefault(eventType));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 23), emptyToDefault(fromCache));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 170), emptyToDefault(errorCode));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 153), emptyToDefault(downloadStatus));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 94), emptyToDefault(downloadId));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 203), emptyToDefault(downloadInfo));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 194), emptyToDefault(extra));
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 248), params), PrimaryStringDecoder.decrypt2(new byte[]{}, 30));
        event.setToken(emptyToDefault(reportAdType));
        // The ad id set on the event is sourceId, with "-10000" when it is blank.
        event.setAdId(emptyToDefault(sourceId));
        ReportManager.getInstance().submit(event);
    }

    /**
     * Report gated on switch bit index 3, with ten map entries. The token argument is sent as a
     * map entry, and sourceId is sent in the map rather than set as the ad id.
     */
    public static void reportWithToken(String sourceId, String adId, String eventId, String eventType, String reportAdType, String fromCache, String errorCode, String downloadStatus, String downloadId, String downloadInfo, String extra, String token) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 3)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 202), PrimaryStringDecoder.decrypt2(new byte[]{}, 132));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 39), emptyToDefault(sourceId));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 175), emptyToDefault(eventType));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 66), emptyToDefault(reportAdType));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 115), emptyToDefault(errorCode));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 98), emptyToDefault(downloadStatus));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 26), emptyToDefault(downloadId));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 87), emptyToDefault(downloadInfo));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 131), emptyToDefault(extra));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 134), emptyToDefault(token));
        // As in the other methods, the base and the second AdEvent argument come from decoder
        // lookups specific to this method.
        AdEvent event = new AdEvent(AdEvent.appendParams(SecondaryStringDecoder.decrypt2(new byte[]{}, 3), params), PrimaryStringDecoder.decrypt2(new byte[]{}, 67));
        event.setToken(emptyToDefault(fromCache));
        event.setAdId(emptyToDefault(adId));
        ReportManager.getInstance().submit(event);
    }

    /**
     * Exit-float report, gated on bit index 3 like reportWithToken. Each usable list item is
     * turned into a JSON object, the objects are collected in a JSONArray, and the array's text is
     * sent as one map entry beside the scalar fields.
     */
    public static void reportExitFloatList(List<ExitFloatAdItem> floatAdList, String sourceId, String adId, String eventId, String eventType, String reportAdType, String fromCache, String errorCode, String secondTokenId) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 3)) {
            return;
        }
        JSONArray adInfoArray = new JSONArray();
        // A null or empty list skips the loop and leaves the array empty; its text "[]" is not
        // empty, so it is sent as "[]" rather than "-10000".
        if (null != floatAdList && floatAdList.size() > 0) {
            for (ExitFloatAdItem floatAd : floatAdList) {
                // Null items and items without an AdModel are skipped one by one, and the rest of
                // the list is still processed.
                if (floatAd == null) {
                    continue;
                }
                AdModel adModel = floatAd.getAdModel();
                if (adModel == null) {
                    continue;
                }
                JSONObject obj = new JSONObject();
                // Position id, token and material id are added only when non-empty, so the object
                // leaves those keys out instead of carrying "-10000".
                if (!TextUtils.isEmpty(adModel.getPositionId())) {
                    JsonUtil.putJsonSafely(obj, SecondaryStringDecoder.decrypt2(new byte[]{}, 157), adModel.getPositionId());
                }
                if (!TextUtils.isEmpty(adModel.getToken())) {
                    JsonUtil.putJsonSafely(obj, PrimaryStringDecoder.decrypt2(new byte[]{}, 187), adModel.getToken());
                }
                // Ad style is added without any check, as its String.valueOf text.
                JsonUtil.putJsonSafely(obj, SecondaryStringDecoder.decrypt2(new byte[]{}, 225), String.valueOf(adModel.getAdStyle()));
                if (!TextUtils.isEmpty(adModel.getMaterialId())) {
                    JsonUtil.putJsonSafely(obj, PrimaryStringDecoder.decrypt2(new byte[]{}, 109), adModel.getMaterialId());
                }
                AdTagInfo tagInfo = adModel.getAdReport();
                // The flag is 1 only when the report tag exists and its type equals 1; a null tag
                // or a tag of type 2 gives "0".
                boolean isAdAppDlDeeplink = (tagInfo != null && 1 == tagInfo.getType());
                JsonUtil.putJsonSafely(obj, PrimaryStringDecoder.decrypt2(new byte[]{}, 10), String.valueOf(isAdAppDlDeeplink ? 1 : 0));
                // An object that received no keys is left out, so the array holds only objects
                // that carry data.
                if (obj.length() > 0) {
                    adInfoArray.put(obj);
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 210), PrimaryStringDecoder.decrypt2(new byte[]{}, 235));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 104), emptyToDefault(eventId));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 82), emptyToDefault(eventType));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 26), emptyToDefault(reportAdType));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 226), emptyToDefault(fromCache));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 183), emptyToDefault(errorCode));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 180), emptyToDefault(secondTokenId));
        // The whole array is sent as one entry, as its JSON text, with one object per kept item in
        // list order.
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 246), emptyToDefault(adInfoArray.toString()));
        AdEvent event = new AdEvent(AdEvent.appendParams(PrimaryStringDecoder.decrypt2(new byte[]{}, 206), params), SecondaryStringDecoder.decrypt2(new byte[]{}, 118));
        // Only the ad id, taken from sourceId, is set on the event; setToken is not called, and
        // secondTokenId travels as a map entry instead.
        event.setAdId(emptyToDefault(sourceId));
        ReportManager.getInstance().submit(event);
    }

    /**
     * General ad report with the same nine-entry layout and bit index 5 gate as exposure and
     * download, using its own decoder keys, base string and second AdEvent argument.
     */
    public static void reportAdSimple(AdModel adModel, String source, String adType) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportSwitch(), 5)) {
            return;
        }
        if (null == adModel) {
            return;
        }
        // Deep-link flag, "1" or "0" from AdInfoUtils.hasAdExtraInfo, sent as with exposure and
        // close.
        String isAppDeepLink = String.valueOf(AdInfoUtils.hasAdExtraInfo(adModel) ? 1 : 0);
        DeviceInfo2.getPackageName();
        String adConfirmId = adModel.getTemplateInfo() == null ? "" : String.valueOf(adModel.getTemplateInfo().getId());
        Map<String, String> params = new HashMap<>();
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 232), PrimaryStringDecoder.decrypt2(new byte[]{}, 157));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 103), emptyToDefault(adModel.getPositionId()));
        params.put(SecondaryStringDecoder.decrypt2(new byte[]{}, 229), emptyToDefault(String.valueOf(adModel.getAdStyle())));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 166), emptyToDefault(isAppDeepLink));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 122), emptyToDefault(adModel.getMaterialId()));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 128), emptyToDefault(source));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 215), emptyToDefault(adConfirmId));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 51), emptyToDefault(adType));
        params.put(PrimaryStringDecoder.decrypt2(new byte[]{}, 56), emptyToDefault(String.valueOf(adModel.getAdStyle())));
        AdEvent event = new AdEvent(AdEvent.appendParams(SecondaryStringDecoder.decrypt2(new byte[]{}, 238), params), PrimaryStringDecoder.decrypt2(new byte[]{}, 38));
        // As in the other model-based reports, token and ad id come from the model, with "-10000"
        // when blank.
        event.setToken(emptyToDefault(adModel.getToken()));
        event.setAdId(emptyToDefault(adModel.getAdId()));
        ReportManager.getInstance().submit(event);
    }
}
