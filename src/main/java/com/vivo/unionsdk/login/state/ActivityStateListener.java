package com.vivo.unionsdk.login.state;

/** Told each change of the game's activity state (see {@link ActivityStateManager}). */
public interface ActivityStateListener {
    void onStateChanged(int state);
}
