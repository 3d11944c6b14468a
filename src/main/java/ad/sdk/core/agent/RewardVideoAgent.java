/*
 * Forwards reward video open and close to the shared adapter, with each host built by AdManager.
 * Destroy only clears the timeout.
 */
package ad.sdk.core.agent;

import ad.event.AdInfo;

public class RewardVideoAgent extends BaseAgent {

    public void destroy(AdInfo adInfo) {
        adapter.clearTimeOutAd(adInfo);
    }

    public void open(AdInfo adInfo) {
        adapter.openAD(adInfo, hostOf(adInfo));
    }

    public void close(AdInfo adInfo) {
        adapter.closeAD(adInfo);
    }
}
