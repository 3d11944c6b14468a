package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Kuaishou ad SDK's ad loader (outside SDK, not rebuilt): it serves no ad, so a load gives an empty list. */
public class KsLoadManager {

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        listener.onFeedAdLoad(new ArrayList<KsFeedAd>());
    }
}
