package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's ad request (outside SDK, not rebuilt): a position and an optional bid answer. */
public class KsScene {
    private final long posId;
    private final String bidResponse;

    private KsScene(long posId, String bidResponse) {
        this.posId = posId;
        this.bidResponse = bidResponse;
    }

    public static class Builder {
        private final long posId;
        private String bidResponse;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder setBidResponseV2(String bidResponse) {
            this.bidResponse = bidResponse;
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, bidResponse);
        }
    }
}
