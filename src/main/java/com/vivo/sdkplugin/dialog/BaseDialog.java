/*
 * Base for the plugin's modal dialogs: it builds a DialogLayout as the content view and takes the
 * title, content and two button views from it. It offers setters that subclasses call from their
 * own constructors once super returns. The constructor fixes the order: context is stored, the
 * overridable setupLayout creates and assigns layout, and then bindViews reads it. The public
 * clicked flag is left for subclasses and callers to guard against repeated taps.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import ad.util.text.StringDecryptKt;

public class BaseDialog extends Dialog {
    public DialogLayout layout;
    private TextView titleView;
    private TextView contentView;
    private TextView rightButton;
    private TextView leftButton;
    public boolean clicked = false;
    public Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Taps outside never close the dialog; only buttons, back or code do.
        setCanceledOnTouchOutside(false);
        setupLayout();
        bindViews();
        clearBackground();
    }

    /**
     * Does nothing if setupLayout left layout null, so the title and content setters then quietly
     * skip their views.
     */
    private void bindViews() {
        DialogLayout dialogLayout = this.layout;
        if (dialogLayout != null) {
            this.titleView = dialogLayout.getTitleTextView();
            this.contentView = this.layout.getContentView();
            this.leftButton = this.layout.getLeftButton();
            this.rightButton = this.layout.getRightButton();
        }
    }

    // Makes the view looked up by resource name transparent; failures are ignored
    private void clearBackground() {
        try {
            // getIdentifier with null type and package needs a fully qualified name; if it returns
            // 0 the lookup yields null and the resulting exception is swallowed.
            findViewById(getContext().getResources().getIdentifier(StringDecryptKt.decrypt2(new byte[]{}, 122), null, null)).setBackgroundColor(0);
        } catch (Exception e) {
        }
    }

    public void setContentText(String text) {
        TextView textView = this.contentView;
        if (textView != null) {
            // The text is parsed as HTML, so markup is rendered rather than shown literally.
            textView.setText(Html.fromHtml(text));
        }
    }

    public TextView setLeftButtonText(String text) {
        this.leftButton.setText(text);
        return this.leftButton;
    }

    public void setupLayout() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        DialogLayout dialogLayout = new DialogLayout(this.context);
        setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
        this.layout = dialogLayout;
    }

    public void resetClicked() {
        this.clicked = false;
    }

    public View getContentView() {
        return this.contentView;
    }

    public Context getHostContext() {
        return this.context;
    }

    public void setTitleText(String text) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(Html.fromHtml(text));
        }
    }

    public TextView setRightButtonText(String text) {
        this.rightButton.setText(text);
        return this.rightButton;
    }
}
