/*
 * Checks that ProxyActivity.openFeedback starts WebPageActivity and that the started page loads
 * the given address into its WebView. The captured Intent is fed into a new WebPageActivity, so
 * the page sees the same extras it would get from the system.
 */
package app.rest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.unity3d.player.ProxyActivity;
import com.web.WebPageActivity;
import com.zm.hcddj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRestFeedbackTest {

    @Test
    public void gamesFeedbackCallOpensTheFeedbackPage() {
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class).setup().get();

        activity.openFeedback("http://localhost/feedback");
        // The start may be posted to the main looper, so it is drained before the next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), started.getComponent().getClassName());
        // Building the page from the captured Intent, rather than a blank one, is what carries the
        // address across.
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, started).setup().get();
        assertEquals("http://localhost/feedback", shadowOf((WebView) page.findViewById(R.id.apprest_web)).getLastLoadedUrl());
    }
}
