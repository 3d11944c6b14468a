/*
 * Robolectric tests check how the shell reads configuration and how its helpers behave against
 * real activities and shadows. rule and configWith build a RemoteConfig holding one group, so
 * lookups can be checked without a server. Many tests change shared singletons such as PromoHelper
 * and AppContextProvider and set them back afterwards, because later tests see the same instances.
 */
package app.config.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevex.JustifiedTextView;
import com.zm.hcddj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ad.util.log.KvStore;
import ad.util.text.StringDecoder;
import app.activity.tracking.AdTypeReporter;
import app.activity.tracking.ForegroundTracker;
import app.activity.tracking.ImageLoader;
import app.activity.tracking.NetworkHelper;
import app.activity.tracking.ProcessChecker;
import app.activity.tracking.TaskActivityTracker;
import app.config.RemoteConfig2;
import app.ads.core.AdManager;
import app.sdk.bridge.AppSdk;
import app.ui.text.TextViewHelper;
import sdk.ads.core.internal.base.model.AdType;
import sdk.ads.core.internal.base.runtime.AppContextProvider;
import sdk.ads.core.internal.base.runtime.net.NetworkType;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ShellConfigTest {

    /**
     * Builds a rule with the given key; the group name is set through setGroupName.
     */
    private static RemoteConfig.ConfigRule rule(String key, String group) {
        RemoteConfig.ConfigRule rule = new RemoteConfig.ConfigRule();
        rule.key = key;
        RemoteConfig.ConfigRule.setGroupName(rule, group);
        return rule;
    }

    /**
     * Wraps the rules in a single group with the given name inside an otherwise empty
     * RemoteConfig.
     */
    private static RemoteConfig configWith(String group, RemoteConfig.ConfigRule... rules) {
        RemoteConfig config = new RemoteConfig();
        RemoteConfig.ConfigGroup configGroup = new RemoteConfig.ConfigGroup();
        configGroup.groupName = group;
        for (RemoteConfig.ConfigRule r : rules) {
            configGroup.rules.add(r);
        }
        config.groups.add(configGroup);
        return config;
    }

    @Test
    public void gameConfigCallsReachShellAndRemoteConfig() {
        PromoHelper.getInstance().getConfigMap().put("banner_gap", "12");
        // Keys present in PromoHelper's config map return their value; an absent key gives an
        // empty string, not null.
        assertEquals("12", AdManager.getInstance().getConfigValue("banner_gap"));
        assertEquals("", AdManager.getInstance().getConfigValue("absent"));

        // Assigns the remote config straight to the AppSdk singleton. The lookup returns the
        // matching rule's group name, and an unknown key gives an empty string.
        AppSdk.getInstance().remoteConfig = configWith("Pay", rule("limit", "Pay"));
        assertEquals("Pay", AdManager.getInstance().getConfigVigameValue("limit"));
        assertEquals("", AdManager.getInstance().getConfigVigameValue("other"));
    }

    @Test
    public void remoteConfigFindsRulesByGroupAndKey() {
        RemoteConfig.ConfigRule limit = rule("limit", "Pay");
        RemoteConfig config = configWith("Pay", rule("other", "Pay"), limit);
        // Group and key match regardless of case, so "pay" and "LIMIT" find the rule stored as
        // Pay/limit, and the same object comes back.
        assertSame(limit, config.findValue("pay", "LIMIT"));
        assertNull(config.findValue("ads", "limit"));
        assertNull(config.findValue("pay", "missing"));
        // An empty key, a missing key, another group and a config with no groups all give null.
        assertNull(config.findValue("pay", ""));
        assertNull(new RemoteConfig().findValue("pay", "limit"));
    }

    @Test
    public void xmlMapReadsTheRootsChildren() {
        // Children of the root become entries keyed by tag name with their text; the empty element
        // falls back to the default.
        XmlMap map = XmlMap.fromXml("<config><delay>300</delay><empty/><name>shell</name></config>");
        assertEquals("300", map.valueOr("delay", "0"));
        assertEquals("shell", map.valueOr("name", ""));
        assertEquals("none", map.valueOr("empty", "none"));
        // Malformed XML and empty input both give null rather than an empty map.
        assertNull(XmlMap.fromXml("<config><open></config>"));
        assertNull(XmlMap.fromXml(""));
    }

    @Test
    public void activityTrackersFollowTheActivities() {
        // Create, start and resume reach both trackers through lifecycle callbacks, which are seen
        // after the looper runs.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(controller.get(), ForegroundTracker.getInstance().currentActivity);
        assertTrue(ForegroundTracker.getInstance().isForeground());

        TaskActivityTracker tasks = TaskActivityTracker.getInstance();
        // The task tracker stores a state number per activity: 3 after resume and 5 after stop.
        assertEquals(Integer.valueOf(3), tasks.getTopEntry(controller.get()).getValue()); // resumed

        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ForegroundTracker.getInstance().currentActivity);
        assertFalse(ForegroundTracker.getInstance().isForeground());
        assertEquals(Integer.valueOf(5), tasks.getTopEntry(controller.get()).getValue()); // stopped

        Activity next = Robolectric.buildActivity(Activity.class).create().get();
        // Creating a second activity records its hash as the last activity.
        assertEquals(next.hashCode(), tasks.getLastActivityHash()); // launched over a stopped one
        controller.destroy();
        // Destroying the activity removes its hash from its task stack.
        assertFalse(tasks.getTaskStack(controller.get()).containsKey(controller.get().hashCode()));
    }

    @Test
    public void cachedKeyListTurnsOnTheGamesSwitches() {
        // Stores a cached key list naming night_mode under a key produced by decrypt2. initConfig
        // then turns each listed name into a "true" switch, and unlisted names read "false".
        KvStore.putString(StringDecoder.decrypt2(new byte[]{}, 7), "night_mode");
        RemoteConfig2.initConfig(); // as the Application does at start
        assertEquals("true", AdManager.getInstance().getCustomSwitch("night_mode"));
        assertEquals("false", AdManager.getInstance().getCustomSwitch("day_mode"));
        // parseJsonMap gives one entry per JSON field and an empty map for text that isn't JSON.
        assertEquals(2, RemoteConfig2.parseJsonMap("{\"a\":\"1\",\"b\":\"2\"}").size());
        assertTrue(RemoteConfig2.parseJsonMap("not json").isEmpty());
    }

    @Test
    public void splashViewShowsVersionAndNotice() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The info flag is set only around createView and reset right after, since PromoHelper is
        // shared.
        PromoHelper.getInstance().setShowInfo(true);
        View splash = PromoHelper.getInstance().createView(activity, false);
        PromoHelper.getInstance().setShowInfo(false);

        assertEquals("1.0", ((TextView) splash.findViewById(R.id.version_text)).getText().toString());
        LinearLayout info = splash.findViewById(R.id.info_container);
        assertEquals(activity.getString(R.string.info_header), ((TextView) info.getChildAt(1)).getText().toString()); // after the style icon
    }

    @Test
    public void windowFlagsFollowTheFullscreenSetting() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Fullscreen is on by default, so the flag is set. Turning it off leaves the flag clear,
        // and it is switched back on for other tests.
        PromoHelper.getInstance().applyWindowFlags(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        Activity windowed = Robolectric.buildActivity(Activity.class).create().get();
        PromoHelper.getInstance().setFullscreen(false);
        PromoHelper.getInstance().applyWindowFlags(windowed);
        PromoHelper.getInstance().setFullscreen(true);
        assertEquals(0, windowed.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void labelDialogWithoutTextShowsOneEmptyLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // null is passed as the label text.
        PromoHelper.getInstance().showDialog(activity, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout content = dialog.findViewById(R.id.label_dialog_content);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void justifiedTextDrawsTheLastLineAfterAnEmptyLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JustifiedTextView view = TextViewHelper.createTextView(activity);
        view.setText("abc\n\nwxyz");
        // Measures at an exact 300 px width with free height, then lays out at the measured
        // height, so draw works on real bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 300, view.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        view.draw(canvas);

        // The last drawn text event must be the single final character "z" with a real x position,
        // after the empty middle line.
        ShadowCanvas.TextHistoryEvent last = shadowOf(canvas).getDrawnTextEvent(shadowOf(canvas).getTextHistoryCount() - 1);
        assertEquals("z", last.text);
        assertFalse(Float.isNaN(last.x));
    }

    @Test
    public void imageLoaderReturnsTheDecodedBitmap() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File png = new File(activity.getCacheDir(), "image.png");
        // Writes a real 4x4 PNG so the loader decodes an actual file.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(ImageLoader.loadBitmap(png, new ImageView(activity), false));
        // a long image that the AVIF decoder doesn't take is decoded by the platform
        assertNotNull(ImageLoader.loadBitmap(png, new ImageView(activity), true));
    }

    /** The process state file that can't be read (its path is hidden, "") is an IOException, after which the check falls back. */
    @Test
    public void processCheckerReportsAnUnreadableStateFile() {
        // myPid gives the running process's id; checkProcessState itself is expected to throw
        // IOException.
        assertThrows(IOException.class, () -> ProcessChecker.checkProcessState(android.os.Process.myPid()));
    }

    @Test
    public void mobileNetworkTypeIsReadWhileTheSdkHasAReportSink() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Reports an active, connected mobile network of type LTE, which must map to NET_4G.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // A non-null report sink is set for the call and cleared in finally, so later tests see no
        // sink even if the assert fails.
        AppContextProvider.getInstance().reportSink = () -> { };
        try {
            assertEquals(NetworkType.NET_4G, NetworkHelper.getMobileNetworkType(connectivity));
        } finally {
            AppContextProvider.getInstance().reportSink = null;
        }
    }

    @Test
    public void networkHelperAnswersWhetherTheDeviceIsOnline() {
        assertFalse(NetworkHelper.isNetworkConnected()); // the connectivity service's name is hidden (""), so no service answers
    }

    @Test
    public void adTypeReporterReturnsTheSettingForTheAdType() {
        // The setting is stored under a dot followed by the placement name. UNIFIED_BANNER with
        // "splash" reads 7, while "feed" has no entry and gives 50.
        AppContextProvider.getInstance().getSettings().values.put("." + "splash", 7); // the group name is hidden ("")
        assertEquals(7, AdTypeReporter.reportForAdType(AdType.UNIFIED_BANNER, "splash"));
        assertEquals(50, AdTypeReporter.reportForAdType(AdType.NATIVEEXPRESSAD, "feed"));
    }

    /** A game switch that the SDK's config doesn't name is off. */
    @Test
    public void switchMissingFromTheConfigIsOff() {
        assertFalse(AppUtils.loadFlagA());
    }
}
