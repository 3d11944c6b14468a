/*
 * Passes banner open and close to the shared adapter with a host given by the caller. Destroy only
 * clears the ad's timeout.
 */
package ad.sdk.core.agent;

import ad.event.AdHost;
import ad.event.AdInfo;

public class BannerAgent extends BaseAgent {

    public void destroy(AdInfo adInfo) {
        adapter.clearTimeOutAd(adInfo);
    }

    public void open(AdInfo adInfo, AdHost host) {
        adapter.openAD(adInfo, host);
    }

    public void close(AdInfo adInfo) {
        adapter.closeAD(adInfo);
    }
}
