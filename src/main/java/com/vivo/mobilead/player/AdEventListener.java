package com.vivo.mobilead.player;

/** Hears the events of an ad view that plays media; an interstitial view keeps the one it is given. */
public interface AdEventListener {
}
