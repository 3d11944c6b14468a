/*
 * Playback contract taking a source string, with start, stop, a position query and a MarkerTen
 * callback.
 */
package app.callback.listener;

import app.sdk.core.callback.MarkerTen;

public interface PlayerHost {
    void play(String src);
    void stop();

    void setCallback(MarkerTen markerTen);

    void init();

    void start();

    int getPosition();
}
