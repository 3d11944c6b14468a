/*
 * Lazily creates one process-wide instance that init fills with the application context and the
 * media's app id. init then sets up disk cache, database, downloads, activity tracking, a
 * connectivity receiver, anti-fraud, the hybrid SDK and device info, queues the config request and
 * marks the status ready. Other classes read the context and app id through the getters, so these
 * return null until init runs.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.download.DownloadHelper;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;
import com.vivo.mobilead.request.AdRequestTask;
import com.vivo.mobilead.util.AntiFraudManager;
import com.vivo.mobilead.util.DeviceInfoCollector;
import com.vivo.mobilead.util.HybridSdkManager;
import com.vivo.mobilead.util.SdkAvailabilityChecker;
import com.vivo.mobilead.util.SdkConfig;
import com.vivo.mobilead.util.ThirdPartyAdHelper;
import com.vivo.mobilead.util.ThreadUtil;

/** The ad SDK's centre: the app Context, the media's app id and the init state. */
public class AdManager {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_READY = 1;

    /**
     * Double-checked locking: volatile makes a fully built instance visible to threads that skip
     * the lock.
     */
    private static volatile AdManager instance;
    private Context context;
    private String appId;
    private String muid;
    /**
     * Becomes STATUS_READY at the end of init; isInit and getStatus read it.
     */
    private int status = STATUS_NONE;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /** Starts the SDK for the app's media id; the callback is told on the main thread. */
    public void init(Application app, String appId, final InitCallback callback) {
        // Most steps below get the application context kept here, while activity tracking and
        // anti-fraud get the Application itself.
        this.context = app.getApplicationContext();
        this.appId = appId;
        DiskCache.getInstance().init(context);
        CacheDatabase.getInstance().initialize(context);
        DownloadHelper.initDownload(context);
        ActivityTracker.getInstance().register(app);
        context.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        AntiFraudManager.getInstance().init(app);
        HybridSdkManager.start(context, appId);
        DeviceInfoCollector.getInstance().init(context);
        // the server config for this media; ConfigManager keeps it once parsed
        ThreadUtil.submit(new AdRequestTask(appId, null));
        // The TT SDK is started only when the checker reports it ready.
        if (SdkAvailabilityChecker.isTtSdkReady()) {
            ThirdPartyAdHelper.initTTAdSdk(context, appId);
        }
        // Status turns ready once these steps have run or been queued; the submitted config
        // request may not have finished yet.
        status = STATUS_READY;
        if (callback != null) {
            // The callback is posted to the main looper, so it runs after init returns even when
            // init is called on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public boolean isInit() {
        return status == STATUS_READY;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getMuid() {
        return muid;
    }

    public SdkConfig getSdkConfig() {
        return SdkConfig.getInstance();
    }

    public int getStatus() {
        return status;
    }

    public interface InitCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }
}
