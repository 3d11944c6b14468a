package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.AdEvent;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

/** Reports what became of an ad's click, deep link, jump or app launch to the report server. */
public class AdReporter2 {

    /** A third-party source's feed ad request (source: the ad source's id; bidding: loaded with a bid). */
    public static void reportFeedRequest(String token, String requestId, String event, int count, int mode, int type,
                                         int source, int renderType, boolean bidding) {
        Map<String, String> params = feedParams(event, token, requestId, null, String.valueOf(source), bidding);
        params.put("count", String.valueOf(count));
        params.put("mode", String.valueOf(mode));
        params.put("type", String.valueOf(type));
        params.put("renderType", String.valueOf(renderType));
        submit(null, params);
    }

    /** A third-party source's feed ad load: status 1 loaded, 2 failed with the code and message. */
    public static void reportFeedLoadResult(String token, String requestId, String event, String adId, int mode, int type,
                                            int status, int code, String message, Integer source, boolean bidding) {
        Map<String, String> params = feedParams(event, token, requestId, adId, String.valueOf(source), bidding);
        params.put("mode", String.valueOf(mode));
        params.put("type", String.valueOf(type));
        params.put("status", String.valueOf(status));
        params.put("code", String.valueOf(code));
        params.put("msg", message);
        submit(null, params);
    }

    /** A click on a third-party source's ad. */
    public static void reportAdClickDetail(String event, String source, String adId, String requestId, String token,
                                           int clickPosition, boolean auto, boolean bidding) {
        Map<String, String> params = feedParams(event, token, requestId, adId, source, bidding);
        params.put("clickPosition", String.valueOf(clickPosition));
        params.put("auto", String.valueOf(auto));
        submit(null, params);
    }

    /** A third-party source's ad shown, duration ms after it was requested. */
    public static void reportAdShowDetail(String event, String source, String adId, String requestId, String token,
                                          long duration, int type, boolean bidding) {
        Map<String, String> params = feedParams(event, token, requestId, adId, source, bidding);
        params.put("duration", String.valueOf(duration));
        params.put("type", String.valueOf(type));
        submit(null, params);
    }

    /** The ad's own callback tracking for a show or click. */
    public static void reportAdCallback(AdModel adModel, ApiConfig.CallbackEvent event, String x, String y) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = adParams(adModel, String.valueOf(event));
        params.put("x", x);
        params.put("y", y);
        submit(adModel, params);
    }

    private static Map<String, String> feedParams(String event, String token, String requestId, String adId,
                                                  String source, boolean bidding) {
        Map<String, String> params = adParams(null, event);
        params.put("token", token);
        params.put("requestId", requestId);
        params.put("adId", adId);
        params.put("source", source);
        params.put("bidding", String.valueOf(bidding));
        return params;
    }

    /** An ad web page's load state (status 1: failed) for the page url. */
    public static void reportAdStatus(AdModel adModel, String url, int status, int type) {
        Map<String, String> params = adParams(adModel, "webStatus");
        params.put("url", url);
        params.put("status", String.valueOf(status));
        params.put("type", String.valueOf(type));
        submit(adModel, params);
    }

    /** A played video's preload outcome (status 1: played to the end). */
    public static void reportPreload(String adId, String positionId, String requestId, String materialId, int status,
                                     String source, String subSource, int adType, String message, String extra) {
        Map<String, String> params = adParams(null, "preload");
        params.put("adId", adId);
        params.put("positionId", positionId);
        params.put("requestId", requestId);
        params.put("materialId", materialId);
        params.put("status", String.valueOf(status));
        params.put("source", source);
        params.put("subSource", subSource);
        params.put("adType", String.valueOf(adType));
        params.put("msg", message);
        params.put("extra", extra);
        submit(null, params);
    }

    /** A video event of an express ad (status 1: it happened) for its position and request. */
    public static void reportEventWithParams(String event, String adType, String positionId, String requestId,
                                             String extra, int status, boolean bidding) {
        Map<String, String> params = adParams(null, event);
        params.put("adType", adType);
        params.put("positionId", positionId);
        params.put("requestId", requestId);
        params.put("extra", extra);
        params.put("status", String.valueOf(status));
        params.put("bidding", String.valueOf(bidding));
        submit(null, params);
    }

    /** One of the ad's information links was opened, from the given source. */
    public static void reportAdStatus(AdModel adModel, String source) {
        Map<String, String> params = adParams(adModel, "info");
        params.put("source", source);
        submit(adModel, params);
    }

    private static Map<String, String> adParams(AdModel adModel, String event) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        if (adModel != null) {
            params.put("adId", adModel.getAdId());
            params.put("positionId", adModel.getPositionId());
            params.put("materialId", adModel.getMaterialId());
        }
        return params;
    }

    static void submit(AdModel adModel, Map<String, String> params) {
        AdEvent event = new AdEvent(AdEvent.appendParams(ApiConfig.REPORT_URL, params), params.get("event"));
        if (adModel != null) {
            event.setToken(adModel.getToken());
            event.setAdId(adModel.getAdId());
        }
        ReportManager.getInstance().submit(event);
    }

    /** An action on an ad (type) and whether it worked (1) or not (2, with the reason). */
    public static void reportAdAction(AdModel adModel, int type, int status, String message, String requestToken) {
        Map<String, String> params = adParams(adModel, "action");
        params.put("type", String.valueOf(type));
        params.put("status", String.valueOf(status));
        params.put("msg", message);
        params.put("requestToken", requestToken);
        submit(adModel, params);
    }

    public static void reportAdEventAsync(final AdModel adModel, final int status, final int code, final String message,
                                          final String requestToken, final int resultType, final int clickPosition,
                                          final String source) {
        ThreadUtil.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                reportAdEvent(adModel, status, code, message, requestToken, resultType, clickPosition, source);
            }
        });
    }

    /** A click's deep-link outcome: status 0 opened, 1 failed with the code and message. */
    public static void reportAdEvent(AdModel adModel, int status, int code, String message, String requestToken,
                                     int resultType, int clickPosition, String source) {
        Map<String, String> params = adParams(adModel, "click");
        params.put("status", String.valueOf(status));
        params.put("code", String.valueOf(code));
        params.put("msg", message);
        params.put("requestToken", requestToken);
        params.put("resultType", String.valueOf(resultType));
        params.put("clickPosition", String.valueOf(clickPosition));
        params.put("source", source);
        submit(adModel, params);
    }

    public static void reportDeepLinkResult(AdModel adModel, int status, String requestToken, int resultType,
                                            int clickPosition, String source) {
        Map<String, String> params = adParams(adModel, "deeplink");
        params.put("status", String.valueOf(status));
        params.put("requestToken", requestToken);
        params.put("resultType", String.valueOf(resultType));
        params.put("clickPosition", String.valueOf(clickPosition));
        params.put("source", source);
        submit(adModel, params);
    }

    public static void reportAdWithCode(AdModel adModel, int code, String message) {
        Map<String, String> params = adParams(adModel, "download");
        params.put("code", String.valueOf(code));
        params.put("msg", message);
        submit(adModel, params);
    }

    /** A download a web page started, with the ad id, and whether the user had tapped the page (0) or not (1). */
    public static void reportAdEvent(AdModel adModel, String requestToken, int status) {
        Map<String, String> params = adParams(adModel, "webDownload");
        params.put("requestToken", requestToken);
        params.put("status", String.valueOf(status));
        submit(adModel, params);
    }

    /** An event an ad page reported for one of its items. */
    public static void reportAdParam(AdModel adModel, String itemId, String extra) {
        Map<String, String> params = adParams(adModel, "pageEvent");
        params.put("itemId", itemId);
        params.put("extra", extra);
        submit(adModel, params);
    }

    /** A web page's download click: the app's install state and what the click came to. */
    public static void reportExposure(AdModel adModel, int installStatus, AdRequestParams request, String source,
                                      boolean auto, String event) {
        Map<String, String> params = adParams(adModel, event);
        params.put("installStatus", String.valueOf(installStatus));
        params.put("source", source);
        params.put("auto", String.valueOf(auto));
        params.put("requestToken", request.requestToken);
        params.put("tag", request.source);
        params.put("clickPosition", String.valueOf(request.clickPosition));
        params.put("downloadState", String.valueOf(request.downloadState));
        params.put("actionType", String.valueOf(request.actionType));
        submit(adModel, params);
    }

    /** A jump to another app (type) and whether it worked (1) or not (2). */
    public static void reportJumpResult(AdModel adModel, int type, int status, String message, String source) {
        Map<String, String> params = adParams(adModel, "jump");
        params.put("type", String.valueOf(type));
        params.put("status", String.valueOf(status));
        params.put("msg", message);
        params.put("source", source);
        submit(adModel, params);
    }

    public static void reportAppLaunch(AdModel adModel, String source, String eventId, String result, String extra) {
        Map<String, String> params = adParams(adModel, "launch");
        params.put("source", source);
        params.put("eventId", eventId);
        params.put("result", result);
        params.put("extra", extra);
        submit(adModel, params);
    }

    /** A time in milliseconds written as text; 0 when there is none. */
    public static long parseTimeMillis(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** An ad app's download was paused (DownloadController). */
    public static void reportAdAction(AdModel adModel, String requestId) {
        Map<String, String> params = adParams(adModel, "downloadPause");
        params.put("requestId", requestId);
        submit(adModel, params);
    }

    /** An ad app's download was resumed, by the given action. */
    public static void reportAdInfo(AdModel adModel, int actionCode, String requestId) {
        Map<String, String> params = adParams(adModel, "downloadResume");
        params.put("action", String.valueOf(actionCode));
        params.put("requestId", requestId);
        submit(adModel, params);
    }

    /** The downloaded app's install was started. */
    public static void reportAdInfo(AdModel adModel) {
        submit(adModel, adParams(adModel, "installStart"));
    }

    /** The wait for the app's install ended: 0 timed out, 1 cancelled. */
    public static void reportAdCount(AdModel adModel, int state) {
        Map<String, String> params = adParams(adModel, "installWait");
        params.put("state", String.valueOf(state));
        submit(adModel, params);
    }

    /** The download was cancelled (0) or the app is installed (1). */
    public static void reportAdProgress(AdModel adModel, int state) {
        Map<String, String> params = adParams(adModel, "installState");
        params.put("state", String.valueOf(state));
        submit(adModel, params);
    }

    /** The download failed (status 0, with its code) or was paused (status 1). */
    public static void reportAdDetail(AdModel adModel, int status, int code, String requestId) {
        Map<String, String> params = adParams(adModel, "downloadState");
        params.put("status", String.valueOf(status));
        params.put("code", String.valueOf(code));
        params.put("requestId", requestId);
        submit(adModel, params);
    }

    /** The download started, by the given action and source. */
    public static void reportAdStatus(AdModel adModel, int actionCode, int sourceType, String requestId) {
        Map<String, String> params = adParams(adModel, "downloadStart");
        params.put("action", String.valueOf(actionCode));
        params.put("sourceType", String.valueOf(sourceType));
        params.put("requestId", requestId);
        submit(adModel, params);
    }

    /** A dislike reason the user chose for the ad (DislikeDialog), with where the ad was shown. */
    public static void reportAdClick(AdModel adModel, String reasonId, String source) {
        Map<String, String> params = adParams(adModel, "dislike");
        params.put("reason", reasonId);
        params.put("source", source);
        submit(adModel, params);
    }

    /** A click on one of the app's detail links on the end card (FiveElementView), with where the ad was shown. */
    public static void reportFiveElementClick(AdModel adModel, String source) {
        Map<String, String> params = adParams(adModel, "fiveElement");
        params.put("source", source);
        submit(adModel, params);
    }

    public static void reportAdCallback(AdModel adModel, String event, String x, String y) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = adParams(adModel, event);
        params.put("x", x);
        params.put("y", y);
        submit(adModel, params);
    }

    /** A reward video failed to play (status). */
    public static void reportAdSimple(AdModel adModel, int status, String sourceAppend, String adId) {
        Map<String, String> params = adParams(adModel, "videoError");
        params.put("status", String.valueOf(status));
        params.put("source", sourceAppend);
        submit(adModel, params);
    }

    /** A reward video started. */
    public static void reportAdWithExtras(AdModel adModel, String sourceAppend, String adId, String version) {
        Map<String, String> params = adParams(adModel, "videoStart");
        params.put("source", sourceAppend);
        params.put("version", version);
        submit(adModel, params);
    }

    /** The video's first frame was drawn, after loadTime ms. */
    public static void reportVideoRender(AdModel adModel, String sourceAppend, String adId, String version, long loadTime, String videoUrl) {
        Map<String, String> params = adParams(adModel, "videoRender");
        params.put("source", sourceAppend);
        params.put("version", version);
        params.put("loadTime", String.valueOf(loadTime));
        params.put("url", videoUrl);
        submit(adModel, params);
    }

    /** The ad is shown (scene), at the given play stage. */
    public static void reportAdShow(AdModel adModel, String sourceAppend, String adId, String version, int scene, String itemId, int playStage) {
        Map<String, String> params = adParams(adModel, "show");
        params.put("source", sourceAppend);
        params.put("version", version);
        params.put("scene", String.valueOf(scene));
        params.put("itemId", itemId);
        params.put("playStage", String.valueOf(playStage));
        submit(adModel, params);
    }

    /** A click on the ad, with where it was and what it did. */
    public static void reportAdDetail(AdModel adModel, AdRequestParams request, String actionParams, String version, String actionDefine, int filterType, String itemId) {
        Map<String, String> params = adParams(adModel, "clickDetail");
        params.put("source", request.source);
        params.put("x", String.valueOf(request.x));
        params.put("y", String.valueOf(request.y));
        params.put("rawX", String.valueOf(request.rawX));
        params.put("rawY", String.valueOf(request.rawY));
        params.put("clickResult", String.valueOf(request.clickResult));
        params.put("actionParams", actionParams);
        params.put("version", version);
        params.put("action", actionDefine);
        params.put("filterType", String.valueOf(filterType));
        params.put("itemId", itemId);
        submit(adModel, params);
    }

    /** The feedback entry of the ad was clicked. */
    public static void reportFeedbackClick(AdModel adModel, String sourceAppend) {
        Map<String, String> params = adParams(adModel, "feedback");
        params.put("source", sourceAppend);
        submit(adModel, params);
    }

    /** The exposure of the ad starts (scene). */
    public static void reportAdExposureStart(AdModel adModel, String sourceAppend, String adId, String version, int scene, String itemId) {
        Map<String, String> params = adParams(adModel, "exposureStart");
        params.put("source", sourceAppend);
        params.put("version", version);
        params.put("scene", String.valueOf(scene));
        params.put("itemId", itemId);
        submit(adModel, params);
    }

    /** The ad was exposed (scene). */
    public static void reportAdExposure(AdModel adModel, String sourceAppend, String adId, String version, int scene, String itemId, int filterType) {
        Map<String, String> params = adParams(adModel, "exposure");
        params.put("source", sourceAppend);
        params.put("version", version);
        params.put("scene", String.valueOf(scene));
        params.put("itemId", itemId);
        params.put("filterType", String.valueOf(filterType));
        submit(adModel, params);
    }

    /** The video played to its end: played time and duration (ms). */
    public static void reportVideoComplete(AdModel adModel, int playTime, int duration, int scene, String sourceAppend, String adId) {
        Map<String, String> params = adParams(adModel, "videoComplete");
        params.put("playTime", String.valueOf(playTime));
        params.put("duration", String.valueOf(duration));
        params.put("scene", String.valueOf(scene));
        params.put("source", sourceAppend);
        submit(adModel, params);
    }

    /** The user came back from the ad's page and the ad was closed. */
    public static void reportAdPlayInfo(AdModel adModel, String sourceAppend) {
        Map<String, String> params = adParams(adModel, "playReturn");
        params.put("source", sourceAppend);
        submit(adModel, params);
    }

    /** The accelerometer values the ad's widget saw when the ad was destroyed. */
    public static void reportAdWithCoordinates(AdModel adModel, String sourceAppend, double x, double y, double z) {
        Map<String, String> params = adParams(adModel, "sensor");
        params.put("source", sourceAppend);
        params.put("x", String.valueOf(x));
        params.put("y", String.valueOf(y));
        params.put("z", String.valueOf(z));
        submit(adModel, params);
    }

    /** The ad was closed at the given play time (type). */
    public static void reportEvent(AdModel adModel, String sourceAppend, String adId, int scene, int playTime, int type) {
        Map<String, String> params = adParams(adModel, "close");
        params.put("source", sourceAppend);
        params.put("scene", String.valueOf(scene));
        params.put("playTime", String.valueOf(playTime));
        params.put("type", String.valueOf(type));
        submit(adModel, params);
    }

    /** The ad was closed after a click, at the given play time (type, action). */
    public static void reportStats(AdModel adModel, String sourceAppend, String adId, int scene, int playTime, int type, String actionType, int filterType, String extra) {
        Map<String, String> params = adParams(adModel, "close");
        params.put("source", sourceAppend);
        params.put("scene", String.valueOf(scene));
        params.put("playTime", String.valueOf(playTime));
        params.put("type", String.valueOf(type));
        params.put("action", actionType);
        params.put("filterType", String.valueOf(filterType));
        params.put("extra", extra);
        submit(adModel, params);
    }

    /** A click on the ad's card or end card, with its kind. */
    public static void reportAdEventWithFlag(AdModel adModel, int scene, AdRequestParams request, String version, boolean callListener, String actionParams, int filterType) {
        Map<String, String> params = adParams(adModel, "clickType");
        params.put("scene", String.valueOf(scene));
        params.put("source", request.source);
        params.put("x", String.valueOf(request.x));
        params.put("y", String.valueOf(request.y));
        params.put("clickArea", String.valueOf(request.area));
        params.put("clickResult", String.valueOf(request.clickResult));
        params.put("version", version);
        params.put("listener", String.valueOf(callListener));
        params.put("actionParams", actionParams);
        params.put("filterType", String.valueOf(filterType));
        submit(adModel, params);
    }
}
