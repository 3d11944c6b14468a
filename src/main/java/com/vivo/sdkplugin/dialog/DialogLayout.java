/*
 * Lays out a white vertical panel: the title, then the content, then a row aligned to the end that
 * holds the left and right buttons. The panel is padded by 16 density-independent pixels. Callers
 * fill in the texts and click actions through the getters. They size the dialog with
 * getDefaultLayoutParams.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The SDK dialogs' view, built in code: a title, a text, and a row of two buttons. */
public class DialogLayout extends LinearLayout {
    /**
     * Only one style exists, and the constructor does not read it.
     */
    public enum DialogLayoutStyle {
        DEFAULT
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogLayout(Context context) {
        this(context, DialogLayoutStyle.DEFAULT);
    }

    public DialogLayout(Context context, DialogLayoutStyle style) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 16dp converted to pixels; at density 3.0 that is 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = text(context, 18, Color.BLACK);
        contentView = text(context, 15, Color.DKGRAY);
        addView(titleView);
        addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        leftButton = text(context, 16, Color.GRAY);
        rightButton = text(context, 16, Color.rgb(0x41, 0x6e, 0xe6));
        // The left button is padded at both start and end, which keeps a gap between the two
        // buttons. The right button has no end padding, so it lines up with the panel's own
        // padding.
        leftButton.setPadding(pad, pad, pad, 0);
        rightButton.setPadding(pad, pad, 0, 0);
        buttons.addView(leftButton);
        buttons.addView(rightButton);
        addView(buttons);
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        // The size is in scaled pixels, so it follows the user's font size setting.
        view.setTextSize(sp);
        view.setTextColor(color);
        return view;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        // 85% of the screen width, e.g. 918 px on a 1080 px wide screen; the height wraps the
        // content.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        return new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
