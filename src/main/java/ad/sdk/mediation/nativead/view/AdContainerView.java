/*
 * Builds one native card for each request parsed from the extra string, skipping requests for
 * which AdManager returns no item. Each show, click and close is then passed to every card. Close
 * also empties the list and calls the close listener once, then clears it so a second close
 * reaches no listener.
 */
package ad.sdk.mediation.nativead.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ad.event.AdHost;
import ad.event.AdInfo;
import ad.event.AdManager;
import ad.nativead.view.NativeAdCardView;
import ad.ui.banner.AdViewCallback;
import ad.ui.banner.CloseListener;
import adsdk.ad.core.item.AdBaseItem;

/** Two native ad cards shown together, one for each request that the position's extra lists. */
public class AdContainerView implements AdViewCallback {
    private final List<NativeAdCardView> cards = new ArrayList<>();
    private CloseListener closeListener;

    public AdContainerView(Context context, String extra) {
        for (AdInfo adInfo : AdManager.instance().parseAdParamList(extra)) {
            // The cast expects an AdBaseItem, so any other view type throws ClassCastException. A
            // null result is skipped below.
            AdBaseItem item = (AdBaseItem) AdManager.instance().getAdView(adInfo);
            if (item != null) {
                NativeAdCardView card = new NativeAdCardView(context, item);
                cards.add(card);
            }
        }
    }

    @Override
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void showAd(AdHost site) {
        for (NativeAdCardView card : cards) {
            card.showAd(site);
        }
    }

    @Override
    public void onClick() {
        for (NativeAdCardView card : cards) {
            card.onClick();
        }
    }

    @Override
    public void close() {
        for (NativeAdCardView card : cards) {
            card.close();
        }
        // With the list empty, a later show or click reaches no card.
        cards.clear();
        if (closeListener != null) {
            closeListener.onClose();
            closeListener = null;
        }
    }
}
