package app.main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zm.hcddj.vivo.R;

/**
 * The feedback dialog: shows a value under its name for the user to change; the confirmed value goes
 * to the callback under that name, and the callback hears when the dialog closes.
 */
public class FeedbackDialog extends Dialog {
    private Callback callback;

    public interface Callback {
        void onValue(String k, String v);

        void onDismiss(FeedbackDialog dialog);
    }

    public FeedbackDialog(Activity activity, final String name, String value) {
        super(activity);
        setContentView(R.layout.apprest_feedback_dialog);
        setTitle(name);
        final EditText input = findViewById(R.id.apprest_feedback_value);
        input.setText(value);
        findViewById(R.id.apprest_feedback_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onValue(name, input.getText().toString());
                }
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss(FeedbackDialog.this);
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
