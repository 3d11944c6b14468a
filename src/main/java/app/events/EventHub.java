package app.events;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.remote2.EventCallback;
import app.config.remote2.TextListener;

/**
 * Hands each tracked event to the handler bound to its key and tells the listeners its name.
 */
public class EventHub {
    private static EventHub instance;
    private final HashMap<String, EventCallback> handlers = new HashMap<>();
    private final ArrayList<TextListener> listeners = new ArrayList<>();

    public static synchronized EventHub getInstance() {
        if (instance == null) {
            instance = new EventHub();
        }
        return instance;
    }

    /** Ready from creation; kept for the callers that start it explicitly. */
    public void initSafely() {
    }

    public synchronized void addListener(TextListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void bindHandler(String key, EventCallback callback) {
        handlers.put(key, callback);
    }

    public void dispatchEvent(String key, HashMap<String, String> params) {
        EventCallback callback;
        ArrayList<TextListener> copy;
        synchronized (this) {
            callback = handlers.get(key);
            copy = new ArrayList<>(listeners);
        }
        if (callback != null) {
            callback.onEvent(key, params);
        }
        for (TextListener l : copy) {
            l.onText(key);
        }
    }
}
