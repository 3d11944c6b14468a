package com.vivo.mobilead.util.image.async.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/** Told the outcome of an {@code ImageLoader} load: a bitmap, a file's bytes, or the error. */
public interface LoadCallback {
    void onBitmapLoaded(String url, Bitmap bitmap);

    void onFileLoaded(String url, byte[] bytes, File file);

    void onFailed(VivoAdError error);
}
