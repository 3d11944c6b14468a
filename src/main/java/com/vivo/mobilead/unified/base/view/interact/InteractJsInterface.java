package com.vivo.mobilead.unified.base.view.interact;

/** What an interactive ad page calls in the app (added to the page as a JS interface). */
public interface InteractJsInterface {
    void downloadApp();

    Boolean isViewable();

    void reportAdEvent(String itemId, String extra);
}
