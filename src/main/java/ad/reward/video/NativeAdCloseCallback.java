/*
 * Close listener installed on an AdInfo once a native ad has loaded. It drops that ad's cached
 * view and item from the loader and hands off to the loader's close handling, which stops the
 * tracked video.
 */
package ad.reward.video;

import ad.event.AdInfo;

public class NativeAdCloseCallback implements AdInfo.AdCloseListener {
    public final NativeAdLoadListener listener;

    public NativeAdCloseCallback(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClose() {
        // Any failure during this cleanup is caught and dropped, so onClose itself never throws.
        try {
            listener.loader.mNativeViews.remove(listener.adInfo.getAdId());
            listener.loader.mNativeBeans.remove(listener.adInfo.getAdId());
            listener.loader.closeMsg(listener.adInfo);

        } catch (Throwable th) {
        }
    }
}
