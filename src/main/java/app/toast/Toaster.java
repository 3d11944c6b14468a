package app.toast;

import android.content.Context;
import android.widget.Toast;

import com.sztz.agh.xxy.wqe.xxx.Utils;

/** The hidden debug toast: shows the app's debug line. */
public class Toaster {
    public static void show(Context context) {
        Toast.makeText(context, Utils.getDebugText(), Toast.LENGTH_LONG).show();
    }
}
