package app.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.zm.hcddj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.ads.core.AdManager;
import app.api.sign.UpdateManager;
import app.update.dialog.UpdateInfo;

@RunWith(RobolectricTestRunner.class)
public class AppRestUpdateTest {

    @Test
    public void announcedUpdateShowsItsWindowAndTheGameCanHideIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().initContext(activity);
        HashMap<String, String> announced = new HashMap<>();
        announced.put("", "1"); // every field's key is a hidden string: all read this value, mode 1 (forced)
        UpdateManager.obtain().updateInfo = new UpdateInfo(announced);

        AdManager.getInstance().getVerForNet();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        assertEquals("1", ((TextView) window.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("1", AdManager.getInstance().getUpdateInfo());

        AdManager.getInstance().hideUpdateWin();
        assertFalse(window.isShowing());
    }
}
