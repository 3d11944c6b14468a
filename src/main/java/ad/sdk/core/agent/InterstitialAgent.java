/*
 * Forwards interstitial calls to the shared adapter. Each open gets a host built by AdManager for
 * that request.
 */
package ad.sdk.core.agent;

import ad.event.AdInfo;

public class InterstitialAgent extends BaseAgent {

    public void load(AdInfo adInfo) {
        adapter.loadAD(adInfo);
    }

    public void check(AdInfo adInfo) {
        // Loads only while the request is not ready, so checking an ad that is already loaded
        // requests nothing.
        if (!adInfo.ready) {
            adapter.loadAD(adInfo);
        }
    }

    public void open(AdInfo adInfo) {
        adapter.openAD(adInfo, hostOf(adInfo));
    }

    public void openNow(AdInfo adInfo) {
        // Load and open go out back to back, with no wait between them.
        adapter.loadAD(adInfo);
        adapter.openAD(adInfo, hostOf(adInfo));
    }

    public void close(AdInfo adInfo) {
        adapter.closeAD(adInfo);
    }

    public void closeNow(AdInfo adInfo) {
        // Closes first, then clears the ad's pending timeout.
        adapter.closeAD(adInfo);
        adapter.clearTimeOutAd(adInfo);
    }
}
