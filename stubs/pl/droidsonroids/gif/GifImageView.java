// Stand-in for android-gif-drawable's GifImageView (its GIF decoding is native code, which can't run
// here): an ImageView that shows its drawables as they are, the first frame of a GIF included.
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }
}
