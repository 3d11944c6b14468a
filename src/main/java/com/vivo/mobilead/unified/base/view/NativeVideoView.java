package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/** The video view of a native ad; the host starts, pauses and releases it. */
public class NativeVideoView extends FrameLayout {
    private MediaListener mediaListener;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
    }

    public void pause() {
    }

    public void release() {
    }
}
