/*
 * Callback contract that passes activity results, new intents and the application and activity
 * lifecycle stages to an implementation, from preparation and base-context attachment through
 * create, resume and pause.
 */
package app.callback.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public interface ActivityIntentListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void prepare();

    void attachBaseContext(Application application, Context context);

    void onApplicationCreate(Application application);

    void init4(Context context);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);
}
