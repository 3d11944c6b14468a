/*
 * An image span that reserves extra horizontal space around its bitmap and centres the bitmap on
 * the middle of the text line. getSize adds both margins to the drawable's width, and draw shifts
 * the bitmap right by marginLeft and places it vertically from the paint's ascent and descent.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** A badge icon inside a text: the bitmap, centred on the text line, with a gap before and after it (px). */
public class RoundedImageSpan extends ImageSpan {
    private final int marginLeft;
    private final int marginRight;

    public RoundedImageSpan(Context context, Bitmap bitmap, int marginLeft, int marginRight) {
        super(context, bitmap);
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the drawable's width plus both gaps. For example, a 40 px bitmap with
        // margins 8 and 4 takes 52 px of the line.
        return marginLeft + super.getSize(paint, text, start, end, fm) + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text's vertical middle is the baseline plus half of (descent + ascent), and the
        // bitmap's top goes half its height above that point. For example, with baseline 100,
        // ascent -30 and descent 8, the middle is 100 + (-22)/2 = 89, so a 20 px tall bitmap gets
        // top 79.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        // Only marginLeft moves the drawing. marginRight only leaves empty space after the bitmap.
        canvas.translate(x + marginLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
