package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** Blurs a bitmap (scaled, then one box blur of the given radius, by BlurUtils) off the main thread and hands the result back on it. */
public class BlurUtil {
    public interface BlurCallback extends BlurUtils.BlurCallback {
    }

    public static void blur(final Bitmap source, final float scale, final int radius, final BlurCallback callback) {
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        BlurUtils.blur(BlurUtils.scaleBitmap(source, w, h), 1, radius, callback);
    }
}
