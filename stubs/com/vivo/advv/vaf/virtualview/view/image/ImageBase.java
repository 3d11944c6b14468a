/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template image: its source and the scale types a template names by index. */
public abstract class ImageBase extends NativeViewBase {
    public static final SparseArray<ImageView.ScaleType> IMAGE_SCALE_TYPE = new SparseArray<>();

    static {
        ImageView.ScaleType[] types = ImageView.ScaleType.values();
        for (int i = 0; i < types.length; i++) {
            IMAGE_SCALE_TYPE.put(i, types[i]);
        }
    }

    protected String mSrc;
    protected int mAutoDimX;
    protected int mAutoDimY;

    public ImageBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public String getSrc() {
        return mSrc;
    }

    public void setSrc(String src) {
        mSrc = src;
    }

    public void setAutoDimX(int width) {
        mAutoDimX = width;
    }

    public void setAutoDimY(int height) {
        mAutoDimY = height;
    }

    public abstract void setBitmap(Bitmap bitmap);

    public abstract void setImageDrawable(Drawable drawable, boolean refresh);
}
