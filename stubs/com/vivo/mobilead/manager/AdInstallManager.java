package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.ad.model.AdKeyValue;

/**
 * Stand-in for the phone maker's app-platform service that launches an ad's app for the SDK (interaction
 * type 11). That service is not on this device: it is never ready, supports nothing and launches nothing,
 * so the click takes the SDK's own fallback (the ad's URL).
 */
public class AdInstallManager {
    private static volatile AdInstallManager instance;
    private final Context context;

    private AdInstallManager(Context context) {
        this.context = context;
    }

    public static AdInstallManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdInstallManager.class) {
                if (instance == null) {
                    instance = new AdInstallManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Whether the service has the launch of this request ready. */
    public boolean isReady(String requestId) {
        return false;
    }

    public boolean isSupported() {
        return false;
    }

    public boolean launch(AdKeyValue launchInfo) {
        return false;
    }
}
