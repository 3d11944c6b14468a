/*
 * Checks the update flow reached through the game's getVerForNet call. With an UpdateInfo preset
 * on the UpdateManager singleton, the window shows its text, AdManager reports the same text, and
 * hideUpdateWin closes the window. With no UpdateInfo, the call goes to GameServer, no dialog
 * opens, and the game is told through UnityPlayer's log that there is no update address. Each test
 * sets updateInfo itself because the singleton keeps it between tests.
 */
package app.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.unity3d.player.ProxyActivity;
import com.unity3d.player.UnityPlayer;
import com.zm.hcddj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.core.AdManager;
import app.api.sign.UpdateManager;
import app.update.dialog.UpdateInfo;
import game.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AppRestUpdateTest {

    @Test
    public void announcedUpdateShowsItsWindowAndTheGameCanHideIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AdManager is given an activity so it has a context in which to show the window.
        AdManager.getInstance().initContext(activity);
        HashMap<String, String> announced = new HashMap<>();
        announced.put("", "1"); // every field's key is a hidden string: all read this value, mode 1 (forced)
        // Presetting updateInfo gives getVerForNet an update to show.
        UpdateManager.obtain().updateInfo = new UpdateInfo(announced);

        AdManager.getInstance().getVerForNet();
        // Advances the main looper by 3 seconds of virtual time so delayed posts that open the
        // window run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        assertEquals("1", ((TextView) window.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("1", AdManager.getInstance().getUpdateInfo());

        AdManager.getInstance().hideUpdateWin();
        assertFalse(window.isShowing());
    }

    @Test
    public void updateCheckAsksTheServerAndTellsTheGameThereIsNoUpdate() {
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        UpdateManager.obtain().updateInfo = null;
        // The dialog count is taken first, so the later check shows that no new dialog opened
        // whatever earlier tests left behind.
        int shown = ShadowDialog.getShownDialogs().size();

        activity.getVerForNet();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // The request to the server shows up as a GameServer log line starting with the method
        // name.
        assertTrue(ShadowLog.getLogsForTag(GameServer.TAG).stream().anyMatch(l -> l.msg.startsWith("getVerForNet")));
        assertNull(UpdateManager.obtain().updateInfo);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        List<ShadowLog.LogItem> told = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        // The last message to the game ends in ": " with nothing after it: no update address.
        assertTrue(told.get(told.size() - 1).msg.endsWith(": ")); // the update's address: none
    }
}
