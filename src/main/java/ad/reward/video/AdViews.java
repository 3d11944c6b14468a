package ad.reward.video;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/** The ad views of one kind that are ready or shown, by ad id. */
class AdViews extends SparseArray<View> {

    /** Whether the touch falls on one of the shown ad views. */
    boolean hit(MotionEvent event) {
        Rect rect = new Rect();
        for (int i = 0; i < size(); i++) {
            View view = valueAt(i);
            if (view != null && view.isShown() && view.getGlobalVisibleRect(rect)
                    && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                return true;
            }
        }
        return false;
    }
}
