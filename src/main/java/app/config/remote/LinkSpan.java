/*
 * Clickable text span that opens its link in the app's current activity and draws the text
 * underlined in the given color. If no activity is available when the span is clicked, the click
 * is retried through LinkRetryTask after a delay.
 */
package app.config.remote;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.sdk.bridge.AppSdk;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;

public class LinkSpan extends ClickableSpan {

    public final String link;

    public final int color;

    public LinkSpan(PromoHelper promoHelper, String link, int color) {
        this.link = link;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        Activity currentActivity = AppSdk.getInstance().getCurrentActivity();
        // The link is logged together with the activity, which may still be null here.
        String activityInfo = StringDecoder.decode(new byte[]{}, 99) + link + StringDecryptKt.decrypt(new byte[]{}, 16) + currentActivity;
        Logger.log(StringDecoder.decode(new byte[]{}, 198), activityInfo);
        // LinkRetryTask looks the activity up again after 500 ms and does not check it, so the
        // retry happens only once.
        if (currentActivity != null) {
            PromoHelper.openLink(currentActivity, link);
        } else {
            // No activity available yet; try again shortly.
            MainThread.postDelayed(new LinkRetryTask(this), 500);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link styling first, so the color and underline set after it
        // take precedence.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
