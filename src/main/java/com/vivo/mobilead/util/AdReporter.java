package com.vivo.mobilead.util;

import com.vivo.mobilead.model.ApiConfig;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ClickInfo;
import com.vivo.mobilead.model.ReportInfo;

import java.util.HashMap;
import java.util.Map;

/** Reports the SDK's own ad requests, and what an ad's views saw, to the report server (as AdReporter2 does for what became of an ad). */
public class AdReporter {

    /** An ad request as it starts: its position, source, kind and count; status and code tell how far it got. */
    public static void reportVideoEnd(String slotId, String appId, String positionId, String sourceId, int orientation,
                                      int templateType, int adScene, int status, int loadCount, int code, int priceFloor,
                                      int sourceType, boolean hasExtras) {
        Map<String, String> params = new HashMap<>();
        params.put("slotId", slotId);
        params.put("appId", appId);
        params.put("positionId", positionId);
        params.put("sourceId", sourceId);
        params.put("orientation", String.valueOf(orientation));
        params.put("templateType", String.valueOf(templateType));
        params.put("adScene", String.valueOf(adScene));
        params.put("status", String.valueOf(status));
        params.put("loadCount", String.valueOf(loadCount));
        params.put("code", String.valueOf(code));
        params.put("priceFloor", String.valueOf(priceFloor));
        params.put("sourceType", String.valueOf(sourceType));
        params.put("hasExtras", String.valueOf(hasExtras));
        submit(null, "request", params);
    }

    /** A tracking event the ad's web page sent (type), with its click info, for the ad slot. */
    public static void reportWithKeys(AdModel adModel, ReportInfo.Type reportType, String slotId, String type,
                                      String clickInfo, String x, String y) {
        Map<String, String> params = new HashMap<>();
        params.put("slotId", slotId);
        params.put("type", type);
        params.put("clickInfo", clickInfo);
        params.put("x", x);
        params.put("y", y);
        submit(adModel, reportType, params);
    }

    /** A report of the ad (type) with the click's down/up points on screen and in the view, the ad id and extras. */
    public static void reportAdEvent(AdModel adModel, ApiConfig.ReportType reportType, int rawDownX, int rawDownY,
                                     int rawUpX, int rawUpY, int downX, int downY, int upX, int upY,
                                     String adId, String extra, String clickInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("rawDownX", String.valueOf(rawDownX));
        params.put("rawDownY", String.valueOf(rawDownY));
        params.put("rawUpX", String.valueOf(rawUpX));
        params.put("rawUpY", String.valueOf(rawUpY));
        params.put("downX", String.valueOf(downX));
        params.put("downY", String.valueOf(downY));
        params.put("upX", String.valueOf(upX));
        params.put("upY", String.valueOf(upY));
        params.put("adId", adId);
        params.put("extra", extra);
        params.put("clickInfo", clickInfo);
        submit(adModel, reportType, params);
    }

    /** An ad event (show, click, video start/end) with the source the ad was shown from. */
    public static void reportSimple(AdModel adModel, ApiConfig.ReportEvent reportEvent, String sourceAppend, String extra) {
        Map<String, String> params = new HashMap<>();
        params.put("source", sourceAppend);
        params.put("extra", extra);
        submit(adModel, reportEvent, params);
    }

    /** The ad was shown, with the on-screen bounds of its view. */
    public static void reportExposure(AdModel adModel, ApiConfig.ReportEvent reportEvent, int left, int top, int right, int bottom,
                                      String sourceAppend, String extra) {
        Map<String, String> params = new HashMap<>();
        params.put("bounds", left + "," + top + "," + right + "," + bottom);
        params.put("source", sourceAppend);
        params.put("extra", extra);
        submit(adModel, reportEvent, params);
    }

    /** A click on the ad: touch positions, the clicked widget's info and the click's extra data. */
    public static void reportWithFeedback(AdModel adModel, ApiConfig.ReportEvent reportEvent, int rawX, int rawY, int x, int y,
                                          int downRawX, int downRawY, int upRawX, int upRawY, ClickInfo clickInfo,
                                          String sourceAppend, String extra, String feedback) {
        Map<String, String> params = new HashMap<>();
        params.put("rawX", String.valueOf(rawX));
        params.put("rawY", String.valueOf(rawY));
        params.put("x", String.valueOf(x));
        params.put("y", String.valueOf(y));
        params.put("down", downRawX + "," + downRawY);
        params.put("up", upRawX + "," + upRawY);
        if (clickInfo != null) {
            params.put("clickInfo", clickInfo.getText() + "," + clickInfo.getDistanceX() + "," + clickInfo.getDistanceY());
        }
        params.put("source", sourceAppend);
        params.put("extra", extra);
        params.put("feedback", feedback);
        submit(adModel, reportEvent, params);
    }

    private static void submit(AdModel adModel, Object reportEvent, Map<String, String> params) {
        params.put("event", String.valueOf(reportEvent));
        AdReporter2.submit(adModel, params);
    }
}
