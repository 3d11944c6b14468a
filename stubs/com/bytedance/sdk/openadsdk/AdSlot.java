package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK's ad slot (outside SDK): a code id and an ad count. */
public class AdSlot {
    private String codeId;
    private int adCount;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
