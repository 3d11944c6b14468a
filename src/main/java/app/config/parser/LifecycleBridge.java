package app.config.parser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.listener.ActivityIntentListener;

@ServiceImpl
public class LifecycleBridge implements ActivityIntentListener {
    @Override
    public void onActivityResult(Activity activity, int reqCode, int resCode, Intent data) {
        AliPayOrder.getInstance().activityOnActivityResult(activity, reqCode, resCode, data);
    }

    @Override
    public void onResume(Activity activity) {
        AliPayOrder.getInstance().activityOnResume(activity);
    }

    @Override
    public void prepare() {
        AliPayOrder.getInstance();
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        AliPayOrder.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onPause(Activity activity) {
        AliPayOrder.getInstance().activityOnPause(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        AliPayOrder.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        AliPayOrder.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void init4(Context context) {
        AliPayOrder.getInstance().init(context);
    }


    @Override
    public void onApplicationCreate(Application application) {
        AliPayOrder.getInstance().applicationOnCreate(application);
    }


}
