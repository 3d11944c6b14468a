package app.callback.listener;

import android.app.Activity;
import android.content.Context;

/**
 * The feedback service: opens the feedback, survey and detail pages.
 */
public interface PermissionHelper {
    void launchWithExtras(Context context, String path, String label, String extraKey);

    void openOrToast(Activity activity, String url);

    void launchPage(Activity activity, String targetId);

    void showDialog(Activity activity, String name, String value);
}
