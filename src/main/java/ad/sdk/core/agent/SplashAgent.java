package ad.sdk.core.agent;

import ad.event.AdHost;
import ad.event.AdInfo;

public class SplashAgent extends BaseAgent {
    public InitAgent initAgent;
    private AdInfo current;

    public void load(AdInfo adInfo) {
        adapter.loadAD(adInfo);
    }

    public void open(AdInfo adInfo, AdHost host) {
        current = adInfo;
        adapter.openAD(adInfo, host);
    }

    /** Shows the launch splash for an ad id before any request of the game. */
    public void show(String adId, String appId, String videoId, String type) {
        adapter.openSplash(adId, appId, videoId, type);
    }

    public void close() {
        if (current != null) {
            adapter.closeAD(current);
            current = null;
        }
    }
}
