/*
 * Callback with two no-argument actions, quit and retry, that an implementer reacts to.
 */
package app.route.api;

public interface RouteCallback {
    void onQuit();

    void onRetry();
}
