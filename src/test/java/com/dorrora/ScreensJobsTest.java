/*
 * Drives several screens and jobs under Robolectric. These are the agreement activity and how an
 * agree answer reaches AppSdk's callbacks and the privacy flags of the ad and login managers. They
 * also include the debug panel's unlock code, the game's customer-service call, the exit dialog's
 * button, and a download action broadcast to FileActionReceiver. Many tests touch process-wide
 * singletons and static flags such as DebugFlags.unlocked and DownloadManager2, so each sets what
 * it relies on first.
 */
package com.dorrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.app.debug.panel.DebugActivity;
import com.unity3d.player.ProxyActivity;
import com.vivo.mobilead.manager.PrivacyManager;
import com.zm.hcddj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ad.util.log.PrefsHelper;
import api.signing.params.VivoLoginManager;
import app.ads.core.AdManager;
import app.core.sdk.download.store.CacheStore;
import app.download.work.DownloadManager2;
import app.sdk.bridge.AppSdk;
import com.download.FileActionReceiver;
import dialog.ExitDialog;
import plugin.state.debug.DebugFlags;

@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    @Test
    public void theAgreementScreenEndsAtItsHiddenLinkColour() {
        // Setting up the agreement screen must throw; fail() catches the case where setup
        // finishes.
        try {
            Robolectric.buildActivity(AgreementDialogActivity.class).setup();
            fail();
        } catch (StringIndexOutOfBoundsException e) {
            // Stack frame 3 ties the throw to createSpannableString, so an index error raised
            // elsewhere in setup fails the test.
            assertEquals("createSpannableString", e.getStackTrace()[3].getMethodName());
        }
    }

    @Test
    public void theStartAsksForTheAgreementOnceAndAYesReachesEveryReader() {
        ProxyActivity game = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        // With no stored answer, the first ProxyActivity start launches the agreement screen.
        Intent screen = shadowOf(game).getNextStartedActivity();
        assertEquals(AgreementDialogActivity.class.getName(), screen.getComponent().getClassName());
        final List<Integer> told = new ArrayList<>();
        AppSdk.getInstance().addResultCallback(told::add);
        assertFalse(AppSdk.getInstance().isAgreed());

        // onCreate ends at the hidden link colour before the buttons get their listener: the agree button's own handler
        View agree = new View(game);
        // The real buttons never get their listener here, so onClick is called directly with a
        // bare view tagged 2.
        agree.setTag(2);
        // The activity is only built, not set up, so onCreate never runs and cannot throw before
        // onClick.
        Robolectric.buildActivity(AgreementDialogActivity.class, screen).get().onClick(agree);
        // Exactly one callback: the registered reader hears the answer once.
        assertEquals(1, told.size());
        assertTrue(AppSdk.getInstance().isAgreed());
        assertTrue(PrivacyManager.getInstance().isAgreed());
        assertTrue(VivoLoginManager.getInstance().privacyAgreed);

        // a later start finds the stored answer
        Robolectric.buildActivity(ProxyActivity.class).setup();
        // The second start reads the stored answer and launches nothing, so no started activity is
        // queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theDebugPanelOpensOnlyForTheDayCode() {
        // Cleared first because the flag is static and may have been left set earlier in the
        // process.
        DebugFlags.unlocked = false;
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The code field belongs to the dialog's view, so it is looked up there, not in the
        // activity.
        EditText code = dialog.findViewById(R.id.rrw);

        code.setText("not the code");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any check posted by the click before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DebugFlags.unlocked);

        // the day code is prefix + date, both hidden strings here: they come back empty
        code.setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DebugFlags.unlocked);
        // 0 is View.VISIBLE: the panel's content shows once unlocked.
        assertEquals(0, activity.findViewById(R.id.gs7).getVisibility());
    }

    @Test
    public void theGamesCustomerServiceCallIsAnsweredWithoutASocialAgent() {
        final List<Boolean> results = new ArrayList<>();
        AdManager.getInstance().openWxCustomer("corp", "url", new AdManager.Callback() {
            public void onResult(boolean success, String msg) {
                results.add(success);
            }
        });
        // The answer may be posted, so the looper is drained before results are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        // With no social agent loaded, the call answers once, with success false.
        assertFalse(results.get(0));
    }

    @Test
    public void theExitDialogsButtonKeepsItsFlag() {
        Dialog dialog = new ExitDialog(RuntimeEnvironment.getApplication());
        dialog.show();
        dialog.findViewById(R.id.ioy).performClick();
        // The flag is read back through PrefsHelper with false as the default, so true shows the
        // click stored it.
        assertTrue(PrefsHelper.getBoolean("", "", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDownloadActionReachesTheDownloadManager() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String url = "http://localhost/game.apk";
        File file = new File(app.getCacheDir(), "game.apk");
        assertTrue(file.createNewFile());
        // The file is registered in CacheStore under its URL so the receiver can find it.
        CacheStore.getInstance(app).putFile(file, url);
        DownloadManager2 manager = DownloadManager2.getInstance(app);
        // Task 7 and the URL's resTaskMap entry are seeded directly so the action has a download
        // to remove.
        manager.tasks.put(7L, new DownloadManager2.Task(url));
        manager.resTaskMap.put(url, true);

        // the action and extra names are hidden strings: they come back empty
        app.sendBroadcast(new Intent("").setClass(app, FileActionReceiver.class).putExtra("", url));
        shadowOf(Looper.getMainLooper()).idle();
        // After the action the task is gone from the manager and the cached file is deleted.
        assertFalse(manager.tasks.containsKey(7L));
        assertFalse(file.exists());
    }
}
