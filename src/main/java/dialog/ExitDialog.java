/*
 * Shows a dialog that the back key and outside touches cannot close, so its one clickable view is
 * the only way out. A click saves a boolean preference, reports a device event and then dismisses
 * the dialog. Every constructor calls initView after the superclass constructor, so the content
 * view is set as soon as the dialog is created.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvara.EventReporter;
import com.zm.hcddj.vivo.R;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import ad.util.log.PrefsHelper;

public class ExitDialog extends Dialog {
    public ExitDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public void initView() {
        // Inflated with a null parent, so the layout's root layout parameters are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hql, null);
        view.findViewById(R.id.ioy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes true under two decoded string arguments before the event is reported and
                // the dialog closes.
                PrefsHelper.putBoolean(StringDecoder.ooOoO(new byte[]{}, 106), StringDecoder.ooOoO(new byte[]{}, 144), true);
                EventReporter.reportDeviceEvent(StringDecryptKt.decrypt2(new byte[]{}, 216));
                dismiss();
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);


    }

    public ExitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public ExitDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }
}
