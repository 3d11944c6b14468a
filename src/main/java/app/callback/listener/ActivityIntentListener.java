package app.callback.listener;

import android.app.Activity;
import android.content.Intent;

public interface ActivityIntentListener extends LifecycleCallback {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
