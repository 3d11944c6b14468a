package com.vivo.mobilead.util.broadcast;

/** Told the messages that {@link BroadcastDispatcher} routes to its tag. */
public interface BroadcastListener {
    void onEvent(EventMessage message);
}
