package com.vivo.mobilead.listener;

/** A view that remembers how it was last touched, for the click report. */
public interface ClickStatusCallback {
    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
