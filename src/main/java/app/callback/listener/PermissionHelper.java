package app.callback.listener;

import android.app.Activity;
import android.content.Context;

public interface PermissionHelper {
    void showDialog(Context context, String s, String message, String s1);
    void showRationale(Activity activity, String permission, String message);
    void checkPermission(Activity activity, String permission);
    void requestPermission(Activity activity, String permission);
}
