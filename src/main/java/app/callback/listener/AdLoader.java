/*
 * Name-keyed loader contract: prepare, preload, load, then show, dismiss or cancel, reporting
 * through a MarkerSeven callback.
 */
package app.callback.listener;

import app.sdk.core.callback.MarkerSeven;

public interface AdLoader {
    void prepare(String name);
    void load(String name);
    void show();
    void dismiss();
    void cancel();
    void setCallback(MarkerSeven markerSeven);

    void preload(String name);

    void init();
}
