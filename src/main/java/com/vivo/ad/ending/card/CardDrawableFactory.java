/*
 * Builds rounded GradientDrawable backgrounds from colour strings read by Color.parseColor. create
 * fills with one colour, and createWithColors runs a left-to-right gradient between two.
 */
package com.vivo.ad.ending.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Rounded card backgrounds from colour strings: one colour, or a gradient of two. */
public class CardDrawableFactory {

    public static Drawable create(Context context, float radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // "#12345", so pass forms like "#RRGGBB" or "#AARRGGBB".
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static Drawable createWithColors(Context context, float radius, String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
