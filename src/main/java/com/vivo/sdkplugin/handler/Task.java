package com.vivo.sdkplugin.handler;

/** A chain of checks: each handler passes on with {@link #next()}. */
public interface Task {
    void next();
}
