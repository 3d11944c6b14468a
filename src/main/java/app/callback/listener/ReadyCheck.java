/*
 * Contract to prepare with a Context and to query readiness as a boolean.
 */
package app.callback.listener;

import android.content.Context;

public interface ReadyCheck {
    void prepare(Context context);
    boolean isReady();
}
