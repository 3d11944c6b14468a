package com.vivo.unionsdk;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.unionsdk.utils.LOG;

/**
 * Counts the game's play time for the service while the SDK is connected: started once the service is ready, paused
 * while a game activity is in front of an SDK page, and split into foreground and background time.
 */
public class CommandHelper {
    private final Context context;
    private final int appType;
    private boolean running;
    private boolean foreground;
    private long since;
    private long foregroundMillis;

    public CommandHelper(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void start() {
        running = true;
        since = SystemClock.elapsedRealtime();
    }

    public void pause() {
        onBackground();
        running = false;
    }

    public void resume() {
        running = true;
    }

    public boolean isRunning() {
        return running;
    }

    public void onForeground() {
        if (!foreground) {
            foreground = true;
            since = SystemClock.elapsedRealtime();
        }
    }

    public void onBackground() {
        if (foreground) {
            foreground = false;
            foregroundMillis += SystemClock.elapsedRealtime() - since;
            LOG.d("CommandHelper", "play time " + foregroundMillis + " ms, type " + appType);
        }
    }
}
