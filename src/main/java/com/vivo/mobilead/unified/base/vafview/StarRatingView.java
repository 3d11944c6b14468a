/*
 * Wraps the SDK's star row as a template widget for the view engine. The constructor builds the
 * row from the engine context and stores it as the base class's native view, and setRating passes
 * the rating straight on to that row.
 */
package com.vivo.mobilead.unified.base.vafview;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template widget showing a star rating (the SDK's star row view). */
public class StarRatingView extends NativeViewBase {
    private final com.vivo.ad.ending.card.StarRatingView starView;

    public StarRatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        // forViewConstruction supplies the Context that the Android star row is built with.
        starView = new com.vivo.ad.ending.card.StarRatingView(context.forViewConstruction());
        // Hands starView to the base class's native-view field, so the template widget and the
        // rating row are the same view.
        __mNative = starView;
    }

    public void setRating(float rating) {
        starView.setRating(rating);
    }
}
