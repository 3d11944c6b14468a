/*
 * Shows msg briefly as an Android toast in the given context.
 */
package app.ui.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show3(Context context, String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
}
