/*
 * Robolectric tests load and show each kind of ad through the game's controllers without a
 * network. start() replaces the SDK's cached thread pool with one that runs every AdLoadTask at
 * once: it hands the task's private listener a single AdModel built from an empty JSON object.
 * Loads therefore complete inside the load call, and ready is true right after it. Other tasks
 * still run on pool threads. Results arrive as MapBackedRecord and calls to the game as CallArgs,
 * each collected in arrival order from the default EventBus. lastState reads the newest result's
 * state, which these tests expect as 0 when an ad is shown and 1 when it can't be.
 */
package ad.reward.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;
import com.vivo.mobilead.util.AdLoadTask;
import com.vivo.mobilead.util.ThreadUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ad.event.AdInfo;
import ad.event.GameAdHost;
import app.ads.core.CallArgs;
import app.ads.core.MapBackedRecord;
import app.ads.view.helper.VivoAdInitializer;
import app.sdk.bridge.AppInitializer;

/** Ads that the ad server answers: each kind reaches its listener and its show. */
@RunWith(RobolectricTestRunner.class)
public class LoadedAdsTest {
    /**
     * Results in the order posted; lastState and several asserts read the last one.
     */
    private final List<MapBackedRecord> results = new ArrayList<>();
    /**
     * Calls sent to the game; the splash tests read them by position.
     */
    private final List<CallArgs> told = new ArrayList<>();
    private ActivityController<Activity> controller;
    private Activity game;
    private GameAdHost host;

    @Subscribe
    public void onResult(MapBackedRecord record) {
        results.add(record);
    }

    @Subscribe
    public void onTold(CallArgs args) {
        told.add(args);
    }

    @Before
    public void start() throws Exception {
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(Activity.class).setup();
        game = controller.get();
        host = new GameAdHost(game);
        // Stands in for the ad server past the network check: the SDK's load task hands its listener an ad.
        final Field listener = AdLoadTask.class.getDeclaredField("listener");
        // The listener field is private, so it is opened once here and reused for each intercepted
        // task.
        listener.setAccessible(true);
        Field pool = ThreadUtil.class.getDeclaredField("cachedPool");
        pool.setAccessible(true);
        // The replacement pool keeps a cached-pool shape: no core threads, no thread limit, 60 s
        // idle timeout, and a SynchronousQueue that hands each task straight to a thread.
        pool.set(null, new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
            @Override
            public void execute(Runnable task) {
                // Only AdLoadTask is intercepted; every other task is passed to the real executor.
                if (!(task instanceof AdLoadTask)) {
                    super.execute(task);
                    return;
                }
                // The callback runs on the caller's thread before execute returns, so the ad is
                // loaded by the time the load method returns.
                try {
                    List<AdModel> ads = new ArrayList<>();
                    ads.add(new AdModel(new JSONObject()));
                    ((AdLoadTask.LoadCallback) listener.get(task)).onSuccess(ads);
                } catch (IllegalAccessException e) {
                    // A reflection failure becomes a test failure instead of a load that never
                    // reports.
                    throw new AssertionError(e);
                }
            }
        });
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds an AdInfo whose only parameter is its name.
     */
    private static AdInfo request(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        return new AdInfo(params);
    }

    /**
     * Reads the newest result's state. It throws IndexOutOfBoundsException when nothing has been
     * posted, which fails the test.
     */
    private int lastState() {
        return results.get(results.size() - 1).getState();
    }

    @Test
    public void bannerIsShownInTheGamesAdContainer() {
        AdInfo banner = request("banner");
        BannerAdController banners = new BannerAdController();
        banners.loadBanner(banner);
        assertTrue(banner.ready);

        banners.openBanner(banner, host);

        // The host's parent gains exactly one child, the banner view.
        assertEquals(1, host.getParent().getChildCount());
        assertEquals(0, lastState());
    }

    @Test
    public void interstitialLoadsButTellsItCannotShow() {
        AdInfo interstitial = request("interstitial");
        BannerAdController interstitials = new BannerAdController();
        interstitials.loadAd(interstitial);
        assertTrue(interstitial.ready);

        interstitials.showAd(interstitial, host);

        // Loading succeeds, yet showing reports state 1.
        assertEquals(1, lastState());
    }

    @Test
    public void nativeExpressAdIsShownInTheHost() {
        AdInfo express = request("express");
        NativeExpressAdHelper expressAds = new NativeExpressAdHelper();
        expressAds.loadMsg(express);
        assertTrue(express.ready);

        expressAds.openSplash(express, host);

        assertEquals(1, host.getParent().getChildCount());
        assertEquals(0, lastState());
    }

    @Test
    public void floatIconIsShownOverTheActivity() {
        AdInfo icon = request("icon");
        FloatIconAdController icons = new FloatIconAdController();
        icons.loadIconAD(icon);
        assertTrue(icon.ready);
        // Counting the content frame's children first lets the test check that opening the icon
        // adds exactly one view.
        ViewGroup content = game.findViewById(android.R.id.content);
        int views = content.getChildCount();

        icons.openIconAd(icon, host);

        assertEquals(views + 1, content.getChildCount());
        assertEquals(0, lastState());
    }

    /** An icon that fails while it is shown is closed, so the icon asked for next loads. */
    @Test
    public void floatIconThatFailsWhileShownLetsTheNextIconLoad() throws Exception {
        AdInfo icon = request("icon");
        FloatIconAdController icons = new FloatIconAdController();
        icons.loadIconAD(icon);
        icons.openIconAd(icon, host);
        // the SDK tells the shown icon's failure through its own hook
        Field ads = FloatIconAdController.class.getDeclaredField("iconAdArray");
        ads.setAccessible(true);
        Method failed = UnifiedVivoFloatIconAd.class.getDeclaredMethod("onAdFailed", VivoAdError.class);
        failed.setAccessible(true);
        // Invokes the SDK's private onAdFailed on that icon with error code -1, as the SDK would
        // on a failure while the icon is shown.
        failed.invoke(((SparseArray<?>) ads.get(icons)).get(icon.getAdId()), new VivoAdError(-1, ""));

        AdInfo next = request("next_icon");
        icons.loadIconAD(next);

        assertTrue(next.ready);
    }

    /** A ready icon cleared when its time is up lets the icon asked for next load. */
    @Test
    public void floatIconClearedOnTimeoutLetsTheNextIconLoad() {
        AdInfo icon = request("icon");
        FloatIconAdController icons = new FloatIconAdController();
        icons.loadIconAD(icon);
        assertTrue(icon.ready);
        // Clears the loaded icon without ever showing it.
        icons.clearTimeOutAd(icon);

        AdInfo next = request("next_icon");
        icons.loadIconAD(next);

        assertTrue(next.ready);
    }

    @Test
    public void nativeAdReachesItsLoadListenerAndTheNativeViews() {
        AdInfo msg = request("native");
        NativeAdLoader loader = new NativeAdLoader();

        // The load runs synchronously through the replaced pool, so NativeAdLoadListener has
        // stored its bean before the asserts.
        new VivoNativeAd(game, new NativeAdParams.Builder("pos").build(), new NativeAdLoadListener(loader, msg)).loadAd();

        // The loader keys beans by request id, and the same object is attached to the AdInfo as
        // its ad data.
        assertNotNull(loader.mNativeBeans.get(msg.getId()));
        assertSame(loader.mNativeBeans.get(msg.getId()), msg.getAdData());
    }

    /** The game's start opens the launch splash; it is shown over the game, then tells the game 20 (started) and 21 (over). */
    @Test
    public void launchSplashTellsTheGameHowItWent() {
        AppInitializer.handleCreate(game);
        // Four seconds of main-looper time lets initialization and the splash's posted steps run
        // to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // Calls are read by position, so 20 must reach the game before 21.
        assertEquals(20, told.get(0).getType());
        assertEquals(true, told.get(0).getArgs()[0]);
        assertEquals(21, told.get(1).getType());
    }

    /** The game opened again once the SDK is ready: its launch splash is shown over it when it is in front. */
    @Test
    public void launchSplashOfTheGameOpenedAgainIsShownOverIt() {
        AppInitializer.handleCreate(game);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Destroys the first activity and clears the calls it produced, so only calls from the
        // reopened activity are checked.
        controller.pause().stop().destroy();
        told.clear();

        // handleCreate is called while the new activity is only created; start, resume and visible
        // follow and bring it to the front before the looper runs.
        ActivityController<Activity> again = Robolectric.buildActivity(Activity.class).create();
        AppInitializer.handleCreate(again.get());
        again.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(20, told.get(0).getType());
        assertEquals(true, told.get(0).getArgs()[0]);
    }

    /** A splash opened by its request once the SDK is ready is loaded and shown, and the game hears it was shown. */
    @Test
    public void splashOpenedByItsRequestAfterTheSdkIsReadyIsShown() {
        AppInitializer.handleCreate(game);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The splash request is made only after initialization reports success.
        assertTrue(VivoAdInitializer.getInstance().isInitSuccess());
        AdInfo splash = request("splash");

        VivoAdManager2.getInstance().openSplash(splash, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // Guards lastState, which would throw on an empty list.
        assertFalse(results.isEmpty());
        assertEquals("splash", results.get(results.size() - 1).getKey());
        assertEquals(0, lastState());
    }

    @Test
    public void pausingTheGameKeepsALoadedRewardVideoShowable() throws Exception {
        VivoAdManager2 adapter = VivoAdManager2.getInstance();
        // init runs before the private mVivoVideoAgent field is read; the RewardVideoManager found
        // there is used directly.
        adapter.init();
        Field agent = VivoAdManager2.class.getDeclaredField("mVivoVideoAgent");
        agent.setAccessible(true);
        RewardVideoManager videos = (RewardVideoManager) agent.get(adapter);
        AdInfo reward = request("reward");
        videos.loadAd(reward);

        // Only pause is applied, so the activity is paused but not stopped when the show is
        // requested.
        controller.pause();
        videos.showAd(reward, host);

        // A successful show starts RewardVideoActivity, read as the next started activity from the
        // game's shadow.
        assertEquals(RewardVideoActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nativeVideoTellsItsListenerThatThePlayerFailed() {
        final List<VivoAdError> errors = new ArrayList<>();
        // No video source is set before start; exactly one onVideoError call is expected, and the
        // other callbacks do nothing.
        NativeVideoView video = new NativeVideoView(game);
        video.setMediaListener(new MediaListener() {
            public void onVideoCached() { }
            public void onVideoStart() { }
            public void onVideoPlay() { }
            public void onVideoPause() { }
            public void onVideoError(VivoAdError error) { errors.add(error); }
            public void onVideoCompletion() { }
        });

        video.start();

        assertEquals(1, errors.size());
    }
}
