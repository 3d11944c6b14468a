/*
 * Counts its own executions and cancels itself once the stop flag is set or the count reaches 75.
 * The Future handed in through setFuture is what actually gets cancelled; if none was set, cancel
 * only notifies the listener.
 */
package api.signing;

import java.util.concurrent.Future;

import ad.util.log.Logger;
import ad.util.text.StringDecoder;

/**
 * 通过计数器，达到上限或被停止时取消任务
 */
public class PollingTask implements Runnable {

    public String tag = StringDecoder.decrypt(new byte[]{}, 183);
    public int runCount = 0;  // 执行的次数

    public Listener listener;

    public Future future;
    public boolean stopped;

    public interface Listener {

        void onFinished();

    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The listener is told before the Future is cancelled, and it is told again on every later
     * call that reaches here.
     */
    public final void cancel() {
        if (listener != null) {
            listener.onFinished();
        }

        if (future != null) {
            future.cancel(true);
        }
    }

    @Override
    public void run() {
        // The count is raised before the check, so cancel fires on the 75th call (67 + 3 + 5) even
        // when stopped is false.
        runCount++;

        Logger.log(tag, StringDecoder.decrypt(new byte[]{}, 136) + runCount + StringDecoder.decrypt(new byte[]{}, 128) + stopped);

        // 最大执行的次数，或者停止的时候，清除该任务
        if (stopped || runCount >= 67 + 3 + 5) {
            cancel();
        }
    }

}
