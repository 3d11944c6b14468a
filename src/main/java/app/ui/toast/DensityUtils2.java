package app.ui.toast;

import android.content.Context;

/**
 * dp / px conversions on the screen's density.
 */
public class DensityUtils2 {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** px to dp */
    public static float convertDimen(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** a width in px to whole dp */
    public static int convertWidth(Context context, int px) {
        return (int) (convertDimen(context, px) + 0.5f);
    }
}
