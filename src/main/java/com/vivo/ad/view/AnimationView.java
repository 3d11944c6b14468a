/*
 * Plays an ad background animation from a file: setAnimation reads the bytes on a new thread, then
 * on the main thread tries them as a GIF through setGifData and otherwise as a still bitmap, and
 * tells the listener whether either worked.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * A background animation from a cached file: a GIF plays, another image shows still. The file is read off the
 * main thread; the listener hears on the main thread whether it could be shown.
 */
public class AnimationView extends AdGifView {
    private OnCompositionLoadedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnCompositionLoadedListener {
        void onCompositionLoaded(boolean success);
    }

    public AnimationView(Context context) {
        super(context);
    }

    /**
     * With false, the GIF stops after one pass on its last frame.
     */
    public void loop(boolean loop) {
        this.looping = loop;
    }

    public void setOnCompositionLoadedListener(OnCompositionLoadedListener listener) {
        this.listener = listener;
    }

    /** Loads the animation in the file at path; key names it in the ad's cache. */
    public void setAnimation(final String path, String key) {
        // Each call starts its own thread; the result is posted to the main looper because views
        // may only be changed there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] data = read(path);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(data, path);
                    }
                });
            }
        }).start();
    }

    public void stopAnimation() {
        // onDraw then shows the movie at its end time and asks for no more redraws.
        animating = false;
        invalidate();
    }

    private void show(byte[] data, String path) {
        boolean success = false;
        if (data != null) {
            setGifData(data, new File(path));
            success = movie != null;
            // Without a movie, the bytes are tried as a still image.
            if (!success) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                    success = true;
                }
            }
        }
        // The listener hears even on failure, getting false for a missing file, a read error or
        // undecodable bytes.
        if (listener != null) {
            listener.onCompositionLoaded(success);
        }
    }

    private static byte[] read(String path) {
        // A null path or any IOException gives null, which show reports as a failure.
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
