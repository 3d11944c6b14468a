/*
 * Lets callers attach a tagged view and reach the hosting Activity.
 */
package ad.event;

import android.app.Activity;
import android.view.View;

public interface AdHost {
    void addADView(View view, String tag);

    Activity getActivity();
}
