/*
 * Two Robolectric tests cover the game activity. The manifest's launcher intent must name
 * ProxyActivity under a GameApplication, and bringing it up must leave it resumed and held as
 * AppSdk's current activity. A CD-key call must end, after the main looper idles, in a log line
 * under UnityPlayer.TAG naming the key and saying unavailable.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.unity3d.player.ProxyActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.sdk.bridge.AppSdk;
import app.sdk.bridge.GameApplication;

@RunWith(RobolectricTestRunner.class)
public class UnityGameActivityTest {

    @Test
    public void launcherActivityComesUpThroughTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's application class is what Robolectric creates, so GameApplication exists
        // before any activity is built.
        assertTrue(app instanceof GameApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ProxyActivity.class.getName(), launch.getComponent().getClassName());

        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class, launch).setup().get();

        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertSame(activity, AppSdk.getInstance().getCurrentActivity());
    }

    @Test
    public void cdKeyCallComesBackToTheGameWithTheServersAnswer() {
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class).setup().get();

        activity.useCDKey("KEY-42");
        // Whatever the call posted runs here, and the check below reads the log afterwards.
        shadowOf(Looper.getMainLooper()).idle();

        boolean told = false;
        // Any line under UnityPlayer.TAG holding both the key and "unavailable" counts as the
        // answer reaching the game.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            told |= item.msg.contains("KEY-42") && item.msg.contains("unavailable");
        }
        assertTrue(told);
    }
}
