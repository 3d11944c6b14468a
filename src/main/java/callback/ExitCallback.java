/*
 * Callback run by AppUtils.exitApp just before the app's processes are killed.
 */
package callback;

public interface ExitCallback {
    void onExit();
}
