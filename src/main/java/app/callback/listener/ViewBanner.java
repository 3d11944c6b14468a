/*
 * View-based banner contract: request by key and flags with a boolean answer, show into a View,
 * check readiness, and destroy.
 */
package app.callback.listener;

import android.view.View;

public interface ViewBanner {
    boolean request(String key, String requestType, boolean first, boolean second, boolean stay);

    void show(View content, int event_win, String type, String event_loss);

    boolean isReady();

    void destroy();
}
