package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK's manager (outside SDK): no version, no bidding token. */
public class TTAdManager {

    public String getSDKVersion() {
        return null;
    }

    public String getBiddingToken(AdSlot slot, boolean isExpress, int adType) {
        return null;
    }
}
