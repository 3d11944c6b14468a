package com.vivo.ad.interstitial;

/** The options an interstitial ad view is made with. */
public class InterstitialParams {
}
