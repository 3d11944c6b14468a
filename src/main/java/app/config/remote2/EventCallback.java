package app.config.remote2;

import java.util.HashMap;

/**
 * Handler bound to one event key in {@link app.events.EventHub}.
 */
public interface EventCallback {
    void onEvent(String key, HashMap<String, String> params);
}
