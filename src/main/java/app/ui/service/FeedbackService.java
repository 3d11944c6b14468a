package app.ui.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fculsp.SurveyActivity;
import com.platform.core.AppCore;
import com.razerdp.annotations.modules.ServiceImpl;

import ad.util.text.StringDecoder;
import app.callback.listener.PermissionHelper;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import app.main.ui.FeedbackDialog;
import app.ui.launcher.FeedbackLauncher;

@ServiceImpl
public class FeedbackService implements PermissionHelper {

    @Override
    public void launchWithExtras(Context context, String path, String label, String extraKey) {
        if (context == null) return;
        FeedbackLauncher.getSharedInstance().openWithExtras(context, path, label, extraKey);
    }

    @Override
    public void openOrToast(final Activity activity, final String url) {
        if (activity == null) return;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof Activity) {
                    Intent intent = new Intent(activity, SurveyActivity.class);
                    intent.putExtra(StringDecoder.decrypt2(new byte[]{}, 230), url);
                    activity.startActivity(intent);
                } else {
                    Logger.w(StringDecoder.decrypt2(new byte[]{}, 66), StringDecoder.decrypt2(new byte[]{}, 14) + url);
                }
            }
        });
    }

    @Override
    public void launchPage(Activity activity, String targetId) {
        if (activity == null) return;
        FeedbackLauncher.getSharedInstance().open(activity, targetId);
    }

    @Override
    public void showDialog(Activity activity, final String name, final String value) {
        if (activity == null) return;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                FeedbackDialog feedbackDialog = new FeedbackDialog(activity, name, value);
                feedbackDialog.setCallback(new FeedbackDialog.Callback() {
                    @Override
                    public void onValue(String k, String v) {
                        if (k.equals(StringDecoder.decrypt2(new byte[]{}, 147))) {
                            AppCore.setPrimaryValue(v);
                        } else if (k.equals(StringDecoder.decrypt2(new byte[]{}, 200))) {
                            AppCore.setSecondaryValue(v);
                        }
                    }

                    @Override
                    public void onDismiss(FeedbackDialog dialog) {
                    }
                });
                feedbackDialog.show();
            }
        });
    }
}
