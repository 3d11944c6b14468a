/*
 * Wires a floating icon ad into the loading of its base class. Its overrides of the base class's
 * ready, failed, show and click hooks each pass the event to the listener if one was given. After
 * a load, showAd builds the view of the first loaded ad and adds it over an activity's content at
 * a margin offset. destroy takes that view back off.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;

/** A floating icon ad: loaded first, then shown at a point of an activity. */
public class UnifiedVivoFloatIconAd extends BaseAdWrapper {
    public static final int AD_TYPE = 1;
    private final UnifiedVivoFloatIconAdListener listener;
    private View iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return AD_TYPE;
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    @Override
    protected void onAdReady(AdModel ad) {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    protected void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    protected void onAdClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /** Shows the loaded ad's icon over the activity, x and y from its left and top; without an ad it fails. */
    public void showAd(Activity activity, int x, int y) {
        // With no loaded ads the listener hears failure code -1 and nothing is shown.
        if (ads == null) {
            onAdFailed(new VivoAdError(-1, ""));
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins place the icon's top-left corner in pixels from the content area's left and
        // top; x 20 and y 300 put it 20 px in and 300 px down.
        params.setMargins(x, y, 0, 0);
        // Before a new icon is added, the one from an earlier showAd is taken off its parent, so
        // repeated calls leave one icon on screen.
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        iconView = createAdView(ads.get(0));
        // addContentView adds the icon over the activity's existing content rather than replacing
        // it.
        activity.addContentView(iconView, params);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after the base class's destroy and removes the icon only while it still has a
        // parent.
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
    }
}
