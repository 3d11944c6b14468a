/*
 * Turns LoadCallback's three outcomes into two abstract methods: a loaded bitmap passes straight
 * through, a loaded file is decoded from its bytes first, and an error passes on as is.
 */
package com.vivo.mobilead.util.async.image.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.image.async.callback.LoadCallback;

import java.io.File;

/** An ImageLoader callback that wants the image as a bitmap, however it was loaded, or the error. */
public abstract class ImageLoadCallback implements LoadCallback {

    public abstract void onImageLoaded(String imageUrl, Bitmap bitmap);

    public abstract void onImageLoadFailed(VivoAdError error);

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onImageLoaded(url, bitmap);
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        // Only the bytes are decoded and the file is ignored; null bytes, or bytes BitmapFactory
        // can't decode, reach onImageLoaded as a null bitmap.
        onImageLoaded(url, bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    @Override
    public void onFailed(VivoAdError error) {
        onImageLoadFailed(error);
    }
}
