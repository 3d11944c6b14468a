package app.ui.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.web.WebPageActivity;
import com.detail.DetailActivity;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.core.registry.InstanceRegistry;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import app.share.model.ShareItem;

public class FeedbackLauncher extends InstanceRegistry {
    public static FeedbackLauncher getSharedInstance() {
        return (FeedbackLauncher) getInstance(FeedbackLauncher.class);
    }

    public void openWithExtras(Context context, String path, String label, String extraKey) {
        if (context instanceof Activity) {
            Intent i = new Intent(context, DetailActivity.class);
            i.putExtra(StringDecryptKt.decrypt2(new byte[]{}, 40), path);
            i.putExtra(StringDecoder.decrypt2(new byte[]{}, 59), label);
            i.putExtra(StringDecoder.decrypt2(new byte[]{}, 75), extraKey);
            context.startActivity(i);
        } else {
            Logger.w(StringDecryptKt.decrypt2(new byte[]{}, 128), StringDecryptKt.decrypt2(new byte[]{}, 252) + path);
        }
    }

    public void postLaunch(Context context, final String id, final String tab) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebPageActivity.class);
                ShareItem page = new ShareItem();
                page.app_url = id;
                page.title = tab;
                intent.putExtra(StringDecoder.decrypt2(new byte[]{}, 77), page);
                context.startActivity(intent);
            }
        });
    }

    public void open(Context context, String id) {
        postLaunch(context, id, null);
    }

}
