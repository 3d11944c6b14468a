/*
 * Forwards native ad calls to the shared adapter. Load and preload make the same load call.
 */
package ad.sdk.core.agent;

import ad.event.AdInfo;

/** Native ("msg") ads. */
public class MsgAgent extends BaseAgent {

    public void check(AdInfo adInfo) {
        if (!adInfo.ready) {
            adapter.loadAD(adInfo);
        }
    }

    public void load(AdInfo adInfo) {
        adapter.loadAD(adInfo);
    }

    public void preload(AdInfo adInfo) {
        adapter.loadAD(adInfo);
    }

    public void destroy(AdInfo adInfo) {
        // Destroy both closes the ad and clears its timeout, while timeOut only clears the
        // timeout.
        adapter.closeAD(adInfo);
        adapter.clearTimeOutAd(adInfo);
    }

    public void timeOut(AdInfo adInfo) {
        adapter.clearTimeOutAd(adInfo);
    }
}
