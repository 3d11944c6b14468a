/*
 * Forwards checks to gdtadv with a distinct fixed id (419, 420, 415), the constant 1 and the
 * caller's arguments unchanged. getExposureInfo casts the returned object to a Pair without
 * checking its element types, so wrong types fail only when the elements are used.
 */
package app.activity.tracking;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import yaq.gdtadv;

// 具体实现由 gdtadv 提供
public class ViewExposure {
    public static boolean isViewExposed(Context context, View view, int exposureArea, boolean hasWindowFocus) {
        return gdtadv.getZresult(419, 1, context, view, exposureArea, hasWindowFocus);
    }

    public static boolean isViewClickable(Context context, View view, int exposureArea, boolean hasWindowFocus) {
        return gdtadv.getZresult(420, 1, context, view, exposureArea, hasWindowFocus);
    }

    public static Pair<Boolean, Integer> getExposureInfo(View view, int i) {
        return (Pair<Boolean, Integer>) gdtadv.getobjresult(415, 1, view, i);
    }
}
