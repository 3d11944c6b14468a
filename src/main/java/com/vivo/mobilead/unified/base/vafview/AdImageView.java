/*
 * Extends NativeImage with two-frame switching. Two extra string attributes are kept as first and
 * second frame URLs, and callers read them back through the getters. showFirstFrame and
 * showSecondFrame draw frame 0 or 1 from a two-element Bitmap array given through setFrameBitmaps,
 * or else from a two-element frameResIds array of drawable resource IDs. Bitmaps win when both are
 * present. Each switch sets the auto dimensions to the frame's size before drawing it.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class AdImageView extends NativeImage {

    public AdImageView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);

        StringLoader stringLoader = context.getStringLoader();
        // Attribute IDs for the two frame-URL names are resolved once from the string loader, so
        // setAttribute can match keys by integer comparison.
        firstFrameAttrId = stringLoader.getStringId(StringDecryptKt.decrypt2(new byte[]{}, 221),false);
        secondFrameAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 244),false);
    }

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public String getSecondFrameUrl() {
        return secondFrameUrl;
    }

    public void showFirstFrame() {
        // Bitmap frames take precedence. Length 2 is required so that indexes 0 and 1 exist. Auto
        // width and height come from the bitmap itself.
        if (frameBitmaps != null && frameBitmaps.length == 2) {
            setAutoDimX(frameBitmaps[0].getWidth());
            setAutoDimY(frameBitmaps[0].getHeight());
            setBitmap(frameBitmaps[0]);
        } else if (frameResIds != null && frameResIds.length == 2) {
            // Resource fallback: a null context, Resources or drawable leaves the current image
            // unchanged without any error.
            Context context = mContext.forViewConstruction();
            if (null != context) {
                Resources res = context.getResources();
                if (null != res) {
                    Drawable drawable = res.getDrawable(frameResIds[0]);
                    if (null != drawable) {
                        setAutoDimX(drawable.getIntrinsicWidth());
                        setAutoDimY(drawable.getIntrinsicHeight());
                        setImageDrawable(drawable, false);
                    }
                }
            }
        }
    }

    public void showSecondFrame() {
        // Mirrors showFirstFrame but uses index 1 of the same arrays.
        if (frameBitmaps != null && frameBitmaps.length == 2) {
            setAutoDimX(frameBitmaps[1].getWidth());
            setAutoDimY(frameBitmaps[1].getHeight());
            setBitmap(frameBitmaps[1]);
        } else if (frameResIds != null && frameResIds.length == 2) {
            Context context = mContext.forViewConstruction();
            if (null != context) {
                Resources res = context.getResources();
                if (null != res) {
                    Drawable drawable = res.getDrawable(frameResIds[1]);
                    if (null != drawable) {
                        setAutoDimX(drawable.getIntrinsicWidth());
                        setAutoDimY(drawable.getIntrinsicHeight());
                        setImageDrawable(drawable, false);
                    }
                }
            }
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            // The frame IDs are checked only after the base class declines the key, so a base
            // attribute with the same ID would be handled there instead.
            if (key == firstFrameAttrId) {
                firstFrameUrl = value;
                ret = true;
            } else if (key == secondFrameAttrId) {
                secondFrameUrl = value;
                ret = true;
            }
        }
        return ret;
    }

    private int firstFrameAttrId;
    private int secondFrameAttrId;
    private String firstFrameUrl;
    private String secondFrameUrl;
    private Bitmap[] frameBitmaps;
    private int[] frameResIds;

    public void setFrameBitmaps(Bitmap[] frameBitmaps) {
        // A null array, or one whose length is not exactly 2, is ignored and the previous frames
        // stay. The caller's array reference is stored as is, so later changes to its elements
        // show up on the next switch.
        if (null != frameBitmaps && frameBitmaps.length == 2) {
            this.frameBitmaps = frameBitmaps;
        }
    }

    public static class Builder implements IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new AdImageView(context, viewCache);
        }
    }
}
