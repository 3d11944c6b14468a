/*
 * Scales bitmaps and blurs them with a box blur applied along rows and then along columns. The
 * public blur does the pixel work on a cached pool thread and posts the outcome to the main
 * thread, where the callback gets either the new bitmap or onFailed. Each pass blurs rows from the
 * pixel array into the buffer, then columns from the buffer back into the pixel array, so after
 * every pass the result is in pixels again.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** Scales and blurs ad images (a box blur repeated, off the main thread). */
public class BlurUtils {

    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);

        void onFailed();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap or a size that is not positive returns the input as it is, so the caller
        // may get back null or the unscaled source.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Blurs the bitmap with passes box blurs of the given radius; the result comes on the main thread. */
    public static void blur(final Bitmap bitmap, final int passes, final int radius, final BlurCallback callback) {
        ThreadUtil.executeOnCachedPool(new Runnable() {
            @Override
            public void run() {
                // Stays null when the pixel work throws or the bitmap is null or recycled, and the
                // main-thread step turns that null into onFailed.
                Bitmap result = null;
                try {
                    result = blur(bitmap, passes, radius);
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
                final Bitmap blurred = result;
                ThreadUtil.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (blurred == null) {
                            callback.onFailed();
                        } else {
                            callback.onBlurred(blurred);
                        }
                    }
                });
            }
        });
    }

    static Bitmap blur(Bitmap bitmap, int passes, int radius) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        // With zero passes the pixels are copied into a new bitmap without blurring.
        for (int i = 0; i < passes; i++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        // The result is always ARGB_8888, whatever the source's config.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** One box blur along rows (horizontal) or columns, from src into dst: each channel is averaged over the window. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                long a = 0, r = 0, g = 0, b = 0;
                // The window is clamped at the edges, so edge pixels average fewer neighbours:
                // with radius 2, index 0 averages indices 0 to 2 (n = 3), while index 5 averages 3
                // to 7 (n = 5).
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                for (int k = from; k <= to; k++) {
                    // Pixels are stored row by row, so a row pass walks index line * w + k, and a
                    // column pass walks k * w + line down column line.
                    int p = src[horizontal ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha within 0 to 255; the other channels are
                    // masked to their byte.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                int n = to - from + 1;
                // Integer division rounds down, so sums of 10, 11 and 13 (34) over n = 3 give 11.
                dst[horizontal ? line * w + i : i * w + line] =
                        (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
    }
}
