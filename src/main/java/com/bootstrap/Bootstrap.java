package com.bootstrap;

import android.content.Context;

import app.analytics.umeng.UmengTracker;
import app.data.cache.StatsAgent;
import app.database.EventUploader;
import app.device.info.DeviceInfoRegistry;
import app.sdk.bridge.AppSdk;
import ms.bz.bd.c.Pgl.pgla;

/**
 * Starts what analytics rests on when it starts: the security SDK's device providers, Umeng, and
 * the stats agent with its databases, then sends what earlier runs cached.
 */
public class Bootstrap {

    public static void start() {
        Context context = AppSdk.getInstance().getContext();
        if (context == null) {
            return;
        }
        pgla.O0OOOOo().O0OOOOo(context);
        DeviceInfoRegistry.registerProviders();
        UmengTracker.init(context);
        StatsAgent.getInstance().init(context);
        EventUploader uploader = EventUploader.getInstance();
        uploader.uploadPending();
        uploader.uploadBatch();
        uploader.uploadOtherBatch();
    }
}
