package app.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import app.plugin.model.DocumentInfo;
import app.plugin.model.LoginNotice;
import app.sdk.core.util.AppVersion;

@RunWith(RobolectricTestRunner.class)
public class AppRestNoticeTest {

    /** Runs one notice through a fresh LoginNotice, as the game's notice call does; true when it showed. */
    private static boolean show(String author, int rule) {
        int before = ShadowDialog.getShownDialogs().size();
        DocumentInfo item = new DocumentInfo();
        item.setAuthor(author);
        item.setTitle("text of " + author);
        item.setPageCount(1);
        item.setWidth(rule);
        item.setHeight(2);
        LoginNotice notice = new LoginNotice();
        notice.loaded = true; // the notice list is the test's own
        notice.items.put(author, item);
        notice.queueIds = new Integer[]{1};
        notice.processNotices("{}");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return ShadowDialog.getShownDialogs().size() > before;
    }

    @Test
    public void noticeShowsOnceOrOnceADayByItsRule() {
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(show("once", 1001));
        assertFalse(show("once", 1001));
        assertTrue(show("daily", 1002));
        assertFalse(show("daily", 1002));
        assertTrue(show("other", 1001));
    }

    @Test
    public void versionCountsAsChangedWhileNoneIsSaved() {
        // saving is not tried: the saved code and name sit under hidden keys that collide here
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AppVersion.isVersionChanged(context));
        AppVersion.getVersionCode(context);
        assertEquals("1.0", AppVersion.versionName);
    }
}
