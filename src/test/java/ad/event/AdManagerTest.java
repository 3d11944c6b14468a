package ad.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.ProxyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.reward.video.VivoAdSource;
import adsdk.ad.core.item.AdBaseItem;
import app.ads.core.CallArgs;
import app.ads.core.MapBackedRecord;
import app.ads.view.helper.VivoAdInitializer;
import app.sdk.bridge.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final List<MapBackedRecord> replies = new ArrayList<>();
    private final List<CallArgs> told = new ArrayList<>();

    @Subscribe
    public void onReply(MapBackedRecord record) {
        replies.add(record);
    }

    @Subscribe
    public void onTold(CallArgs args) {
        told.add(args);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
        // The ad SDK is started once per process; a test run has one process for many Applications.
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            VivoAdInitializer.getInstance().init(RuntimeEnvironment.getApplication(), "");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /** The game's openAd goes through the ad source to the vivo adapter; the SDK has no ad, so the game gets a failed result. */
    @Test
    public void openAdEndsInFailedResultForTheGame() throws InterruptedException {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AppInitializer.handleCreate(game);
        assertNotNull(AdManager.instance().getContainer(""));

        app.ads.core.AdManager.getInstance().openAd("level_end");
        // the SDK's request answers from its own threads
        for (int i = 0; i < 200 && replies.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        MapBackedRecord result = replies.get(replies.size() - 1);
        assertEquals("level_end", result.getKey());
        assertEquals(AdInfo.LEVEL_RESULT, result.getLevel());
        assertEquals(1, result.getState());
        assertFalse(app.ads.core.AdManager.getInstance().isAdReady("level_end"));
    }

    /** A native ad that comes is handed to the native ad views; the request's open type is a hidden string, so the dispatch fails and drops the ad. */
    @Test
    public void nativeAdDispatchFailsOnHiddenOpenType() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AppInitializer.handleCreate(game);
        AdInfo adInfo = AdManager.instance().getAdInfo("native_pos");
        adsdk.ad.core.item.AdBaseItem item = new adsdk.ad.core.item.AdBaseItem(game, adInfo);

        adInfo.show(item);

        assertEquals(null, NativeAdProxy.getInstance().getNativeData(adInfo.getId()));
        assertEquals(1, replies.get(replies.size() - 1).getState());
    }

    /** A source set to wait before it loads sends the request on once the wait is over; the SDK has no ad, so the request fails and is let go. */
    @Test
    public void delayedLoadGoesOutWhenItsDelayEnds() throws InterruptedException {
        Robolectric.buildActivity(Activity.class).setup();
        VivoAdSource source = new VivoAdSource();
        source.loadAdSource(new ConfigStore());
        source.setDelayLoadAdTime(1);
        HashMap<String, String> params = new HashMap<>();
        params.put("name", "delayed_pos");

        AdInfo delayed = new AdInfo(params);
        source.loadAD(delayed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // the SDK's request answers from its own threads; the request is let go when it fails
        for (int i = 0; i < 100 && AdManager.instance().getAdParamById(delayed.getId()) != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(AdManager.instance().getAdParamById(delayed.getId()));
    }

    /** A failed request lets its position go: the next call for it is a new request, which loads. */
    @Test
    public void failedPositionIsAskedForAgain() {
        AdInfo failed = AdManager.instance().getAdInfo("retry_pos");
        failed.onLoadFailed("", "");

        assertNotSame(failed, AdManager.instance().getAdInfo("retry_pos"));
    }

    /** The game's start opens the launch splash of the ad settings; it ends at the network check, and the game hears it did not start. */
    @Test
    public void gameStartOpensTheLaunchSplash() throws InterruptedException {
        Robolectric.buildActivity(ProxyActivity.class).setup();
        for (int i = 0; i < 200 && told.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(20, told.get(0).getType());
        assertEquals(false, told.get(0).getArgs()[0]);
    }

    /** Back in the game, an ad that was shown and never closed is cleared and let go. */
    @Test
    public void shownAdNeverClosedIsLetGoWhenTheGameHasTheFocusBack() {
        ProxyActivity game = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", "msg_pos");
        AdInfo shown = new AdInfo(params);
        shown.adData = new AdBaseItem(game, shown);
        shown.onShown();

        game.onWindowFocusChanged(true);

        assertNull(AdManager.instance().getAdParamById(shown.getId()));
    }

    @Test
    public void destroyingTheGameReleasesItsAdContainer() {
        ActivityController<ProxyActivity> game = Robolectric.buildActivity(ProxyActivity.class).setup();
        assertNotNull(AdManager.instance().getContainer(""));

        game.destroy();

        assertNull(AdManager.instance().getContainer(""));
    }
}
