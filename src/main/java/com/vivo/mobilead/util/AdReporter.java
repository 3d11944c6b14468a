package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.AdEvent;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.ReportInfo;

import java.util.HashMap;
import java.util.Map;

/** Reports what an ad's views saw (a page's tracking events) to the report server. */
public class AdReporter {

    /** A tracking event the ad's web page sent (type), with its click info, for the ad slot. */
    public static void reportWithKeys(AdModel adModel, ReportInfo.Type reportType, String slotId, String type,
                                      String clickInfo, String x, String y) {
        Map<String, String> params = new HashMap<>();
        params.put("event", String.valueOf(reportType));
        params.put("slotId", slotId);
        params.put("type", type);
        params.put("clickInfo", clickInfo);
        params.put("x", x);
        params.put("y", y);
        AdEvent event = new AdEvent(AdEvent.appendParams(ApiConfig.REPORT_URL, params), params.get("event"));
        if (adModel != null) {
            event.setToken(adModel.getToken());
            event.setAdId(adModel.getAdId());
        }
        ReportManager.getInstance().submit(event);
    }
}
