package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.utils.SafetyTask;

/** Starts the chosen client's init through the call queue, which then replays the game's calls on it. */
public class InitRunnable extends SafetyTask {
    private final ClientInitListener listener;
    private final TimedInitCallback callback;

    public InitRunnable(ClientInitListener listener, TimedInitCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void doTask() {
        SdkInitializer initializer = listener.initializer;
        SdkInitializer.getInitHelper(initializer).init(SdkInitializer.getLoadedClient(initializer), listener.context,
                listener.appId, SdkInitializer.getConfigParams(initializer), callback, listener.configInfo.getInitCallback());
    }
}
