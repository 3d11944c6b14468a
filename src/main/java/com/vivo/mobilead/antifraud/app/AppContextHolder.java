package com.vivo.mobilead.antifraud.app;

import android.content.Context;

/** The app Context the anti-fraud collectors read from; set when the anti-fraud part starts. */
public final class AppContextHolder {
    public static volatile Context context;

    private AppContextHolder() {
    }
}
