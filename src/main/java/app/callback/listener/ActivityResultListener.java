/*
 * Extends LifecycleCallback with delivery of an activity's result: request code, result code and
 * Intent.
 */
package app.callback.listener;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultListener extends LifecycleCallback {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
