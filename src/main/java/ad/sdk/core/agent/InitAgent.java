package ad.sdk.core.agent;

import ad.event.ConfigStore;

/** Starts the ad adapter and its SDK with the ad settings. */
public class InitAgent extends BaseAgent {
    public boolean inited;

    public interface Callback {
    }

    public void load(ConfigStore config, Callback callback) {
        adapter.init();
        adapter.initSDK(config);
        inited = true;
    }
}
