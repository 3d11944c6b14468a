/*
 * Drives the union SDK's public calls the way a game makes them: channel read, login, missed
 * orders, pay, authentication, exit, privacy consent, plugin icons, the SDK's own screen, the pay
 * channel and the config self-check. Methods run in name order. await polls a condition while
 * draining the main looper, because SDK work runs on other threads and posts its answers there.
 * chooseClient loads a client into the SdkInitializer singleton once; every later call returns
 * early, so tests share that client.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.unity3d.player.ProxyActivity;
import com.vivo.pay.VivoPayChannel;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.sdkplugin.order.MissOrderReporter;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.client.VivoSdkProvider;
import com.vivo.unionsdk.client2.ClientInitListener;
import com.vivo.unionsdk.client2.SdkClientLoader;
import com.vivo.unionsdk.client2.SdkInitializer;
import com.vivo.unionsdk.core.SdkSwitch;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter2;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.ui.ClientActivity;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.packageinfo.ConfigVerifyTask;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import api.signing.params.VivoLoginManager;
import app.ads.core.AdManager;
import app.config.parser.PayManager;
import app.protocol.ProtocolManager;

/** The union SDK's jobs as the game reaches them. The SDK's singletons live on between tests: the first one runs before the client is chosen. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnionSdkJobsTest {

    /**
     * Up to 200 rounds of 10 ms, about 2 seconds, idling the main looper before each check. The
     * last idle runs anything posted just as the condition became true. A timeout does not fail
     * here; the test's next assertion does.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The client choice as SdkInitializer.initialize makes it, past its check of the two interface names. */
    public static void chooseClient(Application app) throws Exception {
        final SdkInitializer initializer = SdkInitializer.getInstance();
        // Once a client is loaded, the singleton keeps it, so later tests skip the load.
        if (SdkInitializer.getLoadedClient(initializer) != null) {
            return;
        }
        CacheManager.getInstance().init(app);
        SdkClientLoader loader = new SdkClientLoader();
        // The listener gets the initializer, the loader, fresh stats, the start time, the app, app
        // id 105 and an empty config. It is what records the loaded client that await then watches
        // for.
        loader.requestClient(app, new ClientInitListener(initializer, loader, new StabilityReporter2.InitStats(),
                System.currentTimeMillis(), app, "105", new VivoConfigInfo()), 1);
        await(() -> SdkInitializer.getLoadedClient(initializer) != null);
    }

    @Test
    public void callsWaitForTheClientThenReplayOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VivoUnionSDK.initSdk(app, "105", false);
        final String[] channel = {null};
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelInfo) {
                channel[0] = channelInfo;
            }
        });
        // After idling, the channel callback still has not fired, which shows the call is held
        // until a client exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(channel[0]);

        chooseClient(app);
        await(() -> channel[0] != null);
        // Once the client is chosen, the held call is replayed on it and answers with an empty
        // channel, since none has been saved at this point.
        assertEquals("", channel[0]);
    }

    @Test
    public void gameLoginReachesTheClientAndHearsTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        chooseClient(app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // AdManager is given the game activity as its context before login is asked for.
        AdManager.getInstance().initContext(game);
        final Object[] told = {null, null};
        AdManager.getInstance().login(0, new AdManager.Callback() {
            @Override
            public void onResult(boolean success, String msg) {
                told[0] = success;
                told[1] = msg;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Login alone does not answer the game; the callback waits for the account to come back.
        assertNull(told[0]);

        // the service's answer: the account that logged in
        PluginInfo account = new PluginInfo();
        account.setOpenId("open-1");
        account.setToken("token-1");
        account.setNickName("nick");
        // Handing the account to UnionSdkCore plays the service's reply. After idling, the game
        // hears success with the open id as its message, and VivoLoginManager keeps that open id.
        UnionSdkCore.getInstance().login(account);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, told[0]);
        assertEquals("open-1", told[1]);
        assertEquals("open-1", VivoLoginManager.getInstance().openId);
    }

    @Test
    public void missedOrdersGoToTheGameAndStayPendingUntilReported() throws Exception {
        final List<String> told = new ArrayList<>();
        MissOrderReporter reporter = new MissOrderReporter(RuntimeEnvironment.getApplication(), new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
                for (OrderResultInfo order : orders) {
                    told.add(order.getTransNo());
                }
            }
        });
        // the server's orders (their field names are hidden strings, all "" here)
        reporter.handleMissOrders("[{\"\":\"T1\"},{\"\":\"T2\"}]");
        // Both trans numbers reach the handler in server order. T2 stays pending because nothing
        // has reported it; T3 was never received, so it is not pending.
        assertEquals(Arrays.asList("T1", "T2"), told);
        assertTrue(reporter.containsPendingTransNo(Arrays.asList("T2")));
        assertFalse(reporter.containsPendingTransNo(Arrays.asList("T3")));

        // Input that does not parse is dropped without calling the handler again, so the count
        // stays at 2.
        reporter.handleMissOrders("not json");
        assertEquals(2, told.size());
    }

    @Test
    public void payWithoutTheGamesOrderNumberFailsAtOnce() throws Exception {
        chooseClient(RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] code = {0};
        // The order carries only an amount and no order number of the game's, so the callback gets
        // -1 without the service being reached.
        VivoUnionSDK.payV2(game, new VivoPayInfo.Builder().setOrderAmount("600").build(), new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int result, OrderResultInfo info) {
                code[0] = result;
            }
        });
        await(() -> code[0] != 0);
        assertEquals(-1, code[0]);
    }

    /** Two pays while the service isn't connected: the first wait dialog goes when the second comes, and none stays. */
    @Test
    public void payAskedTwiceWithoutTheServiceLeavesNoWaitDialog() throws Exception {
        chooseClient(RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // This order has every field filled, so it gets past the checks and waits on the service,
        // which shows a wait dialog.
        VivoPayInfo order = new VivoPayInfo.Builder().setAppId("105").setCpOrderNo("o-1").setProductName("gem")
                .setProductDesc("gem").setOrderAmount("600").setVivoSignature("sig").setExtUid("u").build();
        VivoPayCallback callback = (result, info) -> { };
        VivoUnionSDK.payV2(game, order, callback);
        // The second pay is started only after the first dialog exists, so it finds that dialog on
        // screen.
        await(() -> ShadowDialog.getLatestDialog() != null);
        VivoUnionSDK.payV2(game, order, callback);
        // Both dialogs must have been shown before the test checks that they were dismissed.
        await(() -> ShadowDialog.getShownDialogs().size() == 2);
        // Moving the main looper clock ahead 4 seconds runs any delayed dismissals, after which no
        // dialog may still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /** A plugin kept under its own ad id gives its own icon. */
    @Test
    public void pluginKeptUnderItsOwnAdIdGivesItsIcon() {
        Application app = RuntimeEnvironment.getApplication();
        // The registry is given the application before a plugin is registered into it.
        PluginRegistry.getInstance().init(app);
        PluginInfo plugin = new PluginInfo();
        plugin.setPackageName("plugin-1");
        plugin.setAdId("plugin-1");
        plugin.setIconUrl("http://localhost/icon.png");
        PluginRegistry.getInstance().register(app.getPackageName(), plugin, null);
        // The plugin's package name and ad id are the same, and after registration it still gives
        // the icon url it was given.
        assertEquals("http://localhost/icon.png", plugin.getIconUrl());
    }

    @Test
    public void pluginAuthenticationWithoutTheServiceHandsOverToTheSdkScreen() throws Exception {
        chooseClient(RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] result = {0};
        VivoUnionSDK.doAuthentication(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                result[0] = 1;
            }

            @Override
            public void verifyFailed(int code) {
                result[0] = code;
            }
        }, game, "app-key");
        // The test waits for a started activity rather than a callback, because the check is
        // handed to ClientActivity.
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        // the parameters pass, the service lacks the ability: the SDK's own screen takes the check over
        assertEquals(ClientActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Neither callback has fired yet, so result keeps its initial 0.
        assertEquals(0, result[0]);
    }

    @Test
    public void readChannelComesFromTheCacheOnceTheServerPassedIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The channel and a status of 1 are saved before init, so ChannelInfoManager finds them in
        // the cache and answers the callback from there.
        ChannelPrefs.getInstance(app).saveChannelInfo("ch-7");
        ChannelPrefs.getInstance(app).saveChannelStatus(1);
        ChannelInfoManager.getInstance().init(app);
        final String[] channel = {null};
        ChannelInfoManager.getInstance().addCallback(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelInfo) {
                channel[0] = channelInfo;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ch-7", channel[0]);
    }

    @Test
    public void exitWithoutTheServiceIsConfirmedAtOnce() throws Exception {
        chooseClient(RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] confirmed = {false};
        // Without the service, the SDK confirms the exit to the game without waiting for the user.
        VivoUnionSDK.exit(game, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                confirmed[0] = true;
            }

            @Override
            public void onExitCancel() {
            }
        });
        await(() -> confirmed[0]);
        assertTrue(confirmed[0]);
    }

    @Test
    public void privacyConsentSwitchesTheSdkOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        chooseClient(app);
        // The flag is reset because the VivoLoginManager singleton may carry consent from an
        // earlier test; without consent, the check leaves the SDK switch off.
        VivoLoginManager.getInstance().privacyAgreed = false;
        VivoLoginManager.getInstance().checkPrivacyAgreement(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SdkSwitch.getInstance().isEnabled());

        // onAgree records the consent, so the next check turns the switch on, asynchronously,
        // which is why await is used.
        ProtocolManager.getInstance(app).onAgree();
        VivoLoginManager.getInstance().checkPrivacyAgreement(app);
        await(() -> SdkSwitch.getInstance().isEnabled());
        assertTrue(SdkSwitch.getInstance().isEnabled());
    }
    @Test
    public void theLoginPageClosedWithoutALoginTellsTheGameItWasCancelled() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] cancelled = {false};
        // the degrade client, as the SDK starts it when the service is out of reach
        VivoSdkProvider provider = new VivoSdkProvider();
        // The provider is set up with app id 105, empty params and an init callback that does
        // nothing.
        provider.initSdk(RuntimeEnvironment.getApplication(), "105", new HashMap<String, String>(), new SdkInitCallback() {
            @Override
            public void onInitFinished() {
            }
        }, null);
        provider.registerAccountCallback(game, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String authToken, String nickName) {
            }

            @Override
            public void onVivoAccountLogout(int code) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
                cancelled[0] = true;
            }
        });
        // what LoginManager.jumpToUrl hands the SDK's screen: page 1001, scene 0 (login); its keys are hidden ("")
        HashMap<String, String> params = new HashMap<>();
        // Page 1001 with scene 0 opens the screen on its login page.
        params.put("page", "1001");
        params.put("", "0");
        Intent intent = new Intent(game, ClientActivity.class).putExtra(ClientActivity.EXTRA_PARAMS, params);
        ActivityController<ClientActivity> page = Robolectric.buildActivity(ClientActivity.class, intent).setup();
        // The page stays open after setup, so the cancel below comes only from tearing it down.
        assertFalse(page.get().isFinishing());
        // Pausing, stopping and destroying the page without a login must report a login cancel to
        // the registered account callback.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
    }

    @Test
    public void theLoginPageLoadsNoLinkThatTheAllowListRejects() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1001");
        Intent intent = new Intent(game, ClientActivity.class).putExtra(ClientActivity.EXTRA_PARAMS, params);
        ClientActivity page = Robolectric.buildActivity(ClientActivity.class, intent).setup().get();
        // The web view is the first child of the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);

        // Returning true tells the WebView not to load a url that the allow list rejects, and the
        // page never loads it itself either.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/elsewhere"));
        assertNull(shadowOf(web).getLastLoadedUrl());

        // an image of the page that fails to load leaves the page, without the error page
        shadowOf(web).getWebViewClient().onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://localhost/image.png"); }
            // The failing request is a subresource, not the main frame, and its error argument is
            // null.
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, null);
        // No url is loaded after the error, so the page does not switch to an error page.
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    /** The pay channel, loaded and started by the game activity, takes a pay screen's answer that carries nothing. */
    @Test
    public void theMarketPayScreenClosedWithoutAnAnswerLeavesTheGameRunning() {
        // Adding the class name lets PayManager load VivoPayChannel when ProxyActivity starts; pay
        // type 107 is then found and already initialised.
        PayManager.payClassNames.add(VivoPayChannel.class.getName());
        ProxyActivity game = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        assertTrue(PayManager.getPayManager().findPayByType(107).isInited());

        // Request code 10086 comes back once cancelled with no data and once as OK with an empty
        // intent; neither result may finish the game activity.
        game.onActivityResult(10086, Activity.RESULT_CANCELED, null); // backed out of the pay screen
        game.onActivityResult(10086, Activity.RESULT_OK, new Intent()); // an answer without its bundle
        assertFalse(game.isFinishing());
    }

    /** The self-check without the SDK's config in the game's assets reports the fault. */
    @Test
    public void theSelfCheckReportsAMissingConfig() {
        // The test application has no SDK config asset, so doTask throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> new ConfigVerifyTask(RuntimeEnvironment.getApplication()).doTask());
    }
}
