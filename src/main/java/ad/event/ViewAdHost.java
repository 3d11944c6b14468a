/*
 * Extends AdHost with a ViewGroup parent, restating the two inherited methods unchanged.
 */
package ad.event;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface ViewAdHost extends AdHost {
    @Override
    void addADView(View view, String tag);

    @Override
    Activity getActivity();

    ViewGroup getParent();
}
