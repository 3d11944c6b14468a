package com.vivo.mobilead.util.image.loader.callback;

/** The bitmap listener that the ad views hand to {@code ImageLoader}. */
public abstract class LoadCallback extends ImageLoadListener {
}
