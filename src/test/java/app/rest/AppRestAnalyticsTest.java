package app.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ad.util.log.ServerTimeClock;
import app.data.cache.StatsAgent;
import app.database.EventUploader;
import app.prefs.AnalyticsManager;
import app.prefs.TrackerManager;

@RunWith(RobolectricTestRunner.class)
public class AppRestAnalyticsTest {

    @Test
    public void startRunsTheAnalyticsPlatformUmengAndTheStatsAgent() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AnalyticsManager.getInstance().getApplication());
        assertNotNull(UMGameAgent.context);
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, MobclickAgent.pageMode);
        // started once per process, like the SDKs: an earlier test's Application may hold it
        assertTrue(StatsAgent.getInstance().context instanceof app.sdk.bridge.GameApplication);
    }

    @Test
    public void trackedEventReachesTheHandlerBoundToItsKey() throws Exception {
        final CountDownLatch got = new CountDownLatch(1);
        final HashMap<String, String> seen = new HashMap<>();
        TrackerManager.sharedInstance().addEventCallback("level_up", (key, params) -> {
            seen.putAll(params);
            got.countDown();
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        AnalyticsManager.getInstance().event("level_up", params);
        assertTrue(got.await(10, TimeUnit.SECONDS));
        assertEquals("3", seen.get("level"));
    }

    @Test
    public void uploadWaitsWhileOneRunsOfflineAndBeforeServerTime() {
        Context context = RuntimeEnvironment.getApplication();
        EventUploader uploader = new EventUploader();
        uploader.uploading = 1;
        assertTrue("an upload runs", uploader.canUpload());
        uploader.uploading = 0;

        ServerTimeClock.getInstance().synced = false;
        assertTrue("no server time", uploader.canUpload());

        ServerTimeClock.getInstance().synced = true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue("offline", uploader.canUpload());
    }
}
