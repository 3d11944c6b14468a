/*
 * Picks an image URL from one of four key tables, indexed by a style number and a quality tier,
 * and passes it with the view to the shared ImageLoader. Two helpers turn fixed dp sizes into
 * pixels through the SDK application context.
 */
package app.activity.tracking;

import android.widget.ImageView;
import app.config.context.SdkRuntime;
import app.core.sdk.client.ui.loader.ImageLoader;
import ad.util.log.Hasher;
import ad.util.text.StringDecoder;
import app.ui.text.TextViewHelper;

public class ImageStyleHelper {

    public static final String[] defaultKeys = {};
    public static final String[] thumbKeys = {};
    public static final String[] roundKeys = {};
    public static final String[] circleKeys = {};

    public static void setImageStyle(
      ImageView imageView,
      int style,
      boolean useLowQualityImages,
      boolean useMediumQualityImages)
    {
        if (imageView == null) {
            return;
        }

        // Determine effective tier index.
        // Precedence: lowQuality > mediumQuality > original.
        int tier;
        if (useLowQualityImages) {
            tier = 2;
        } else if (useMediumQualityImages) {
            tier = 1;
        } else {
            tier = 0;
        }

        String url = null;
        // A style outside 0 to 3 matches no case, so url stays null and null is passed to display.
        switch (style) {
            case 0: url = defaultKeys[tier]; break;
            case 1: url = thumbKeys[tier]; break;
            case 2: url = roundKeys[tier]; break;
            case 3: url = circleKeys[tier]; break;
        }

        ImageLoader.getInstance().display(
          url,
          imageView,
          null,
          Hasher.hash(StringDecoder.decode(new byte[] {}, 123))
        );
    }
    public static void setImageStyleSimple(ImageView imageView, boolean disableImageLoading) {
        // Style is always 0 and the low-quality flag always false, so a true argument selects tier
        // 1 and false selects tier 0.
        setImageStyle(imageView, 0, false, disableImageLoading);
    }

     public static int getErrorResId() {
        // Returns what dpToPx gives for 44 dp with the application as context.
        return TextViewHelper.dpToPx(SdkRuntime.getInstance().getApplication(), 44);
    }

    public static int getPlaceholderResId() {
        // Same conversion as above but for 16 dp.
        return TextViewHelper.dpToPx(SdkRuntime.getInstance().getApplication(), 16);
    }
}
