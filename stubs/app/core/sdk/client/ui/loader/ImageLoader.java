// Stand-in for the outside ad SDK's UI image loader: fetches the image at the url on a worker thread
// and shows it in the view (the placeholder, if any, until then).
package app.core.sdk.client.ui.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import app.activity.tracking.MainThread;
import app.activity.tracking.ThreadPools;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(final String url, final ImageView view, Drawable placeholder, String cacheKey) {
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        ThreadPools.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    android.util.Log.w("ImageLoader", url + ": " + e);
                }
            }
        });
    }
}
