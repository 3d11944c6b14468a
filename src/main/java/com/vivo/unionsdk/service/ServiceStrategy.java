package com.vivo.unionsdk.service;

/** A way of reaching the game service: bound over AIDL, or local when there is none. */
public interface ServiceStrategy {
    void init();

    void release();

    /** The connection's state: 0 connected, anything else not. */
    interface StateListener {
        void onStateChanged(int state);
    }
}
