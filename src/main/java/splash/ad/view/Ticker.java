package splash.ad.view;

import android.os.SystemClock;

/** Times a shown splash from its start. */
public class Ticker {
    public long startTime;

    public void start() {
        startTime = SystemClock.uptimeMillis();
    }

    public void stop() {
        startTime = 0;
    }
}
