/*
 * Loads images from the app's assets and turns them into drawables. loadBitmap opens an asset
 * stream and decodes it, and loadDrawable wraps the result as a nine-patch when the bitmap carries
 * a nine-patch chunk, otherwise as a plain bitmap drawable. Failures are logged and come back as
 * null rather than as exceptions. The asset manager is fetched once from the application context
 * and reused. createStateListDrawable builds a selector from two drawables that already exist.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.io.InputStream;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class DrawableLoader {
    /**
     * Cached from the first non-null context; later calls reuse it whatever context they pass.
     */
    private static AssetManager assetManager;

    private static AssetManager getAssetManager(Context context) {
        if (assetManager == null && context != null) {
            assetManager = context.getApplicationContext().getAssets();
        }
        return assetManager;
    }

    public static Drawable loadDrawable(Context context, String drawPath) {
        Bitmap bitmap = loadBitmap(context, drawPath);
        if (bitmap != null) {
            byte[] ninePatchChunk = bitmap.getNinePatchChunk();
            if (ninePatchChunk != null && ninePatchChunk.length > 0) {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 9), StringDecryptKt.decrypt2(new byte[]{}, 220) + ninePatchChunk.length + StringDecryptKt.decrypt2(new byte[]{}, 101) + drawPath);
                // new Rect() gives the drawable zero padding.
                return new NinePatchDrawable(bitmap, ninePatchChunk, new Rect(), null);
            } else {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 71), StringDecryptKt.decrypt2(new byte[]{}, 175) + bitmap.getWidth() + StringDecryptKt.decrypt2(new byte[]{}, 141) + bitmap.getHeight() + StringDecryptKt.decrypt2(new byte[]{}, 154) + drawPath);
                return new BitmapDrawable(bitmap);
            }
        } else {
            // Null here covers a null context, an empty path, an asset that cannot be opened and a
            // stream that does not decode.
            return null;
        }
    }

    private static InputStream openAsset(Context context, String drawPath) {
        if (context != null && !TextUtils.isEmpty(drawPath)) {
            try {
                return getAssetManager(context).open(drawPath);
            } catch (Exception e) {
                // Open failures are logged and turned into null, so callers only need a null
                // check.
                Logger.logErrorWithThrowable(StringDecryptKt.decrypt2(new byte[]{}, 42), StringDecryptKt.decrypt2(new byte[]{}, 194), e);
            }
        }
        return null;
    }

    public static Bitmap loadBitmap(Context context, String drawPath) {
        Bitmap bitmap;
        if (context == null || TextUtils.isEmpty(drawPath)) {
            return null;
        }
        InputStream inputStream = null;
        try {
            String rightDrawPath = drawPath;
            // Paths that begin with the decoded prefix lose their first 8 characters before being
            // opened; other paths are opened as given.
            if (drawPath.startsWith(StringDecoder.decode(new byte[]{}, 71))) {
                rightDrawPath = rightDrawPath.substring(8);
            }
            inputStream = openAsset(context, rightDrawPath);
            bitmap = BitmapFactory.decodeStream(inputStream);

            // The stream is closed on the success path too; a failed close is only logged, and the
            // decoded bitmap is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger.logError(StringDecoder.decode(new byte[]{}, 178), StringDecryptKt.decrypt2(new byte[]{}, 71) + e.getMessage());
                }
            }
        } catch (Exception e2) {
            // Any Exception while opening or decoding yields a null result after the stream is
            // closed.
            bitmap = null;
            Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 169), e2);

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                    Logger.logError(StringDecoder.decode(new byte[]{}, 39), StringDecryptKt.decrypt2(new byte[]{}, 80) + e3.getMessage());
                }
            }
        } catch (Throwable th) {
            // Errors that are not Exceptions still close the stream, then propagate to the caller.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                    Logger.logError(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 58) + e3.getMessage());
                }
            }
            throw th;
        }
        return bitmap;
    }

    /**
     * StateListDrawable uses the first entry whose states match, so selected and pressed are
     * listed before enabled, and the empty state set comes last to catch every remaining state.
     * For a view that is both enabled and pressed, the pressed entry wins.
     */
    public static StateListDrawable createStateListDrawable(Context context, Drawable normalDrawable, Drawable pressDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        stateListDrawable.addState(new int[0], normalDrawable);
        return stateListDrawable;
    }
}
