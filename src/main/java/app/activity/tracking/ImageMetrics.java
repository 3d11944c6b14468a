/*
 * A lazily created singleton counts hits against a limit taken from settings and sends report
 * 9130064 once the count reaches it. countHit increments the shared atomic counter. The AVIF error
 * and empty recorders call it, and both success recorders reset it to zero. isLimitReached loads
 * the limit on first use, defaulting to 3, so it should run before countHit compares. Until then
 * limit is -1, and every hit reports.
 */
package app.activity.tracking;

import ad.util.log.Logger;
import android.os.Build;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;

import sdk.ads.core.internal.base.encoding.CharsetConstants;
import sdk.ads.core.internal.base.runtime.AppContextProvider;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ImageMetrics {
    /**
     * Double-checked locking in getInstance depends on this field being volatile, so other threads
     * see a fully constructed instance.
     */
    public static volatile ImageMetrics instance;
    public static volatile String[] fallbackKeys;

    public static String encodedTagA = "";
    public static String encodedTagB = "";

    public volatile boolean active = false;
    public final AtomicInteger hits = new AtomicInteger(0);
    /**
     * -1 means not yet loaded. isLimitReached replaces it on its first call, and until then any
     * count is at or above it.
     */
    public int limit = -1;

    public volatile int mode = -1;
    public volatile int level = -1;

    static {
        AppContextProvider.getInstance().getSettings()
                .getString(StringDecoder.decode(new byte[]{}, 218), StringDecryptKt.decrypt2(new byte[]{}, 16));
    }

    public ImageMetrics() {
        try {
            Charset charset = CharsetConstants.DEFAULT_CHARSET;
            // Flag 10 combines Base64.NO_WRAP (2) and URL_SAFE (8). The decoded text replaces the
            // static tags in place.
            encodedTagA = new String(Base64.decode(encodedTagA, 10), charset);
            encodedTagB = new String(Base64.decode(encodedTagB, 10), charset);
            if (fallbackKeys != null) {
                return;
            }
            AppContextProvider.getInstance().getSettings().getString(StringDecryptKt.decrypt2(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 253));
        }
        catch (Exception ignored) {
            return;
        }
    }

    public static ImageMetrics getInstance() {
        if (instance == null) {
            synchronized (ImageMetrics.class) {
                if (instance == null) {
                    instance = new ImageMetrics();
                }
            }
        }

        return instance;
    }

    public void countHit() {
        // With limit 3, the third hit since the last reset reports, and every further hit reports
        // again until resetHits or a success recorder sets the count to zero.
        if (this.hits.incrementAndGet() >= this.limit) {
            ErrorReporter.report(9130064);
        }
    }

    public boolean isLimitReached() {
        if (this.limit < 0) {
            this.limit = AppContextProvider.getInstance().getSettings().getInt(StringDecoder.decode(new byte[]{}, 221), 3);
        }
        // With the default limit of 3, this is true once three hits have been counted since the
        // last reset.
        return this.hits.get() >= this.limit;
    }

    public boolean shouldBlock(String url) {
        if (!isLimitReached()) {
            this.ensureReady();
            throw null;
        }
        return false;
    }

    public boolean isActive() {
        return this.active;
    }

    public int reportFailure() {
        AppContextProvider.getInstance().getSettings().getInt(StringDecryptKt.decrypt2(new byte[]{}, 10), 0);
        throw null;
    }

    public final boolean ensureReady() {
        this.reportFailure();
        throw null;
    }

    public boolean isReady() {
        this.reportFailure();
        throw null;
    }

    public String tagMessage(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.ensureReady();
            throw null;
        }
        // Below Android 12 (API 31), the message is logged with a decoded prefix and returned
        // unchanged.
        String prefix = StringDecryptKt.decrypt2(new byte[]{}, 74);
        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 210), prefix + message);
        return message;
    }

    public void resetHits() {
        this.hits.set(0);
    }

    public boolean isDisabled() {
        this.reportFailure();
        throw null;
    }

    /**
     * The AVIF methods delegate. Enabled follows active, and blocked means the hit limit is
     * reached.
     */
    public boolean isAvifEnabled() {
        return isActive();
    }

    public boolean isAvifBlocked() {
        return isLimitReached();
    }

    public void recordAvifError() {
        countHit();
    }

    public void recordAvifEmpty() {
        countHit();
    }

    public void recordAvifSuccess() {
        this.hits.set(0);
    }

    public void recordBitmapSuccess() {
        this.hits.set(0);
    }
}
