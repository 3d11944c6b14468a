package splash.ad.view;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handler of a splash order; cancel drops what it still has to run. */
public class MainHandler extends Handler {

    public MainHandler() {
        super(Looper.getMainLooper());
    }

    public void cancel() {
        removeCallbacksAndMessages(null);
    }
}
