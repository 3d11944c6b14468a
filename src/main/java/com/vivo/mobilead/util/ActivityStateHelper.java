package com.vivo.mobilead.util;

/** Told when a tracked activity is destroyed. */
public interface ActivityStateHelper {
    void onActivityDestroyed();
}
