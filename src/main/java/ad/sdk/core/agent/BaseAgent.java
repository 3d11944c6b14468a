package ad.sdk.core.agent;

import ad.event.AdHost;
import ad.event.AdInfo;
import ad.event.AdManager;
import ad.reward.video.VivoAdManager2;
import adsdk.ad.core.item.AdBaseItem;

/** An ad source's agent for one kind of ad: it hands each request on to the ad adapter. */
public class BaseAgent {
    public final VivoAdManager2 adapter = VivoAdManager2.getInstance();

    public void clearTimeOut(AdBaseItem item) {
        if (item != null) {
            adapter.clearTimeOutAd(item.getADParam());
        }
    }

    AdHost hostOf(AdInfo adInfo) {
        return AdManager.instance().createAdListener(adInfo);
    }
}
