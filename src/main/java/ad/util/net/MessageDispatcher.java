/*
 * A main-thread Handler, shared through a holder-class singleton, that forwards every message it
 * handles to each object in its public listener list, walking the list from its end back to its
 * start. It writes a log entry instead when the list is empty. Messages can be posted from any
 * thread, but delivery always happens on the UI thread.
 */
package ad.util.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import ad.util.text.StringDecryptKt;

public class MessageDispatcher extends Handler {
    public static final String TAG = MessageDispatcher.class.getSimpleName();
    public Vector<Listener> listeners = new Vector<>();

    public static class InstanceHolder {
        /**
         * The JVM builds this the first time the holder class is used, so the constructor runs
         * once per class loader.
         */
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public interface Listener {
        void onMessage(Message message);
    }

    public static MessageDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    public MessageDispatcher() {
        // Binding to the main looper makes handleMessage and every listener callback run on the UI
        // thread.
        super(Looper.getMainLooper());
        Log.e(TAG, StringDecryptKt.decrypt2(new byte[]{}, 193));
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // With no listeners, the message is dropped after the log entry.
        if (getListenerCount() > 0) {
            notifyListeners(message);
        } else {
            Log.e(TAG, StringDecryptKt.decrypt2(new byte[]{}, 100));
        }
    }

    // Notifies listeners from last to first, over a snapshot of the list.
    public final void notifyListeners(Message message) {
        Object[] array = this.listeners.toArray();
        // With three listeners, the calls go to indexes 2, 1 and 0. A listener added or removed
        // during a callback only counts from the next message.
        for (int length = array.length - 1; length >= 0; length--) {
            ((Listener) array[length]).onMessage(message);
        }
    }

    public synchronized int getListenerCount() {
        return this.listeners.size();
    }
}
