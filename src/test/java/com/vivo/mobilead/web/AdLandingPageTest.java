/*
 * Checks that the intent AdJumpUtils.startWebView sends, when used to start VivoADSDKWebView,
 * shows the url in an AdWebView. The intent is taken from the host activity's shadow and replayed
 * to build the landing page activity.
 */
package com.vivo.mobilead.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.view.overlay.AdWebView;
import com.vivo.mobilead.util.AdJumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLandingPageTest {

    @Test
    public void anAdsLandingPageShowsItsUrlInTheSdksAdWebView() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the url is set among the arguments; the rest are null, false, zero, empty or -1.
        AdJumpUtils.startWebView(host, null, false, false, null, "http://localhost/landing", 0, 0, 0, false, "", -1, false);
        Intent intent = shadowOf(host).getNextStartedActivity();

        Activity page = Robolectric.buildActivity(VivoADSDKWebView.class, intent).setup().get();

        // The first child of the content frame is the view the page set as its content, and it
        // must be the SDK's AdWebView.
        View content = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof AdWebView);
        assertEquals("http://localhost/landing", shadowOf((AdWebView) content).getLastLoadedUrl());
    }
}
