package ad.util.net;

import android.content.Context;
import android.content.res.Configuration;

public class DensityUtil2 {

    /** Whether the screen is in portrait orientation. */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
