package ad.reward.video;

import ad.event.AdInfo;

public class NativeAdCloseCallback implements AdInfo.AdCloseListener {
    public final NativeAdLoadListener listener;

    public NativeAdCloseCallback(NativeAdLoadListener listener1) {
        listener = listener1;
    }

    @Override
    public void onClose() {
        try {
            listener.loader.mNativeViews.remove(listener.adInfo.getAdId());
            listener.loader.mNativeBeans.remove(listener.adInfo.getAdId());
            listener.loader.closeMsg(listener.adInfo);

        } catch (Throwable th) {
        }
    }
}
