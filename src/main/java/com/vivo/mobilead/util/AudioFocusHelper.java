/*
 * Requests and releases audio focus through the system AudioManager. One shared flag makes a
 * repeated request or release do nothing until the opposite call has run. Both calls pass a null
 * listener, so no focus-change callbacks are received.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.media.AudioManager;

import java.util.concurrent.atomic.AtomicBoolean;

import ad.util.text.StringDecoder;

public class AudioFocusHelper {
    /**
     * Set before each AudioManager call and rolled back if that call throws, so it reflects the
     * last call that completed without an exception.
     */
    private static volatile AtomicBoolean focusHeld = new AtomicBoolean(false);

    public static void abandonFocus(Context context) {
        if (!focusHeld.get()) {
            return;
        }
        if (context != null) {
            try {
                focusHeld.set(false);
                ((AudioManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 243))).abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) null);
            } catch (Exception e) {
                focusHeld.set(true);
            }
        }
    }

    public static void requestFocus(Context context) {
        if (focusHeld.get()) {
            return;
        }
        if (context != null) {
            try {
                focusHeld.set(true);
                ((AudioManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 145))).requestAudioFocus((AudioManager.OnAudioFocusChangeListener) null, 3, 2);
            } catch (Exception e) {
                focusHeld.set(false);
            }
        }
    }
}
