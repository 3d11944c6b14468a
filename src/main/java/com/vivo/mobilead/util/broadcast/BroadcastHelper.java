package com.vivo.mobilead.util.broadcast;

import android.app.Activity;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.AdReporter2;

/** Hooks an ad's page to the messages that {@link BroadcastDispatcher} routes by the ad's source. */
public class BroadcastHelper {
    public static void register(AdModel adModel, BroadcastListener listener) {
        if (adModel != null) {
            BroadcastDispatcher.getInstance().addListener(adModel.getAdSource(), listener);
        }
    }

    /** A message about the app the ad jumped to, while the ad's activity is still up: reported for the ad. */
    public static void handleEvent(EventMessage message, AdModel adModel, Activity activity) {
        if (message == null || adModel == null || activity == null || activity.isFinishing()) {
            return;
        }
        AdReporter2.reportJumpResult(adModel, 4, message.getCode(), "", message.getPayload());
    }
}
