package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** Blurs a bitmap (scaled, then a box blur of the given radius) off the main thread and hands the result back on it. */
public class BlurUtil {
    public interface BlurCallback {
        void onBlurred(Bitmap blurredBitmap);

        void onFailed();
    }

    public static void blur(final Bitmap source, final float scale, final int radius, final BlurCallback callback) {
        ThreadUtil.submit(() -> {
            try {
                final Bitmap result = boxBlur(source, scale, radius);
                ThreadUtil.postToMainThread(() -> callback.onBlurred(result));
            } catch (Exception e) {
                ThreadUtil.postToMainThread(callback::onFailed);
            }
            return null;
        });
    }

    private static Bitmap boxBlur(Bitmap source, float scale, int radius) {
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boolean horizontal = pass == 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int k = -radius; k <= radius; k++) {
                        int px = horizontal ? x + k : x;
                        int py = horizontal ? y : y + k;
                        if (px < 0 || py < 0 || px >= w || py >= h) {
                            continue;
                        }
                        int c = in[py * w + px];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                    out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            int[] t = in;
            in = out;
            out = t;
        }
        Bitmap result = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        result.setPixels(in, 0, w, 0, 0, w, h);
        return result;
    }
}
