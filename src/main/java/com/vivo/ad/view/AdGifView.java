/*
 * Shows an ad image that can be an animated GIF: setGifData checks the bytes with GifDecoder and
 * keeps the parsed header for sizing and a Movie for frames, onDraw picks the frame for the time
 * since loading, and setImageBitmap drops both to fall back to a plain ImageView.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.widget.ImageView;

import com.vivo.ad.view.gif.GifDecoder;
import com.vivo.ad.view.gif.GifHeader;

import java.io.File;

/** An ad image that plays GIF data: GifDecoder checks the data and gives its size, Movie draws the frames. */
public class AdGifView extends ImageView {
    protected Movie movie;
    private GifHeader header;
    private long startTime;
    protected float cornerRadius;
    protected boolean looping = true;
    /**
     * Once false, onDraw holds the movie at its end time and asks for no more redraws.
     */
    protected boolean animating = true;
    private int overlayColor;
    private final Path clipPath = new Path();

    public AdGifView(Context context) {
        super(context);
    }

    /** Rounds the GIF and fills the area around it with the given colour. */
    public void setGifRoundWithOverlayColor(int color) {
        this.overlayColor = color;
        invalidate();
    }

    /** Plays the GIF in data; data that is not a GIF leaves the view as it is. The file is where the data is cached. */
    public void setGifData(byte[] data, File file) {
        GifHeader parsed = new GifDecoder().setData(data).parse();
        // A nonzero status or zero frames means the data is unusable, and the view keeps what it
        // showed.
        if (parsed.status != 0 || parsed.frameCount == 0) {
            return;
        }
        Movie decoded = Movie.decodeByteArray(data, 0, data.length);
        if (decoded == null) {
            return;
        }
        header = parsed;
        movie = decoded;
        startTime = SystemClock.uptimeMillis();
        setImageDrawable(null);
        requestLayout();
        invalidate();
    }

    @Override
    public void setImageBitmap(android.graphics.Bitmap bm) {
        movie = null;
        header = null;
        super.setImageBitmap(bm);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (header == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize keeps the GIF's own size within the parent's limits, so an exact 300-pixel
        // width still measures 300.
        setMeasuredDimension(resolveSize(header.width, widthMeasureSpec), resolveSize(header.height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        if (overlayColor != 0) {
            // Filled before the frame, so it shows through the GIF's transparent parts inside the
            // rounded clip.
            canvas.drawColor(overlayColor);
        }
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        // A zero duration becomes 1000 ms so the modulo never divides by zero; at 800 ms duration
        // and 2000 ms elapsed, the 400 ms frame is drawn.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        if (!looping && elapsed >= duration) {
            animating = false;
        }
        movie.setTime(animating ? (int) (elapsed % duration) : duration);
        canvas.save();
        if (header.width > 0 && header.height > 0) {
            // A 100x50 GIF in a 300x150 view is scaled by 3 on each axis.
            canvas.scale(getWidth() / (float) header.width, getHeight() / (float) header.height);
        }
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // A single frame or a stopped animation needs no further redraws.
        if (header.frameCount > 1 && animating) {
            postInvalidateOnAnimation();
        }
    }
}
