package com.vivo.unionsdk.open;

/** The game's own init callback, carried in {@link VivoConfigInfo}. */
public interface InitCallback {
    void onInitFinished();
}
