package ad.hybrid.platform.sdk.core;

import android.content.Context;

/**
 * Stand-in for the quick-app platform SDK (outside SDK, not rebuilt): it keeps the app id it is given
 * and fails every start, as the platform is not on this device; it knows no platform or code info.
 */
public final class HybridSdk {
    private static final HybridSdk INSTANCE = new HybridSdk();
    private static String appId;

    public interface StartCallback {
        void onStartFailed(Exception e);

        void onStartSuccess();
    }

    public static HybridSdk getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String id) {
        appId = id;
    }

    public static void start(StartCallback callback) {
        callback.onStartFailed(new IllegalStateException(appId == null
                ? "quick-app SDK not initialised" : "quick-app platform unavailable"));
    }

    public String getInfo(String key) {
        return null;
    }

    public String getCodeInfo(String code) {
        return null;
    }
}
