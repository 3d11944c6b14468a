package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps, per ad source, the last bidding ad whose app was opened. */
public class BiddingManager {
    private static final BiddingManager INSTANCE = new BiddingManager();
    private final Map<String, AdModel> jumps = new ConcurrentHashMap<>();

    public static BiddingManager getInstance() {
        return INSTANCE;
    }

    public void recordJump(AdModel adModel, String adSource, String adId) {
        jumps.put(String.valueOf(adSource), adModel);
    }
}
