/*
 * Starts the vivo ad SDK and records when it succeeds. On the SDK's success callback it sets the
 * ready flag, stamps the wall-clock time and then tells the registered InitCallback2. A failure is
 * only logged, so the flag stays false and the time stays 0.
 */
package app.ads.view.helper;

import android.app.Application;

import com.vivo.mobilead.manager.AdManager;

import ad.util.log.Logger;

/** Starts the vivo ad SDK for the app's media id and tells its callback once the SDK is ready. */
public class VivoAdInitializer {
    private static final String TAG = "VivoAdInitializer";
    private static final VivoAdInitializer instance = new VivoAdInitializer();
    private boolean initSuccess;
    private long initTime;
    private InitCallback2 initCallback;

    public interface InitCallback2 {
        void onReady();
    }

    public static VivoAdInitializer getInstance() {
        return instance;
    }

    /**
     * The callback is read only when success arrives. Setting it after that point does not replay
     * onReady.
     */
    public void setInitCallback(InitCallback2 callback) {
        this.initCallback = callback;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    /** When the SDK became ready, in milliseconds; 0 before. */
    public long getInitTime() {
        return initTime;
    }

    public void init(Application application, String appId) {
        AdManager.getInstance().init(application, appId, new AdManager.InitCallback() {
            @Override
            public void onSuccess() {
                initSuccess = true;
                // The flag and time are set before onReady runs, so a listener can already read
                // both.
                initTime = System.currentTimeMillis();
                if (initCallback != null) {
                    initCallback.onReady();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // No retry is made here; init must be called again to try once more.
                Logger.e(TAG, code + " " + msg);
            }
        });
    }
}
