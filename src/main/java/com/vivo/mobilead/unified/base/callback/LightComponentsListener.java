package com.vivo.mobilead.unified.base.callback;

/** Told of the light components (the in-ad web page's parts) of an ad web view. */
public interface LightComponentsListener {
}
