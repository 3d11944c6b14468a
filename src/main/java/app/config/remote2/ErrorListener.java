/*
 * Callback interface that is handed one string about an error.
 */
package app.config.remote2;

public interface ErrorListener {
    void onError(String p);
}
