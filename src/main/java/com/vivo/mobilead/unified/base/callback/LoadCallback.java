package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/** Handed a cached image looked up by key; the bitmap is null when it is not there. */
public interface LoadCallback {
    void onResult(String key, Bitmap bitmap);
}
