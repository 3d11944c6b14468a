/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template image drawn by a NativeImageImp. */
public class NativeImage extends ImageBase {
    protected final NativeImageImp mNative;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new NativeImageImp(context.forViewConstruction());
        __mNative = mNative;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        mNative.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mNative.setImageDrawable(drawable);
        if (refresh) {
            mNative.invalidate();
        }
    }
}
