/*
 * Contract to load from a URL, report an int state, pause and release, with a MarkerTen listener.
 */
package app.callback.listener;

import app.sdk.core.callback.MarkerTen;

public interface ModuleController {
    void load(String url);
    int getState();

    void setListener(MarkerTen markerTen);

    void init();

    void pause();

    void release();
}
