/*
 * Adds a full-size FrameLayout to the activity as an extra content view, so it lies over the
 * activity's own content. Ad views handed to addADView are taken from their former parent and
 * placed in this layer, and getParent returns the layer itself.
 */
package ad.event;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The game activity's ad container: a layer over the game where the ad views go. */
public class GameAdHost implements ViewAdHost {
    private final Activity activity;
    private final FrameLayout container;

    public GameAdHost(Activity activity) {
        this.activity = activity;
        container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addADView(View view, String tag) {
        // A view can have only one parent, and addView throws if the view is still attached
        // elsewhere. The tag is not used.
        AdManager.detachView(view);
        container.addView(view);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ViewGroup getParent() {
        return container;
    }
}
