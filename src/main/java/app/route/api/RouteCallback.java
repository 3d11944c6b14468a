package app.route.api;

public interface RouteCallback {
    void onStart();

    void onStop();
}
