/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which is not rebuilt.
 * It is a plain view; UnitySendMessage, the engine's Java-to-game call, logs each message under the
 * tag "UnitySendMessage" ("object.method: message") so that a run or a test can read what the game was told.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnitySendMessage";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + ": " + message);
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
