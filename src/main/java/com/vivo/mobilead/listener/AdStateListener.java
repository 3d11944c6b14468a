package com.vivo.mobilead.listener;

/** Told by an ad wrapper when its ad's state changes; the wrapper's owner sets or clears it. */
public interface AdStateListener {
}
