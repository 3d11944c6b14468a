/*
 * Robolectric tests run the native ad views against a real activity. setUp registers the test on
 * the default EventBus, builds a resumed Activity, hands it to AdManager, and gives the
 * "banner_pos" item a bitmap before any view is built. Each test then runs a view and advances the
 * main looper so posted work lands before it asserts. Replies published as MapBackedRecord events
 * collect in order, so the last entry is the newest reply.
 */
package ad.nativead.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.event.AdInfo;
import ad.event.AdManager;
import adsdk.ad.core.item.AdBaseItem;
import app.ads.core.MapBackedRecord;
import app.bitmap.cache.BitmapCache;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {
    /**
     * Collects every MapBackedRecord posted while the instance is registered; tests read the last
     * element as the most recent reply.
     */
    private final List<MapBackedRecord> replies = new ArrayList<>();
    private Activity game;
    private AdInfo adInfo;
    private AdBaseItem item;

    @Subscribe
    public void onReply(MapBackedRecord record) {
        replies.add(record);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // AdManager gets the activity before any view asks it for the container or for a listener.
        AdManager.instance().activityOnCreate(game);
        HashMap<String, String> params = new HashMap<>();
        params.put("name", "banner_pos");
        adInfo = new AdInfo(params);
        item = new AdBaseItem(game, adInfo);
        // Sets a 160x90 ARGB_8888 image on the item before any view is built from it.
        item.setBigBitmap(Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up the container under the empty key; the banner test expects the shown banner to be
     * attached directly to it.
     */
    private ViewGroup container() {
        return AdManager.instance().getContainer("");
    }

    /** The bottom banner shows in the game's ad container; a click reaches the game; close takes it away. */
    @Test
    public void bannerShowsClicksAndCloses() {
        NativeAdView banner = new NativeAdView(game, item);
        banner.showAd(AdManager.instance().createAdListener(adInfo));
        assertSame(container(), banner.getParent());

        banner.onClick();
        // Advances the main looper clock by 600 ms so click work posted to it, including work
        // delayed up to that long, runs before the reply is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        MapBackedRecord click = replies.get(replies.size() - 1);
        assertEquals("banner_pos", click.getKey());
        assertEquals(AdInfo.LEVEL_CLICK, click.getLevel());

        banner.close();
        assertNull(banner.getParent());
        // Closing also removes the ad's params from AdManager, looked up by the AdInfo id.
        assertNull(AdManager.instance().getAdParamById(adInfo.getId()));
    }

    /** The popup's weighted position: one entry is taken as it is; entries that can't be weighed give (-1, -1). */
    @Test
    public void weightedPositionOfThePopup() {
        // One entry yields its value for both halves of the pair; two entries and text that isn't
        // JSON both give (-1, -1).
        assertEquals(new Pair<>(7, 7), PopupAdView.parseWeightedPosition("{\"\":[{\"\":7}]}"));
        assertEquals(new Pair<>(-1, -1), PopupAdView.parseWeightedPosition("{\"\":[{\"\":7},{\"\":9}]}"));
        assertEquals(new Pair<>(-1, -1), PopupAdView.parseWeightedPosition("not json"));
    }

    /** An ad image that can't be loaded reaches the view's callback as an error. */
    @Test
    public void imageThatCannotBeLoadedReportsAnError() {
        List<String> errors = new ArrayList<>();
        // The loopback URL on port 9 is expected to fail to load. onBitmapLoaded is left empty, so
        // only errors are counted.
        new NativeAdView(game, item).loadImage("http://127.0.0.1:9/ad.png", new BitmapCache.LoadCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
            }

            @Override
            public void onLoadError(String url, String message) {
                errors.add(url);
            }
        });
        // The error arrives through the main looper, so the looper is idled for 600 ms before the
        // test counts exactly one error carrying the requested URL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, errors.size());
        assertEquals("http://127.0.0.1:9/ad.png", errors.get(0));
    }

    /** A template ad that brings its own media view shows it across the ad. */
    @Test
    public void templateAdShowsItsMediaViewAcrossTheAd() {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", "template_pos");
        // Style "9" marks the item as a template ad; the media view set on it is what the layout
        // should stretch.
        params.put("style", "9");
        AdBaseItem template = new AdBaseItem(game, new AdInfo(params));
        View media = new View(game);
        template.setVideoView(media);
        NativeAdView2 ad = new NativeAdView2(game, template);
        ad.loadAd();
        // Giving the ad a 400x300 layout and idling the looper runs measure and layout, so the
        // media view's size becomes real; it must exceed 300x200 to count as spanning the ad.
        game.setContentView(ad, new ViewGroup.LayoutParams(400, 300));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(media.getWidth() > 300 && media.getHeight() > 200);
    }
}
