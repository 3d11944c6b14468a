/*
 * Robolectric tests follow a payment from the game's order call through PayManager and its
 * channels to the CallArgs events sent back to the game. They also cover pay-type resolution, the
 * exit dialog, order checks and request signing. UnpaidChannel is added to
 * PayManager.payClassNames before the game starts, so initialization loads it, and its pay
 * finishes with result code 1. Checks that run on worker threads are waited for by idling the main
 * looper in 20 ms steps, up to 100 rounds.
 */
package app.config.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.pay.base.BasePay;
import com.unity3d.player.ProxyActivity;
import com.zm.hcddj.vivo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.AdManager;
import app.ads.core.CallArgs;
import app.callback.status.FlagHandler;
import app.route.model.RouteInfo;
import app.route.model.RouteParams;
import app.route.model.RouteResult;
import app.sdk.bridge.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    /** A channel of pay type 11 whose pay app answers unpaid. */
    public static class UnpaidChannel extends BasePay {
        public int getPayType() { return 11; }
        public int getPayAttribute() { return 0; }
        public String getFeeInfoFileName() { return "fees.xml"; }
        /**
         * Reads the fee table named by getFeeInfoFileName, then reports init as finished;
         * returning true marks the channel ready.
         */
        public boolean init(Context context) {
            initFeeInfo(context);
            onInitFinish();
            return true;
        }
        public void pay(Activity activity, PayParams params) {
            // Result code 1 comes back to the game as the first argument of its type-11 call.
            params.setResultCode(1);
            onPayFinish(params);
        }
    }

    /**
     * Calls sent to the game while the test is registered on the default EventBus, in arrival
     * order.
     */
    public final List<CallArgs> toGame = new ArrayList<>();

    @Subscribe
    public void onGameCall(CallArgs args) {
        toGame.add(args);
    }

    @Test
    public void gameOrderPayGoesThroughChannelAndEndsUnpaid() {
        // The channel class is named before the game starts, so it is among the channels loaded.
        PayManager.payClassNames.add(UnpaidChannel.class.getName());
        Activity game = Robolectric.buildActivity(Activity.class).create().resume().get();
        AppInitializer.handleCreate(game); // the game activity's lifecycle tracker: PayManager.init loads the channels
        EventBus.getDefault().register(this);

        // Fee 600 and pay type 11 reach UnpaidChannel, and its result code and the fee come back
        // to the game as strings.
        AdManager.getInstance().orderPay(600, 11);
        shadowOf(Looper.getMainLooper()).idle();

        EventBus.getDefault().unregister(this);
        assertEquals(1, toGame.size());
        assertEquals(11, toGame.get(0).getType());
        assertEquals("1", toGame.get(0).getArgs()[0]);
        assertEquals("600", toGame.get(0).getArgs()[1]);
        assertEquals(11, PayManager.getPayManager().getCachedPayType());

        AdManager.getInstance().orderPay(0, 11); // no fee: refused before any channel
        AdManager.getInstance().orderPay(300, 3); // no channel of that type
        shadowOf(Looper.getMainLooper()).idle();
        // Neither refused order reaches the game, so the count stays at one.
        assertEquals(1, toGame.size());
    }

    @Test
    public void backFromAMarketPayTheOrderIsCheckedOnce() throws InterruptedException {
        PayManager.payClassNames.add(UnpaidChannel.class.getName());
        // ProxyActivity is fully set up, so its pause and resume callbacks can drive the order
        // check.
        ActivityController<ProxyActivity> game = Robolectric.buildActivity(ProxyActivity.class).setup();
        game.get().orderPay(600, 11); // a market pay type: the pay app takes over
        awaitChecks();
        final List<RouteResult> checks = new ArrayList<>();
        // The handler is added after the first wait, so only checks started by the later lifecycle
        // changes are counted.
        PopupManager.getInstance().addHandler(new FlagHandler() {
            public void handle(RouteResult result, RouteInfo info) {
                checks.add(result);
            }
        });

        // Two pause and resume round trips must still yield a single check.
        game.pause().resume().pause().resume();
        awaitChecks();
        assertEquals(1, checks.size());
        assertEquals(PayServer.UNPAID, checks.get(0).getCode());
    }

    /**
     * Returns when the popup manager is no longer busy or after about two seconds (100 rounds of
     * 20 ms) without failing; the caller's asserts decide the outcome.
     */
    private static void awaitChecks() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && PopupManager.getInstance().isBusy(); i++) { // checks run on a worker thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void payTypeResolution() {
        // A fresh PayManager with the test channel added straight to pays; resolving type 11
        // initializes the matched channel along the way.
        PayManager manager = new PayManager();
        UnpaidChannel channel = new UnpaidChannel();
        manager.pays.add(channel);
        assertEquals(11, manager.resolvePayType(11));
        assertTrue(channel.isInited());
        // Type 3 has no channel and gives 0, 14 maps to 10, and the unknown 99 gives 0.
        assertEquals(0, manager.resolvePayType(3));
        assertEquals(10, manager.resolvePayType(14));
        assertEquals(0, manager.resolvePayType(99));

        // With map values 10 and 11 the market type becomes 13, which is also the default. With 11
        // alone it is 11, and pay type 0 then resolves to 11. Adding 5 makes it 5.
        manager.payTypeMap.put("a", 10);
        manager.payTypeMap.put("b", 11);
        manager.updateMarketType();
        assertEquals(13, manager.getMarketType());
        assertEquals(13, manager.getDefaultPayType());
        manager.payTypeMap.remove("a");
        manager.updateMarketType();
        assertEquals(11, manager.getMarketType());
        assertEquals(11, manager.resolvePayType(0));
        manager.payTypeMap.put("c", 5);
        manager.updateMarketType();
        assertEquals(5, manager.getMarketType());
    }

    @Test
    public void exitDialogLeftButtonExitsTheGame() {
        Activity game = Robolectric.buildActivity(Activity.class).create().resume().get();
        AdManager.getInstance().initContext(game);
        AdManager.getInstance().getDefaultPayType(); // the pay group sets the exit fallback
        AdManager.getInstance().openExitGame();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking the left button must finish the activity.
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void confirmedOrdersWaitForTheGameAndUnpaidChecksAreAnswered() throws InterruptedException {
        EventBus.getDefault().register(this);
        RouteResult paid = new RouteResult.Builder().withOk(true).build(); // the pay server confirms this order
        // The confirmed order is kept under its id A1 rather than sent to the game at once.
        PayManager.getPayManager().handleRechargeOrder(paid, new RouteParams("A1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, toGame.size()); // kept until the game asks

        // Asking for lost orders delivers A1; B2 is then checked on a worker thread and answered
        // as unpaid.
        AdManager.getInstance().getLostOrderData();
        AdManager.getInstance().checkOrderId("B2");
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && toGame.size() < 2; i++) { // the check runs on a worker thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        EventBus.getDefault().unregister(this);

        assertEquals(2, toGame.size());
        assertEquals("A1", toGame.get(0).getArgs()[0]);
        assertEquals("B2", toGame.get(1).getArgs()[0]);
        assertEquals(String.valueOf(PayServer.UNPAID), toGame.get(1).getArgs()[1]);
    }

    @Test
    public void signingDropsEmptyParamsAndSortsTheRest() {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        // Empty and null values are both dropped; the remaining pairs come in key order a, b, with
        // the key appended last.
        params.put("d", null);
        // here the hidden separators are empty and the hidden digest name is no algorithm, so the text stays readable
        assertEquals("a1b2key", api.signing.SignatureUtils.sign(params, "key"));
    }
}
