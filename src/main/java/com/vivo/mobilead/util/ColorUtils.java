package com.vivo.mobilead.util;

import android.graphics.Color;

/** Colours the ad server and the SDK write as text, with or without the leading '#'. */
public class ColorUtils {

    public static int parseColor(String color) {
        return Color.parseColor(color != null && !color.startsWith("#") ? "#" + color : color);
    }
}
