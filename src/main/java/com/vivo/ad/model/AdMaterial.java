package com.vivo.ad.model;

import java.io.Serializable;

/** One video size rule of an ad slot (play length in seconds, format, count); the SDK reads the play length. */
public class AdMaterial implements Serializable {
    private final int playLength;

    public AdMaterial(int playLength, String format, int count) {
        this.playLength = playLength;
    }

    public int getPlayLength() {
        return playLength;
    }

    // Not filled by the parser (key not named in the code).
    private int clickRegion;

    public int getClickRegion() {
        return clickRegion;
    }
}
