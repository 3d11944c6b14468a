/*
 * Single-method contract for initializing an implementation with an Android Context.
 */
package app.callback.listener;

import android.content.Context;

public interface ContextInitializer {
    void init(Context context);
}
