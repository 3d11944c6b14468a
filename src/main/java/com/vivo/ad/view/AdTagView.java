package com.vivo.ad.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A small tag on an ad (its countdown or mark): one line of text. */
public class AdTagView extends LinearLayout {
    private final TextView textView;

    public AdTagView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        textView.setSingleLine();
        addView(textView);
    }

    public void setTextSizeAndColor(int sizeDp, int color) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        textView.setTextColor(color);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
