/*
 * A FrameLayout that stacks a full-size image view under a full-size transparent text view, with
 * setters that pass image and text settings to those two children. Four corner radii are stored by
 * setters and applied in draw. draw clips the whole view, children included, to a rounded
 * rectangle of its measured size, or draws normally when every radius is zero. The IView methods
 * let the virtual-view framework drive measurement and layout by forwarding to the standard View
 * calls.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.Logger;

import java.io.File;

import ad.util.text.StringDecryptKt;

public class RoundCornerFrameView extends FrameLayout implements IView {

    /**
     * Corner radii in canvas units. All four at zero turns clipping off.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;
    /**
     * Reused on every draw instead of being allocated per frame.
     */
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();

    private NativeImageImp imageView;

    private TextView textView;

    public RoundCornerFrameView(Context context) {
        super(context);
        imageView = new NativeImageImp(context);
        LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        // Added first, so the text view added next is drawn above it.
        this.addView(imageView, imageLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        textView = new TextView(context);
        // Transparent so the image shows through behind the text.
        textView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textLayoutParams.gravity = Gravity.CENTER;
        this.addView(textView, textLayoutParams);

        // A ViewGroup flagged not to draw can have its own draw(Canvas) skipped. Clearing the flag
        // makes sure the clipping override below runs.
        setWillNotDraw(false);
    }

    public void decodeImage(byte[] bytes, File file) {
        imageView.decode2Src(bytes, file);
    }

    public void setPicBg(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setTvBg(int color) {
        textView.setBackgroundColor(color);
    }

    public void setScaleType(ImageView.ScaleType scaleType){
        imageView.setScaleType(scaleType);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSizeWithUnit(int unit, float value) {
        textView.setTextSize(unit, value);
    }

    public void setEllipsize(TextUtils.TruncateAt at) {
        textView.setEllipsize(at);
    }

    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setPaintFlags(int flags) {
        textView.setPaintFlags(flags);
    }

    public void setMaxLines(int maxLines) {
        textView.setLines(maxLines);
    }

    public void setMaxHeight(int height) {
        textView.setMaxHeight(height);
    }

    public void setMaxWidth(int width) {
        textView.setMaxWidth(width);
    }

    public void setMaxEms(int maxEms) {
        textView.setMaxEms(maxEms);
    }

    public void setTypefaceStyle(Typeface tf, int style) {
        textView.setTypeface(tf, style);
    }

    public void setLines(int lines) {
        textView.setLines(lines);
    }

    public void setTextLineSpacing(float add, float multi) {
        textView.setLineSpacing(add, multi);
    }

    /**
     * Radius setters only store the value. Nothing is invalidated, so a new radius shows on the
     * next draw.
     */
    public void setBorderTopLeftRadius(int radius){
        topLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius){
        topRightRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius){
        bottomRightRadius = radius;
    }

    public void setBorderBottomLeftRadius(int radius){
        bottomLeftRadius = radius;
    }


    /**
     * The IView methods below are the bridge the virtual-view framework calls. Each one forwards
     * to the matching View measure, layout or size method.
     */
    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        try{
            // Fast path: with no rounding, nothing is clipped and the path is not rebuilt.
            if(topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0){
                super.draw(canvas);
                return;
            }

            // Uses the measured size from origin 0, 0, so the clip follows the last measure pass.
            clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            clipPath.reset();
            // Path.addRoundRect takes x/y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left. Each corner gets equal x and y, so every corner is
            // circular.
            float[] radiusArray = new float[8];
            radiusArray[0] = topLeftRadius;
            radiusArray[1] = topLeftRadius;
            radiusArray[2] = topRightRadius;
            radiusArray[3] = topRightRadius;
            radiusArray[4] = bottomRightRadius;
            radiusArray[5] = bottomRightRadius;
            radiusArray[6] = bottomLeftRadius;
            radiusArray[7] = bottomLeftRadius;
            clipPath.addRoundRect(clipRect, radiusArray, Path.Direction.CCW);
            canvas.save();
            // The clip limits everything super.draw paints, the children included, to the rounded
            // shape.
            canvas.clipPath(clipPath);

            super.draw(canvas);
        }catch(Exception e){
            // Concatenating "" turns a null exception message into the text "null". If the
            // exception occurs before super.draw, nothing is drawn this frame.
            Logger.logWarning(StringDecryptKt.decrypt2(new byte[]{}, 216), e.getMessage() + "");
        }
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        this.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        this.layout(left, top, right, bottom);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        this.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getComMeasuredWidth() {
        return this.getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return this.getMeasuredHeight();
    }
}
