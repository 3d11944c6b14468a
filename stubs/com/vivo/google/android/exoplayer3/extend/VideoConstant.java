package com.vivo.google.android.exoplayer3.extend;

/** Stand-in for the SDK's repackaged ExoPlayer constants (outside code): the player kinds. */
public class VideoConstant {

    public enum PlayerType {
        EXO
    }
}
