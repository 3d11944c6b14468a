/*
 * Default handlers for IRegisterCallback: the three-argument form does nothing, while the
 * deprecated one-argument form reports completion with an empty string and null.
 */
package app.oaid.callback;

import com.reyun.plugin.oaid.IRegisterCallback;

public final class CallbackDefaults {
    public static void onComplete(IRegisterCallback iRegisterCallback, String str, Exception exc) {
    }

    @Deprecated
    public static void onComplete(IRegisterCallback iRegisterCallback) {
        iRegisterCallback.onComplete("", null);
    }
}
