/*
 * Checks ad SDK start-up and a reward video load under Robolectric. The first test starts the SDK
 * through VivoAdInitializer and checks the init callback, the context AdManager keeps, activity
 * tracking and the network receiver. The second starts it through AdManager.init and loads an
 * UnifiedVivoRewardVideoAd. It expects one failure, while the loopback socket named by the
 * vivo.ad.url property receives no connection.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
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
        // The callback is set before init, so it is already in place when init reports readiness.
        VivoAdInitializer.getInstance().setInitCallback(() -> ready[0] = true);

        VivoAdInitializer.getInstance().init(app, "media");
        // Runs the tasks queued on the main looper, so anything init posted there has run before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ready[0]);
        assertSame(app, AdManager.getInstance().getContext());
        // The activity is created after init, so this shows init left the tracker following
        // activity starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, ActivityTracker.getInstance().getCurrentActivity());
        boolean listening = false;
        for (Object wrapper : shadowOf(app).getRegisteredReceivers()) {
            listening |= ((org.robolectric.shadows.ShadowApplication.Wrapper) wrapper).broadcastReceiver instanceof NetworkChangeReceiver;
        }
        assertTrue(listening);
    }

    /** The ad server stand-in: a local socket that the ad URL setting points at. */
    private static final ServerSocket AD_SERVER;

    static {
        try {
            // Port 0 on loopback with a backlog of 1. The static block runs when the class loads,
            // so the property is set before any test initialises the SDK.
            AD_SERVER = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("vivo.ad.url", "http://127.0.0.1:" + AD_SERVER.getLocalPort() + "/ad");
    }

    /**
     * A reward video load goes through the SDK's ad request. The request asks the system for its network state under
     * a hidden service name, finds no network and ends there on its network error (40216) before anything is sent.
     */
    @Test
    public void aRewardVideoLoadEndsOnTheRequestsFailure() throws Exception {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "media", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<VivoAdError> errors = new ArrayList<>();
        UnifiedVivoRewardVideoAd videoAd = new UnifiedVivoRewardVideoAd(activity, new AdParams.Builder("position").build(),
                new UnifiedVivoRewardVideoAdListener() {
                    public void onAdReady() {
                    }

                    public void onAdFailed(VivoAdError error) {
                        errors.add(error);
                    }

                    public void onAdShow() {
                    }

                    public void onAdClick() {
                    }

                    public void onAdClose() {
                    }

                    public void onRewardVerify() {
                    }
                });

        videoAd.loadAd();
        // Sleeps and idles the main looper up to 200 times, about ten seconds, so a failure posted
        // to the main thread reaches the listener.
        for (int i = 0; i < 200 && errors.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, errors.size());
        assertEquals(40216, errors.get(0).getCode());
        // With a 100 ms accept timeout, the expected SocketTimeoutException shows that nothing
        // connected to the configured ad url during the load.
        AD_SERVER.setSoTimeout(100);
        assertThrows(SocketTimeoutException.class, AD_SERVER::accept);
    }
}
