package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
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

    /** Shows the ad's icon (when there is one) before its title and description; withDivider puts a space between them. */
    public void bindData(Bitmap icon, String title, String desc, boolean withDivider) {
        if (icon != null) {
            ImageView iconView = new ImageView(getContext());
            iconView.setImageBitmap(icon);
            int size = (int) (textView.getTextSize() * 1.2f);
            addView(iconView, 0, new LayoutParams(size, size));
        }
        StringBuilder text = new StringBuilder();
        if (title != null) {
            text.append(title);
        }
        if (desc != null) {
            text.append(withDivider ? " " : "").append(desc);
        }
        textView.setText(text);
    }
}
