/*
 * A TextView that, on each draw, shrinks its text size until the summed glyph widths fit the width
 * from the last measure pass minus a margin. It then clamps that size between a minimum and a
 * maximum. The defaults are fixed dp values, and layout attributes can override them. onMeasure
 * must run before onDraw has a real width to fit.
 */
package app.ui.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zm.hcddj.vivo.R;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import ad.util.log.Logger;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    /**
     * Every constructor ends in readAttributes, which overwrites these initial values during
     * construction.
     */
    private float minTextSize = 4.0f;
    private float maxTextSize = 10.0f;
    private float margin = 6.0f;

    public float getmMargin() {
        return margin;
    }


    public float getmMinTextSize() {
        return minTextSize;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public void setmMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setmMargin(float margin) {
        this.margin = margin;
    }

    public AutoSizeTextView(Context context) {
        this(context, null);
        // The chained constructors have already read the attributes, so this repeats the same read
        // and gets the same values.
        readAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        readAttributes(context, attributeSet);
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        readAttributes(context, attributeSet);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        // The defaults are rounded to whole pixels: at density 2, the minimum is 16px, the maximum
        // 28px and the margin 12px.
        this.minTextSize = TextViewHelper.dpToPx(context, 8.0f);
        this.maxTextSize = TextViewHelper.dpToPx(context, 14.0f);
        this.margin = TextViewHelper.dpToPx(context, 6.0f);
        if (attributeSet != null) {
            // The getDimension indexes follow this array's positions: 0 sets margin, 1 sets the
            // maximum and 2 sets the minimum.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.tlh, R.attr.kmh, R.attr.c0o});
            this.minTextSize = obtainStyledAttributes.getDimension(2, this.minTextSize);
            this.maxTextSize = obtainStyledAttributes.getDimension(1, this.maxTextSize);
            this.margin = obtainStyledAttributes.getDimension(0, this.margin);
            // Recycling must come after the last getDimension call.
            obtainStyledAttributes.recycle();
        }
    }

    public int measureTextWidth(Paint paint, String str) {
        int i = 0;
        // Null or empty text measures as 0.
        if (str == null || str.length() <= 0) {
            return 0;
        }
        int length = str.length();
        float[] fArr = new float[length];
        paint.getTextWidths(str, fArr);
        for (int j = 0; j < length; j++) {
            // Each glyph is rounded up on its own, so glyph widths of 3.2 and 4.5 sum to 9, not
            // 7.7.
            i += (int) Math.ceil((double) fArr[j]);
        }
        return i;
    }

    // Shrinks the text size so the text fits the available width, clamped to the min/max sizes.
    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float measureTextWidth = (float) measureTextWidth(getPaint(), getText().toString());
        if (measureTextWidth > availableWidth) {
            // This assumes width scales linearly with size. A 40px size measuring 500px, with
            // 400px available, gives 400 / (500 / 40) = 32px.
            textSize = availableWidth / (measureTextWidth / textSize);
        }
        // The clamps run after the fit, so text at the minimum can still overflow. If the minimum
        // exceeds the maximum, the maximum wins because it is applied last.
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }
        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }

        Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 168), StringDecryptKt.decrypt2(new byte[]{}, 67) + textSize);
        Logger.d(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 148) + maxTextSize);

        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value returned by
        // getTextSize.
        setTextSize(0, textSize);
        super.onDraw(canvas);
    }

    /**
     * Stays 0 until the first onMeasure. Until then, any non-empty text scales to 0 and is clamped
     * up to the minimum.
     */
    private int availableWidth;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is truncated to an int, so a 720px spec with a 12.5px margin gives 707.
        this.availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - this.margin);
    }
}
