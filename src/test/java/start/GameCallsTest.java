/*
 * Robolectric tests call the game-facing methods of a ProxyActivity and read their effects from
 * shadows: started intents, the latest dialog, the vibrator, permission requests, MobclickAgent
 * events, PayManager orders and EventBus CallArgs. Before each test, MarketChannel is registered
 * with PayManager under the pay type mapped to "market", so orders without a pay type land in its
 * static list. Work that the calls post to the main thread only shows after idle(), so each check
 * follows an idle. The login test counts type-0 CallArgs on this instance while it is registered
 * on EventBus.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.ProxyActivity;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.unionsdk.UnionSdkJobsTest;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.web.WebPageActivity;
import com.zm.hcddj.vivo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.ads.core.CallArgs;
import app.config.parser.PayJobTest;
import app.config.parser.PayManager;
import app.config.parser.PayParams;
import app.config.remote.PromoHelper;
import app.plugin.model.LoginNotice;

/** The game's calls, made on the running activity, reach their pages, dialogs, vibrator, permissions, reports, channels and login. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    /** A channel of the market's own pay type (no game pay code), recording its orders. */
    public static class MarketChannel extends PayJobTest.UnpaidChannel {
        /**
         * Static so the test can count orders without a handle on the channel object PayManager
         * holds.
         */
        static final List<PayParams> orders = new ArrayList<>();
        /**
         * This is the same number the market type is mapped to below, which is how the market's
         * orders find this channel.
         */
        public int getPayType() { return 107; }
        public void pay(Activity activity, PayParams params) {
            orders.add(params);
            super.pay(activity, params);
        }
    }

    /** The market's type and its channel, in place before the game activity starts PayManager (once for all tests). */
    @Before
    public void marketChannel() {
        // Registration and mapping must be in place before updateMarketType runs and before each
        // test builds its activity.
        PayManager.payClassNames.add(MarketChannel.class.getName());
        PayManager.getPayManager().payTypeMap.put("market", 107);
        PayManager.getPayManager().updateMarketType();
    }

    /**
     * Runs what the game calls posted to the main looper, as Android's main thread would.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesDialogsVibrationPermissionsAndReportsAreReached() throws Exception {
        ProxyActivity game = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        ShadowActivity screen = shadowOf(game);
        // Drops what setup started, so the queue holds only the screens opened by the calls below.
        screen.clearNextStartedActivities();

        game.openInnerUrl("http://localhost/inner");
        game.OpenWebGLGame("http://localhost/webgl");
        game.openActivityWeb("http://localhost/activity", "activity");
        game.openDialogWeb("http://localhost/dialog", "dialog");
        game.openUserAgreementByWeb();
        idle();
        // The five web calls above each start one WebPageActivity, read off the queue in turn.
        for (int i = 0; i < 5; i++) {
            assertEquals(WebPageActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        }
        game.openUserAgreement();
        game.openUserAgreementNoCompany();
        game.openPrivacyPolicy();
        idle();
        // The three agreement and privacy calls each start an intent whose data is PromoHelper's
        // share URL.
        for (int i = 0; i < 3; i++) {
            assertEquals(Uri.parse(PromoHelper.getInstance().getShareUrl()), screen.getNextStartedActivity().getData());
        }

        String link = "shopapp://item/42";
        // With no activity resolving the link, openDeepLink answers 0. Once a ResolveInfo is added
        // for the intent parsed from the same link, it answers 1 and the started intent carries
        // the link.
        assertEquals(0, game.openDeepLink(link));
        ResolveInfo shop = new ResolveInfo();
        shop.activityInfo = new ActivityInfo();
        shop.activityInfo.packageName = "com.shop";
        shop.activityInfo.name = "com.shop.Detail";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(Intent.parseUri(link, 1), shop);
        assertEquals(1, game.openDeepLink(link));
        assertEquals(Uri.parse(link), screen.getNextStartedActivity().getData());

        game.showTipDialog("tip", "#ff0000");
        idle();
        // showTipDialog shows a dialog laid out with the tip content view.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.label_dialog_content));
        Dialog notice = new Dialog(game); // the notice the remote config showed last, since closed
        notice.setContentView(new View(game));
        LoginNotice.getInstance().dialog = notice;
        // openActivityNotice must show the dialog held by LoginNotice.
        game.openActivityNotice();
        idle();
        assertTrue(notice.isShowing());

        game.shockPhoneTime(200);
        // The shadow vibrator records the duration passed, here 200 ms.
        assertEquals(200, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        game.requestPermissions(Manifest.permission.CAMERA);
        // requestPermissions asks with request code 1, and the permission stays denied until the
        // application's shadow grants it.
        assertEquals(1, screen.getLastRequestedPermission().requestCode);
        assertFalse(game.grantedPermission(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(game.grantedPermission(Manifest.permission.CAMERA));

        game.exposure("pos-1", "from-1");
        boolean reported = false;
        for (Map.Entry<String, Map<String, Object>> event : MobclickAgent.events) {
            // An exposure counts as reported when any recorded event's parameters contain the from
            // value.
            reported |= event.getValue() != null && event.getValue().containsValue("from-1");
        }
        assertTrue(reported);

        ((AudioManager) game.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        // what Android answers here: the music volume, no IMSI without the phone permission, GL ES of the device
        // configuration, the SSID of no network, and this app's notification settings screen
        assertEquals(Arrays.asList(4, null, "0.0", "<unknown ssid>", true), Arrays.asList(game.getMusicVolume(), game.getImsi(),
                game.getOpenGLVersion(), game.getWifiSSID(), game.openNotificationSettings()));
        // openNotificationSettings answered true and started the app notification settings action.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, screen.getNextStartedActivity().getAction());
    }

    @Test
    public void ordersWithoutAPayTypeGoToTheMarketsChannel() {
        ProxyActivity game = Robolectric.buildActivity(ProxyActivity.class).setup().get();

        // These are four orderPay overloads, with the amount as an int or a string and with or
        // without a second string, none naming a pay type.
        game.orderPay(600);
        game.orderPay("600");
        game.orderPay(600, "info");
        game.orderPay("600", "name");
        idle();
        // Each of the four orders reached MarketChannel.pay.
        assertEquals(4, MarketChannel.orders.size());
    }

    /**
     * Counts type-0 CallArgs posted while this test object is registered on EventBus.
     */
    private int loginAnswers;

    @Subscribe
    public void onGameCall(CallArgs args) {
        if (args.getType() == 0) {
            loginAnswers++;
        }
    }

    @Test
    public void eachLoginIsAnsweredOnce() throws Exception {
        ProxyActivity game = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        // The client is chosen, and the test waits until getChannelInfo's callback runs, so the
        // login calls below are not left queued.
        UnionSdkJobsTest.chooseClient(RuntimeEnvironment.getApplication());
        final boolean[] up = {false};
        VivoUnionSDK.getChannelInfo(info -> up[0] = true); // answered once the client has taken the queued calls
        UnionSdkJobsTest.await(() -> up[0]);
        // Registered only after setup, so only answers to the three logins are counted.
        EventBus.getDefault().register(this);
        PluginInfo account = new PluginInfo();
        account.setOpenId("open-1");
        for (int i = 0; i < 3; i++) {
            game.login(0);
            idle();
            UnionSdkCore.getInstance().login(account); // the service's answer
            idle();
        }
        EventBus.getDefault().unregister(this);
        // Three logins give three answers, so none is dropped or delivered twice.
        assertEquals(3, loginAnswers);
    }
}
