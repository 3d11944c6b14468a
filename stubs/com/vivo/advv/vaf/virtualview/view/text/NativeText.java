/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.virtualview.view.text;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineHeightSpan;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template text drawn by a TextView. */
public class NativeText extends NativeViewBase {
    protected final TextView mNative;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new TextView(context.forViewConstruction());
        __mNative = mNative;
    }

    public CharSequence getText() {
        return mNative.getText();
    }

    public void setText(CharSequence text) {
        mNative.setText(text);
    }

    /** A text whose lines are all the given height. */
    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
        public void setContent(CharSequence content, final float lineHeight) {
            clear();
            clearSpans();
            append(content);
            setSpan(new LineHeightSpan() {
                @Override
                public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeightPx, Paint.FontMetricsInt fm) {
                    int extra = Math.round(lineHeight) - (fm.descent - fm.ascent);
                    fm.descent += extra / 2;
                    fm.ascent -= extra - extra / 2;
                }
            }, 0, length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
