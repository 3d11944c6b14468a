/*
 * Passes the view binder's register request on to NativeAdLoader.registerView, together with the
 * loaded item and the AdInfo of the listener that created this callback.
 */
package ad.reward.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import adsdk.ad.core.item.AdBaseItem;
import adsdk.ad.core.item.NativeAdData;
import adsdk.ad.core.item.ViewBinder;

public class NativeAdRegisterCallback implements NativeAdData.BinderRegisterListener {
    public final AdBaseItem item;
    public final NativeAdLoadListener listener;

    public NativeAdRegisterCallback(NativeAdLoadListener listener, AdBaseItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void registerAd(ViewBinder viewBinder, List<View> list, FrameLayout.LayoutParams layoutParams) {
        // The binder's view is cast to ViewGroup, so any other view type fails here.
        listener.loader.registerView((ViewGroup) viewBinder.getView(), list, listener.adInfo, layoutParams, item);
    }
}
