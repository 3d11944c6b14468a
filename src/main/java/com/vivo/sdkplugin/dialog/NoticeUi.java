/*
 * A BaseUi screen that, when shown, opens an ErrorDialog on the host activity with a message taken
 * from its params. That dialog ignores back presses and outside taps, and its single button ends
 * the process, so showing it stops the app. interceptBack returns true, so the screen reports back
 * presses as handled.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BaseUi;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class NoticeUi extends BaseUi {
    public NoticeUi(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        LOG.d(StringDecoder.decrypt(new byte[]{}, 241), StringDecryptKt.decrypt2(new byte[]{}, 46));
    }

    @Override
    public void onShow() {
        super.onShow();
        // A missing or empty message is replaced with fallback text inside ErrorDialog.initViews.
        String message = this.params.get(StringDecryptKt.decrypt2(new byte[]{}, 213));
        new ErrorDialog(this.activity, message).show();
    }

    @Override
    public boolean interceptBack() {
        LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 154), StringDecoder.decrypt(new byte[]{}, 126));
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public int getType() {
        return 1;
    }

    public static class ErrorDialog extends BaseDialog {
        public String message;

        public ErrorDialog(Context context, String message) {
            // The base constructor has already run this class's setupLayout, while message was
            // still null. message is only assigned afterwards, so initViews must run after it.
            super(context);
            this.message = message;
            initViews();
        }

        @Override
        public void setupLayout() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Same as the base layout but with the DEFAULT style; this.context is usable here
            // because the base constructor sets it before calling setupLayout.
            DialogLayout dialogLayout = new DialogLayout(this.context, DialogLayout.DialogLayoutStyle.DEFAULT);
            setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
            this.layout = dialogLayout;
        }

        public void initViews() {
            setTitleText(StringDecoder.decrypt(new byte[]{}, 203));
            if (TextUtils.isEmpty(this.message)) {
                this.message = StringDecryptKt.decrypt2(new byte[]{}, 42);
            }
            setContentText(this.message);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Only the left padding is set: 16dp converted to pixels, for example 32px at
                // density 2.0, with the other sides zeroed.
                contentView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            // The only way out of this dialog is ending the process
            setRightButtonText(StringDecoder.decrypt(new byte[]{}, 32)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helpers.killCurrentProcess();
                }
            });
        }

        @Override
        public void onBackPressed() {
        }
    }
}
