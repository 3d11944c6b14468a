/*
 * Makes card backgrounds in two ways. createBackground returns a rounded GradientDrawable with one
 * colour or a gradient. applyCorners copies a bitmap into a new ARGB_8888 bitmap clipped to a
 * rounded rectangle, and the CardPosition decides which corners are rounded.
 */
package com.vivo.ad.ending.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Card backgrounds: a colour gradient, and rounding of the corners that face away from the screen edge the card sits on. */
public class CardDrawer {

    /** Where a card sits: DEFAULT and ALTERNATE are free-standing, LANDSCAPE on the right edge, PORTRAIT on the bottom edge. */
    public enum CardPosition {
        DEFAULT, ALTERNATE, LANDSCAPE, PORTRAIT
    }

    public static Drawable createBackground(Context context, float radius, int[] colors, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        if (colors != null && colors.length > 1) {
            // The gradient runs along the longer side: 300x100 gives left-to-right and 100x300
            // top-to-bottom, and equal sides count as wide. Null or empty colors leave the
            // drawable unfilled, with only the radius set.
            drawable.setOrientation(width >= height ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TOP_BOTTOM);
            drawable.setColors(colors);
        } else if (colors != null && colors.length == 1) {
            drawable.setColor(colors[0]);
        }
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static Bitmap applyCorners(Bitmap source, int radius, CardPosition position) {
        if (source == null) {
            return null;
        }
        float r = radius;
        // radii holds x,y pairs clockwise from top-left. LANDSCAPE rounds the top-left and
        // bottom-left corners, PORTRAIT the two top corners, and every other position all four.
        float[] radii = position == CardPosition.LANDSCAPE
                ? new float[]{r, r, 0, 0, 0, 0, r, r}
                : position == CardPosition.PORTRAIT ? new float[]{r, r, r, r, 0, 0, 0, 0} : new float[]{r, r, r, r, r, r, r, r};
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP tiling never shows because the path stays inside the source's bounds, and pixels
        // outside the path stay transparent in the result.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }
}
