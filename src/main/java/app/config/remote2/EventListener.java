/*
 * Callback interface that receives an int, two strings and a parameter map.
 */
package app.config.remote2;

import java.util.HashMap;

public interface EventListener {
    void onEvent(int i, String r, String r1, HashMap<String, Object> p);
}
