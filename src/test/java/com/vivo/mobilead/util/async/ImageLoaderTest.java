/*
 * Checks the failure codes ImageLoader reports through its LoadCallback. Each callback method
 * appends its outcome to told: the bitmap, the bytes, or the error code. awaitCallback polls until
 * something arrives, because loads finish off the test thread and post back to the main looper.
 */
package com.vivo.mobilead.util.async;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.image.async.callback.LoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    /**
     * Outcomes are kept in arrival order, and each test reads only the first one.
     */
    private final List<Object> told = new ArrayList<>();

    private final LoadCallback callback = new LoadCallback() {
        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
            told.add(bitmap);
        }

        @Override
        public void onFileLoaded(String url, byte[] bytes, File file) {
            told.add(bytes);
        }

        @Override
        public void onFailed(VivoAdError error) {
            told.add(error.getCode());
        }
    };

    /**
     * Up to 100 rounds of 50 ms, about 5 seconds, idling the main looper each round so callbacks
     * posted to it run. A timeout does not fail here; the assertion after it does.
     */
    private void awaitCallback() throws InterruptedException {
        for (int i = 0; i < 100 && told.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anEmptyUrlFails() throws Exception {
        // An empty url fails with 40219 without any download being tried.
        ImageLoader.getInstance().loadImage("", callback);
        awaitCallback();
        assertEquals(40219, told.get(0));
    }

    @Test
    public void anImageNoServerGivesFailsAsADownloadError() throws Exception {
        // Port 1 on localhost has no server, so the connection fails and the loader reports the
        // download error 40214.
        ImageLoader.getInstance().loadImage("http://localhost:1/ad.png", callback);
        awaitCallback();
        assertEquals(40214, told.get(0));
    }
}
