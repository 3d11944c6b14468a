package com.vivo.mobilead.manager;

import android.net.Uri;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.AdEvent;
import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.request.TrackingListener;
import com.vivo.mobilead.request.TrackingTask;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.ThreadUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sends the SDK's report URLs. Each report is kept in the {@link CacheDatabase} until it is sent;
 * reports that failed are loaded again by {@link #retryPending()} and sent by {@link #flush()}.
 */
public class ReportManager {
    private static final String TAG = "ReportManager";
    private static final ReportManager INSTANCE = new ReportManager();
    private final List<AdEvent> pending = new ArrayList<>();
    private final Set<String> queued = new HashSet<>();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public static String appendQueryParam(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    /** Stores the report and sends it. */
    public void submit(AdEvent event) {
        CacheDatabase.getInstance().insert(event);
        report(event);
    }

    /** Sends a stored report; once sent it leaves the store, else its count goes up for a later retry. */
    public void report(final AdEvent event) {
        if (event == null) {
            return;
        }
        synchronized (pending) {
            queued.add(event.getUrl());
        }
        ThreadUtil.executeOnCachedPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    new TrackingTask(null, event.getUrl(), new TrackingListener() {
                        @Override
                        public void onSuccess() {
                            CacheDatabase.getInstance().delete(event);
                        }

                        @Override
                        public void onFailure(AdError error) {
                            event.setCount(event.getCount() + 1);
                            CacheDatabase.getInstance().update(event);
                        }
                    }).call();
                } catch (Exception e) {
                    Logger.logError(TAG, String.valueOf(e));
                } finally {
                    synchronized (pending) {
                        queued.remove(event.getUrl());
                    }
                }
            }
        });
    }

    /** Loads the reports that were not sent yet. */
    public void retryPending() {
        List<AdEvent> events = CacheDatabase.getInstance().queryAll();
        synchronized (pending) {
            for (AdEvent event : events) {
                if (queued.add(event.getUrl())) {
                    pending.add(event);
                }
            }
        }
    }

    /** Sends the loaded reports. */
    public void flush() {
        List<AdEvent> events;
        synchronized (pending) {
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (AdEvent event : events) {
            report(event);
        }
    }

    public void reportError(Throwable error, boolean fatal, String first, String second, String third) {
        Logger.logErrorWithThrowable(TAG, fatal + " " + first + " " + second + " " + third, error);
    }
}
