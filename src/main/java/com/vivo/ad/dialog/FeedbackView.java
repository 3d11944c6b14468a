/*
 * A small grey dot that opens a dislike dialog when tapped. Builder collects the context, ad
 * model, source text and optional show and dismiss listeners, and build creates the view. The view
 * keeps the builder and reads it anew on every click, so update changes what the next tap shows
 * without rebuilding the view. Each tap builds and shows a fresh DislikeDialog, passing the source
 * as its title.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.model.AdModel;
import app.ui.text.TextViewHelper;

/** An ad's feedback entry: a tap opens the dislike dialog for its ad, centred, and its listeners hear it open and close. */
public class FeedbackView extends ImageView implements View.OnClickListener {
    private Builder builder;

    private FeedbackView(Builder builder) {
        super(builder.context);
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(Color.GRAY);
        // The oval's intrinsic size, dpToPx of 16 on each side, is what sizes the ImageView when
        // its layout size wraps content.
        int size = TextViewHelper.dpToPx(builder.context, 16);
        mark.setSize(size, size);
        setImageDrawable(mark);
        setOnClickListener(this);
        update(builder);
    }

    /** Takes the ad, report source and listeners of the builder. */
    public void update(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        // Listeners never set on the builder stay null and are passed on as null.
        new DislikeDialog.Builder(builder.context)
                .setAdData(builder.adModel)
                .setTitle(builder.source)
                .setOnShowListener(builder.onShowListener)
                .setOnDismissListener(builder.onDismissListener)
                .show2();
    }

    public static class Builder {
        private final Context context;
        private final AdModel adModel;
        private final String source;
        private DialogInterface.OnShowListener onShowListener;
        private DialogInterface.OnDismissListener onDismissListener;

        public Builder(Context context, AdModel adModel, String source) {
            this.context = context;
            this.adModel = adModel;
            this.source = source;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener onShowListener) {
            this.onShowListener = onShowListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public FeedbackView build() {
            return new FeedbackView(this);
        }
    }
}
