package com.vivo.mobilead.unified;

/** An ad object the SDK keeps per position until it is destroyed. */
public abstract class UnifiedAdWrapper {
    protected boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
