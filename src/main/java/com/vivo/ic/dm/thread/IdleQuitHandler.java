/*
 * A Handler that ends its looper's thread after it sits idle. Each non-quit message scheduled
 * later than any before moves lastDeadline forward and cancels the pending quit. After every
 * dispatch, once the current time has reached lastDeadline, a quit message is queued ten seconds
 * out. When it arrives, ThreadManager drops this handler, which quits the looper, and the quit
 * flag stops further scheduling.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class IdleQuitHandler extends Handler {

    private final static String TAG = null;

    private static final boolean DEBUG = true;

    private static final int IDLE_TIMEOUT_MS = 10000;

    private static final int QUIT_WHAT = -27;

    private boolean quit = false;

    /**
     * Latest uptime for which any non-quit message has been scheduled; -1 until the first send.
     */
    private long lastDeadline = -1;

    private final String threadName;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        threadName = name;
        if (DEBUG) {
            log(StringDecoder.decode(new byte[]{}, 163));
        }
    }

    private void scheduleQuit() {
        if (quit) {
            return;
        }
        // Example: the last message was due at 5000 and now is 5200, so delta is 200 and the quit
        // is queued for 15200. If a delayed message due at 9000 is still pending, delta is
        // negative and nothing is queued; that message's own dispatch schedules the quit later.
        long delta = SystemClock.uptimeMillis() - lastDeadline;
        if (DEBUG) {
            log(StringDecryptKt.decrypt2(new byte[]{}, 239) + delta + StringDecoder.decode(new byte[]{}, 66));
        }

        if (delta >= 0) {
            removeMessages(QUIT_WHAT);
            sendEmptyMessageDelayed(QUIT_WHAT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (DEBUG) {
            log(StringDecryptKt.decrypt2(new byte[]{}, 210) + msg.what);
        }

        super.dispatchMessage(msg);

        // idle
        scheduleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        if (DEBUG) {
            log(StringDecoder.decode(new byte[]{}, 142) + msg.what);
        }

        // dispatchMessage calls scheduleQuit after this returns, so quit must be set here or a new
        // quit message would be queued on a looper that is shutting down.
        if (msg.what == QUIT_WHAT) {
            // just quit
            ThreadManager.getInstance().removeHandler(threadName);
            removeMessages(QUIT_WHAT);
            quit = true;
            return;
        }

        super.handleMessage(msg);
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (DEBUG) {
            log(StringDecryptKt.decrypt2(new byte[]{}, 99) + msg.what);
        }

        // remove QUIT first for renewal
        if (msg.what != QUIT_WHAT && uptimeMillis > lastDeadline) {
            lastDeadline = uptimeMillis;
            removeMessages(QUIT_WHAT);
        }

        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        String line = threadName + StringDecryptKt.decrypt2(new byte[]{}, 218) + msg;
        VLog.d(StringDecoder.decode(new byte[]{}, 153), line);
    }

}
