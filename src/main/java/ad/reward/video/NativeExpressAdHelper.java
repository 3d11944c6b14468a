/*
 * Loads native express ads by position id, keeping the SDK ad object and, once ready, the
 * SDK-drawn view in sparse arrays keyed by the request's id. The listener forwards ready, failure,
 * show, click and close to the request. On close it also detaches the view, destroys the ad and
 * lets the request go. openSplash needs a finished load: it places the stored view in the given
 * host or, with no host, fills AdManager's ad container. clearTimeOutAd undoes a load at any
 * stage. onPause and onResume do nothing.
 */
package ad.reward.video;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.event.AdHost;
import ad.event.AdInfo;
import ad.event.AdManager;
import app.sdk.bridge.AppSdk;

/** Native express ads of the vivo SDK (also used as a splash): the SDK draws the view, the host shows it. */
public class NativeExpressAdHelper {
    private final SparseArray<UnifiedVivoNativeExpressAd> expressAds = new SparseArray<>();
    private final AdViews expressViews = new AdViews();

    public void loadMsg(final AdInfo adInfo) {
        AdParams params = new AdParams.Builder(adInfo.getPositionId()).build();
        UnifiedVivoNativeExpressAd expressAd = new UnifiedVivoNativeExpressAd(AppSdk.getInstance().getCurrentActivity(),
                params, new UnifiedVivoNativeExpressAdListener() {
                    @Override
                    public void onAdReady(VivoNativeExpressView view) {
                        // Stored before onReady, so by the time the request counts as ready,
                        // openSplash can find the view.
                        expressViews.put(adInfo.getAdId(), view);
                        adInfo.onLoaded();
                        adInfo.onReady();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        // Drops the ad object without calling destroy. onLoadFailed then runs
                        // fail, which unregisters the request.
                        expressAds.remove(adInfo.getAdId());
                        adInfo.onLoadFailed(error.getCode() + "", error.getMsg());
                    }

                    @Override
                    public void onAdShow(VivoNativeExpressView view) {
                        adInfo.onShown();
                    }

                    @Override
                    public void onAdClick(VivoNativeExpressView view) {
                        adInfo.onClicked();
                    }

                    @Override
                    public void onAdClose(VivoNativeExpressView view) {
                        // clearTimeOutAd detaches the stored view again. detachView does nothing
                        // for a view that has no parent, so the repeat has no effect.
                        AdManager.detachView(view);
                        clearTimeOutAd(adInfo);
                        adInfo.onClosed();
                    }
                });
        expressAds.put(adInfo.getAdId(), expressAd);
        expressAd.loadAd();
    }

    /** Shows the loaded view in the host, or full size in the ad container when there is no host. */
    public void openSplash(AdInfo adInfo, AdHost adHost) {
        android.view.View view = expressViews.get(adInfo.getAdId());
        if (view == null) {
            adInfo.onShowFailed("", "");
            return;
        }
        // Pulls the view from any earlier parent, since a view can be added to only one.
        AdManager.detachView(view);
        if (adHost != null) {
            adHost.addADView(view, adInfo.getType());
        } else {
            // AdManager returns null here before an activity's create has set a host, or after
            // that activity is released. That case counts as a show failure.
            ViewGroup container = AdManager.getInstance().getContainer(adInfo.getType());
            if (container == null) {
                adInfo.onShowFailed("", "");
                return;
            }
            // MATCH_PARENT makes the view cover the whole layer.
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        // Each missing entry is skipped, and SparseArray.remove of an absent key does nothing, so
        // this can run at any stage of a load.
        UnifiedVivoNativeExpressAd expressAd = expressAds.get(adInfo.getAdId());
        if (expressAd != null) {
            expressAd.destroy();
        }
        expressAds.remove(adInfo.getAdId());
        AdManager.detachView(expressViews.get(adInfo.getAdId()));
        expressViews.remove(adInfo.getAdId());
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return expressViews.hit(event);
    }

    public void onPause() {

    }

    public void onResume() {

    }
}
