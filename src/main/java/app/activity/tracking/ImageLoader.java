/*
 * Decodes image files into a Bitmap sized for an ImageView, or into a Movie for GIFs.
 * resolveTargetSize works out target dimensions from the view, its layout params or the screen.
 * computeSampleSize turns those into an integer downsample factor. decodeSampled (BitmapFactory)
 * and decodeAvif (libavif) both use that size and then call scaleBitmap when TargetSize.needsScale
 * is set. loadBitmap chooses between the two decoders, using the header checks isAvif and isGif.
 * Outcomes are counted through the shared ImageMetrics singleton.
 */
package app.activity.tracking;

import ad.util.log.Logger;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.config.context.SdkRuntime;
import app.media.ImageSource;
import app.ui.text.TextViewHelper;
import app.media.check.ImageFileChecker;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * Stateless utility: every member is static, so calls can come from any caller without setup.
 */
public class ImageLoader {

    /**
     * Mutable holder for the decode target; needsScale stays false unless resolveTargetSize
     * derives one side from the source aspect ratio. The static setters return the value they
     * assign.
     */
    public static class TargetSize {
        public int height;
        public boolean needsScale;
        public int width;

        public static int widthOf(TargetSize size) {
            return size.width;
        }

        public static int setHeight(TargetSize size, int height) {
            size.height = height;
            return height;
        }

        public static boolean needsScaleOf(TargetSize size) {
            return size.needsScale;
        }

        public static boolean setNeedsScale(TargetSize size, boolean needsScale) {
            size.needsScale = needsScale;
            return needsScale;
        }

        public static int heightOf(TargetSize size) {
            return size.height;
        }

        public static int setWidth(TargetSize size, int width) {
            size.width = width;
            return width;
        }

        public final int getWidth() { return width; }

        public final int getHeight() { return height; }
    }

    /**
     * Fallback order per side: the measured view size, then a positive layout-param size, then the
     * screen size. Example: source 1200x800, view width 600, height WRAP_CONTENT gives height
     * round(800*600/1200)=400 and needsScale true because 1200>600.
     */
    public static TargetSize resolveTargetSize(ImageView view, int srcW, int srcH) {
        TargetSize ts = new TargetSize();
        int vw = 0, vh = 0;
        if (view != null) {
            vw = view.getWidth();
            vh = view.getHeight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                // Only positive params count, so MATCH_PARENT and WRAP_CONTENT (both negative
                // constants) never replace a zero measured size here.
                if (vw <= 0 && lp.width > 0) vw = lp.width;
                if (vh <= 0 && lp.height > 0) vh = lp.height;
                // 一边为 wrap_content 时，按原图比例计算该边
                if (srcW > 0 && srcH > 0) {
                    // The two branches require opposite wrap_content sides, so at most one runs.
                    // When it runs, it overwrites the derived side even if the view had already
                    // measured it.
                    if (vw > 0 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT
                            && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        vh = Math.round((float) (srcH * vw) / srcW);
                        // Integer sampling alone cannot hit an exact width, so a later exact
                        // rescale is requested only when the source is wider than the target.
                        TargetSize.setNeedsScale(ts, srcW > vw);
                    } else if (vh > 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT
                            && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        vw = Math.round((float) (srcW * vh) / srcH);
                        TargetSize.setNeedsScale(ts, srcH > vh);
                    }
                }
            }
        }
        // Any side still not positive falls back to the screen size from the application context;
        // the pair's first is used as width and second as height.
        Context ctx = SdkRuntime.getInstance().getApplication();
        TargetSize.setWidth(ts, (vw > 0) ? vw : TextViewHelper.getScreenSize(ctx).first);
        TargetSize.setHeight(ts, (vh > 0) ? vh : TextViewHelper.getScreenSize(ctx).second);
        return ts;
    }

    /**
     * outWidth and outHeight are only meaningful after a bounds-only decode has filled the
     * options.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int targetWidth, int targetHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;

        int inSampleSize = computeSampleSize(width, height, targetWidth, targetHeight);

        return inSampleSize;
    }

    /**
     * Rounds each ratio rather than flooring it, and takes the larger one. Example: 4000x3000 into
     * 1080x1920 gives max(round(3.70)=4, round(1.56)=2)=4, decoding at 1000x750. A source that
     * already fits gets 1.
     */
    public static int computeSampleSize(int width, int height, int targetWidth, int targetHeight) {
        if (width > targetWidth || height > targetHeight) {
            return Math.max(Math.round(width * 1.0f / targetWidth), Math.round(height * 1.0f / targetHeight));
        } else {
            return 1;
        }
    }

    /**
     * Missing or null files log a warning and give false. Files under 6 bytes log a warning and
     * fall through to the final false.
     */
    public static boolean isGif(File imgFile) {
        if (imgFile == null || !imgFile.exists()) {
            Logger.warn(
                (imgFile == null) ? StringDecoder.decode(new byte[]{}, 152)
                        : (imgFile.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 4)));
            return false;
        }

        if (imgFile.length() < 6) {
            Logger.warn(
                imgFile.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 119) + imgFile.length());
        } else {
            FileInputStream fileInputStream = null;
            byte[] fileBytesForHeader;
            try {
                fileInputStream = new FileInputStream(imgFile);
                byte[] head = new byte[6];
                // A single read is used, so a short read is treated as failure rather than
                // retried.
                int len = fileInputStream.read(head);
                if (len >= 6) {
                    fileBytesForHeader = head;
                } else {
                    Logger.warn(
                        imgFile.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 41) + len
                                + StringDecryptKt.decode(new byte[]{}, 153));
                    return false;
                }
            } catch (Exception e) {
                Logger.logException(e.getMessage(), e);
                return false;
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (Exception e2) {
                    Logger.logException(e2.getMessage(), e2);
                }
            }
            // Matches the GIF signature, accepting both the 87a and 89a variants.
            return fileBytesForHeader[0] == 0x47 &&
                   fileBytesForHeader[1] == 0x49 &&
                   fileBytesForHeader[2] == 0x46 &&
                   fileBytesForHeader[3] == 0x38 &&
                   (fileBytesForHeader[4] == 0x37 || fileBytesForHeader[4] == 0x39) &&
                   fileBytesForHeader[5] == 0x61;
        }
        return false;
    }

    /**
     * Same structure as isGif, but it needs 12 header bytes.
     */
    public static boolean isAvif(File imgFile) {
        if (imgFile == null || !imgFile.exists()) {
            Logger.warn(
                (imgFile == null) ? StringDecoder.decode(new byte[]{}, 156)
                        : (imgFile.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 206)));
            return false;
        }

        if (imgFile.length() < 12) {
            Logger.warn(
                imgFile.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 228) + imgFile.length());
        } else {
            FileInputStream fileInputStream = null;
            byte[] fileBytesForHeader;
            try {
                fileInputStream = new FileInputStream(imgFile);
                byte[] head = new byte[12];
                int len = fileInputStream.read(head);
                if (len >= 12) {
                    fileBytesForHeader = head;
                } else {
                    Logger.warn(
                        imgFile.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 164) + len
                                + StringDecoder.decode(new byte[]{}, 177));
                    return false;
                }
            } catch (Exception e) {
                Logger.logException(e.getMessage(), e);
                return false;
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (Exception e2) {
                    Logger.logException(e2.getMessage(), e2);
                }
            }
            // Bytes 4 to 7 must be the ISO BMFF ftyp box type and bytes 8 to 11 the avif brand.
            // The leading four size bytes are not checked.
            return fileBytesForHeader[4] == 0x66 &&
                   fileBytesForHeader[5] == 0x74 &&
                   fileBytesForHeader[6] == 0x79 &&
                   fileBytesForHeader[7] == 0x70 &&
                   (fileBytesForHeader[8] == 0x61 && fileBytesForHeader[9] == 0x76) &&
                   fileBytesForHeader[10] == 0x69 &&
                   fileBytesForHeader[11] == 0x66;
        }
        return false;
    }

    /**
     * With isLongImage the libavif path is tried without reading the header at all. If it yields
     * nothing, API 31 and above tracks an event and falls back to BitmapFactory; older versions
     * return null.
     */
    public static Bitmap loadBitmap(File file, ImageView imageView, boolean isLongImage) {
        if (isLongImage || ImageLoader.isAvif(file)) {
            Logger.info(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 181));
            Bitmap avifBmp = decodeAvif(file, imageView);
            if (avifBmp != null) {
                return avifBmp;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                SdkRuntime.getInstance().getTracker().track(StringDecoder.decode(new byte[]{}, 214), 0);
                return decodeSampled(file.getAbsolutePath(), imageView);
            }
            return null;
        }
        return decodeSampled(file.getAbsolutePath(), imageView);
    }

    /**
     * Returns null without work when ImageMetrics disables or blocks AVIF. Otherwise each attempt
     * records exactly one outcome: error, empty or success.
     */
    public static Bitmap decodeAvif(File file, ImageView imageView) {
        if (!ImageMetrics.getInstance().isAvifEnabled() || ImageMetrics.getInstance().isAvifBlocked()) {
            return null;
        }

        Logger.info(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 191));
        long start = System.currentTimeMillis();
        AvifDecoder decoder = null;
        AvifImage scaledImg = null;
        try {
            // The whole file is held in memory before decoding.
            byte[] data = readFileBytes(file);
            decoder = AvifDecoder.fromByteArray(data);
            // A non-zero status from nextImage counts as a decode error, and the decoder's
            // diagnostic text is logged.
            if (decoder.nextImage() != 0) {
                Logger.info(
                    StringDecoder.decode(new byte[]{}, 74),
                    (StringDecryptKt.decode(new byte[]{}, 224) + decoder.getDiag())
                );
                ImageMetrics.getInstance().recordAvifError();
                return null;
            }
            int srcW = decoder.getWidth();
            int srcH = decoder.getHeight();
            TargetSize ts = resolveTargetSize(imageView, srcW, srcH);
            int sampleSize = computeSampleSize(srcW, srcH, ts.getWidth(), ts.getHeight());
            // Guards the division below; computeSampleSize can only return 0 for unusual targets.
            if (sampleSize < 1) sampleSize = 1;
            // Integer division, so 4000/4 gives 1000 and 3001/4 gives 750.
            scaledImg = decoder.getScaledImage(srcW / sampleSize, srcH / sampleSize);
            Bitmap resultBmp = scaledImg.getBitmap(true);
            // Only the wrap_content case stretches the sampled image to the exact target;
            // otherwise the sampled size is kept.
            if (TargetSize.needsScaleOf(ts)) {
                resultBmp = scaleBitmap(resultBmp, ts.getWidth(), ts.getHeight());
            }
            if (resultBmp == null) {
                Logger.info(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 108));
                ImageMetrics.getInstance().recordAvifEmpty();
                return null;
            }
            ImageMetrics.getInstance().recordAvifSuccess();
            return resultBmp;
        } catch (Exception e) {
            Logger.info(
                StringDecoder.decode(new byte[]{}, 251),
                StringDecoder.decode(new byte[]{}, 217) + String.valueOf(e)
            );
            ImageMetrics.getInstance().recordAvifError();
            return null;
        } finally {
            if (decoder != null) {
                decoder.reset();
                decoder.destroy();
            }
            if (scaledImg != null) {
                scaledImg.destroy();
            }
        }
    }

    /**
     * Reads in 16 KB chunks; the input stream is closed even if a read throws. An open failure
     * throws before the try.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        BufferedInputStream is = new BufferedInputStream(new FileInputStream(file));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int len;
        try {
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } finally {
            is.close();
        }
        bos.close();
        return bos.toByteArray();
    }

    /**
     * Returns null when the file is null, missing or rejected by ImageFileChecker; the name is
     * passed through unchanged.
     */
    public static ImageSource loadFromFile(File strPath, String filenam2) {
        if (strPath != null && strPath.exists()) {
            if (ImageFileChecker.isValid(strPath)) {
                return ImageSource.fromFile(strPath, filenam2);
            }
        }
        return null;
    }

    // 按采样率解码静态位图
    public static Bitmap decodeSampled(String pathName, ImageView imageView) {
        long start = System.currentTimeMillis();

        // 设定了inJustDecodeBounds为true,是不会加载出图片的.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The same options object is reused for the real decode, so RGB_565 (two bytes per pixel,
        // no alpha) also applies to the pixels.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The return value is ignored; this pass only fills outWidth and outHeight. If those are
        // not positive, resolveTargetSize skips the aspect-ratio step.
        BitmapFactory.decodeFile(pathName, options);

        TargetSize ts = resolveTargetSize(imageView, options.outWidth, options.outHeight);
        //获取压缩的SampleSize.
        options.inSampleSize = calculateInSampleSize(options, ts.getWidth(), ts.getHeight());
        //加载图片
        options.inJustDecodeBounds = false;//设为false后才会真正解码像素.
        // May return null, which scaleBitmap passes straight through; only a non-null result is
        // counted as success.
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        //非整数倍缩放
        if (TargetSize.needsScaleOf(ts)) {
            bitmap = scaleBitmap(bitmap, ts.getWidth(), ts.getHeight());
        }

        if (null != bitmap) {
            ImageMetrics.getInstance().recordBitmapSuccess();
        }

        return bitmap;
    }

    /**
     * Returns the input unchanged for null, a zero target or an already matching size. Otherwise x
     * and y are scaled independently with filtering, so the aspect ratio can change: 1000x667 to
     * 600x400 uses 0.6 and about 0.5997. The source bitmap is left as is.
     */
    public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
        if (bm == null || newWidth == 0 || newHeight == 0) return bm;
        int width = bm.getWidth();
        int height = bm.getHeight();

        if (width == newWidth && newHeight == height) return bm;

        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    // 解码GIF动图
    public static Movie decodeGif(File gifFile) {
        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        long start = System.currentTimeMillis();
        Movie movie = null;

        // The header check runs first, so the elapsed time logged below includes it.
        if (isGif(gifFile)) {
            try {
                inputStream = new FileInputStream(gifFile);
                outputStream = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, len);
                }

                outputStream.flush();
                byte[] data = outputStream.toByteArray();
                movie = Movie.decodeByteArray(data, 0, data.length);
            } catch (Throwable e) {
                Logger.logException(StringDecryptKt.decode(new byte[]{}, 116) + e.getMessage(), e);
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e2) {
                    Logger.logException(e2.getMessage(), e2);
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception e2) {
                    Logger.logException(e2.getMessage(), e2);
                }
            }

            if (movie != null) {
                long end = System.currentTimeMillis();
                // Size in kilobytes as a float; for example, 2048 bytes logs as 2.0.
                float fileSize = gifFile.length() / 1024F;
                int movieWidth = movie.width();
                int movieHeight = movie.height();
                int duration = movie.duration();
                long gifLoadTime = (end - start);

                Logger.logFormat(
                    String.format(
                        StringDecryptKt.decode(new byte[]{}, 202),
                        fileSize,
                        movieWidth,
                        movieHeight,
                        duration,
                        gifLoadTime,
                        gifFile.getAbsoluteFile()
                    )
                );

                // 动图宽或高为0,说明动图加载失败
                if (movieWidth == 0 || movieHeight == 0) {
                    Logger.warn(
                        StringDecryptKt.decode(new byte[]{}, 69) + movieWidth
                                + StringDecryptKt.decode(new byte[]{}, 183) + movieHeight
                    );
                    return null;
                }
            }
        }

        return movie;
    }
}
