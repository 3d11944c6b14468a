package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.mobilead.cache.AdEvent;
import com.vivo.mobilead.manager.ReportManager;

/** Sends one report URL as it is, through the report store and sender. */
public class TextReporter {
    public static void report(String url) {
        if (!TextUtils.isEmpty(url)) {
            ReportManager.getInstance().submit(new AdEvent(url, null));
        }
    }
}
