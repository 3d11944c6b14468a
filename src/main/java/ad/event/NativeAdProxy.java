/*
 * Wraps one NativeAdManager behind a shared instance created lazily and forwards each ad call to
 * it. Any Throwable from the manager becomes a default result: false, null or nothing. If the
 * constructor fails, manager stays null and every forwarding method returns its default without
 * calling out. onAdClicked instead goes through AdManager to the matching AdInfo.
 */
package ad.event;

import ads.nativeview.dispatch.NativeAdManager;

import ad.util.log.Logger;
import ad.util.text.StringDecryptKt;
import ad.util.text.StringDecoder;
import adsdk.ad.core.item.NativeAdData;

public class NativeAdProxy {
    public NativeAdManager manager = null;
    public static NativeAdProxy instance;
    /**
     * Used as the log tag by dispatchAd and removeNativeData.
     */
    public static String TAG = "NativeDispachProxy";

    public NativeAdProxy() {
        // Catches only Exception; on failure manager stays null, which every method checks before
        // use.
        try {
            manager = new NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NativeAdProxy getInstance() {
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    public void closeAd(String source) {
        if (manager != null) {
            try {
                manager.closeNativeAD(source);
            } catch (Throwable ignored) {
            }
        }
    }

    public void sendEventCallback(int localId) {
        if (manager != null) {
            try {
                manager.eventCallBack(localId, 1, null);
            } catch (Throwable ignored) {
            }
        }
    }

    /** A click on the ad view of this request: the request tells the game. */
    public void onAdClicked(int id) {
        // An id with no AdInfo returns null, and the click is then ignored.
        AdInfo adInfo = AdManager.instance().getAdParamById(id);
        if (adInfo != null) {
            adInfo.onClicked();
        }
    }

    public boolean openEmbeddedAd(NativeAdData adData, AdHost adHost) {
        if (manager != null) {
            try {
                // Returns false both when the manager is missing or throws and when it returns
                // false, so callers cannot tell these cases apart.
                return manager.openEmbeddedAd(adData, adHost);
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    public boolean dispatchAd(AdInfo adInfo, AdHost adHost) {
        if (manager != null) {
            try {
                return manager.dispatchNativeAd(adInfo, adHost);
            } catch (Throwable e) {
                // Unlike most methods here, failures are logged with the exception message before
                // returning false.
                Logger.error(TAG, StringDecryptKt.decrypt2(new byte[]{}, 157) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    public Object getNativeData(int localDataId) {
        if (manager != null) {
            try {
                return manager.getNativeDataById(localDataId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Returns null for a missing manager, a thrown error, or no data from the manager.
        return null;
    }

    public void closeAdById(int id) {
        if (manager != null) {
            try {
                manager.closeNativeAdById(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void removeNativeData(int id) {
        // Logs on every call, even when manager is null.
        Logger.error(TAG, StringDecoder.decode(new byte[]{}, 199));
        if (manager != null) {
            try {
                manager.removeNativeData(id);
            } catch (Throwable ignored) {
            }
        }
    }

    public boolean closeEmbeddedAd(AdInfo adInfo) {
        if (manager != null) {
            try {
                return manager.closeEmbeddedAd(adInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void putNativeData(int id, Object data) {
        if (manager != null) {
            try {
                manager.putNativeData(id, data);
            } catch (Throwable ignored) {
            }
        }
    }
}
