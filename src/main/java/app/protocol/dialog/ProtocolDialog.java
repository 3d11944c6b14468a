package app.protocol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** A dialog of the agreement screens: its layout, in its style, the given width (dp) and height. */
public class ProtocolDialog extends Dialog {

    public ProtocolDialog(Context context, float widthDp, int height, int layoutRes, int styleRes) {
        super(context, styleRes);
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            window.setLayout((int) (widthDp * context.getResources().getDisplayMetrics().density), height);
        }
    }
}
