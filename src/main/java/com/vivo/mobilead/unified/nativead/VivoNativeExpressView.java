package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** The view of a native express ad, as the host adds it to its layout. */
public class VivoNativeExpressView extends FrameLayout {
    protected MediaListener mediaListener;
    protected final IBidding bidding;

    public VivoNativeExpressView(Context context, AttributeSet attrs, IBidding bidding) {
        super(context, attrs);
        this.bidding = bidding;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Lets go of what the view holds (a video view its player). */
    public void destroy() {
        removeAllViews();
    }
}
