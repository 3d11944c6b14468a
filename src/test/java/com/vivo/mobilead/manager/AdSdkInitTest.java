package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.view.helper.VivoAdInitializer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkInitTest {

    @Test
    public void theAdAdapterStartsTheSdkWhichTracksActivitiesAndListensToTheNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        final boolean[] ready = {false};
        VivoAdInitializer.getInstance().setInitCallback(() -> ready[0] = true);

        VivoAdInitializer.getInstance().init(app, "media");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ready[0]);
        assertSame(app, AdManager.getInstance().getContext());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, ActivityTracker.getInstance().getCurrentActivity());
        boolean listening = false;
        for (Object wrapper : shadowOf(app).getRegisteredReceivers()) {
            listening |= ((org.robolectric.shadows.ShadowApplication.Wrapper) wrapper).broadcastReceiver instanceof NetworkChangeReceiver;
        }
        assertTrue(listening);
    }

    @Test
    public void aSplashRequestWithoutAnAdEndsOnTheFailureCallback() {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdInitializer.getInstance().init(app, "media");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<VivoAdError> errors = new ArrayList<>();
        UnifiedVivoSplashAd splashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View adView) {
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                errors.add(error);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdTimeOver() {
            }
        }, new AdParams.Builder("position").setFetchTimeout(3000).build());

        splashAd.loadAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        assertNotNull(errors.get(0).getMsg());
    }
}
