/*
 * Draws a horizontal row of star images for a rating, choosing a full, half or empty bitmap for
 * each slot. Construction loads the three bitmaps, takes the star size from the empty bitmap and
 * builds five full stars. setRating clamps the value, then removes and rebuilds every child
 * ImageView. onMeasure sizes the row from the star size and spacing rather than from the children.
 */
package com.vivo.ad.ending.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.text.TextViewHelper;
import com.vivo.mobilead.util.DrawableLoader;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class StarRatingView extends LinearLayout {

    /**
     * Number of star slots. initView fixes it at 5, and it is used both when building the children
     * and when measuring.
     */
    private int starCount;
    private Bitmap emptyStar;

    private Bitmap halfStar;

    /**
     * Current rating, which setRating keeps between 4 and starCount.
     */
    private float rating;

    private int starHeight;

    private int starWidth;
    private Bitmap fullStar;

    private int starSpacing;

    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The bitmaps must load first, because star width and height come from the empty-star bitmap's
     * pixel size. The default rating of 5 makes the first row all full stars.
     */
    private void initView(Context context){
        setOrientation(HORIZONTAL);
        emptyStar = DrawableLoader.loadBitmap(context, StringDecoder
                .decode(new byte[]{}, 126));
        fullStar = DrawableLoader.loadBitmap(context, StringDecryptKt
                .decrypt(new byte[]{}, 108));
        halfStar = DrawableLoader.loadBitmap(context, StringDecoder
                .decode(new byte[]{}, 229));
        starWidth = emptyStar.getWidth();
        starHeight = emptyStar.getHeight();
        starCount = 5;
        rating = 5;
        starSpacing = TextViewHelper.dpToPx(context, 3);
        addStars(getContext());
    }

    /**
     * Read only inside addStars, so a change takes effect on the next rebuild, such as a setRating
     * call.
     */
    private boolean firstNoMargin = false;

    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }

    /**
     * Appends one ImageView per slot without clearing existing children, so callers remove the old
     * views first. For slot i, a rating above i+1 shows full, below i+0.3 empty, from i+0.3 to
     * i+0.7 half, and above i+0.7 up to i+1 full. With 4.5, slots 0 to 3 are full (4.5 > 4 at slot
     * 3) and slot 4 is half; with 4.2 slot 4 is empty, and with 4.8 it is full.
     */
    private void addStars(Context context) {

        for (int i = 0; i < starCount; i++) {
             ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(starWidth, starHeight);
            // 设置星星间距
            if (!firstNoMargin || i > 0) {
                layoutParams.leftMargin = starSpacing;
            }

            if (rating > (i + 1)) {
                imageView.setImageBitmap(fullStar);
            } else if (rating < (i + 0.3f)) {
                imageView.setImageBitmap(emptyStar);
            } else if (rating >= (i + 0.3f) && rating <= (i + 0.7f)) {
                imageView.setImageBitmap(halfStar);
            } else {
                imageView.setImageBitmap(fullStar);
            }
            addView(imageView, layoutParams);
        }
    }

    /**
     * Width and height are taken in dp and converted to pixels. A zero or negative value in either
     * leaves both unchanged.
     */
    public void setStarSize(int width, int height) {
        if (width > 0 && height > 0) {
            starWidth = TextViewHelper.dpToPx(getContext(), width);
            starHeight = TextViewHelper.dpToPx(getContext(), height);
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With 5 stars the width is five star widths plus four spacings plus 10 px, e.g. 5*30 +
        // 4*9 + 10 = 196 for 30 px stars and 9 px spacing. The height is one star height.
        int width = starWidth * starCount + starSpacing * (starCount - 1) + 10;
        setMeasuredDimension(width, starHeight);
    }

    /**
     * Values above starCount become starCount and values below 4 become 4. So 3.2 shows as four
     * full stars and one empty, and 7 shows five full.
     */
    public void setRating(float rating) {
        if (rating > (float) starCount) {
            this.rating = (float) starCount;
        } else if (rating < 4) {
            this.rating = 4;
        } else {
            this.rating = rating;
        }
        removeAllViews();
        addStars(getContext());
    }

}
