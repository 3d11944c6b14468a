package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.image.async.callback.LoadCallback;

import java.io.File;

/** A {@link LoadCallback} that wants a bitmap whichever way the image came. */
public abstract class ImageLoadListener implements LoadCallback {

    /** Called with the bitmap of a loaded image; a listener that wants the raw data overrides the callbacks instead. */
    public void onLoaded(String url, Bitmap bitmap) {
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onLoaded(url, bitmap);
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        onLoaded(url, bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    @Override
    public void onFailed(VivoAdError error) {
    }
}
