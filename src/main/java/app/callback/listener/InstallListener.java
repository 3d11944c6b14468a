/*
 * Single-method contract for supplying a FinishCallback to an implementation.
 */
package app.callback.listener;

import app.sdk.core.callback.FinishCallback;

public interface InstallListener {
    void setFinishCallback(FinishCallback finishCallback);
}
