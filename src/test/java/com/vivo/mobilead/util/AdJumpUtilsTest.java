/*
 * Checks the result codes AdJumpUtils returns when it tries to open an ad's deep link. An ad
 * without a link gives code 6, a link no app resolves gives 3, and a resolved link opened from a
 * non-activity context gives 4. Each test reads success and code from the returned AdResult.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.vivo.ad.model.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.util.text.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AdJumpUtilsTest {
    private static final String LINK = "shopapp://item/42";

    @Test
    public void anAdWithoutDeepLinkIsNotOpened() {
        // A bare AdModel carries no deep link, so the open stops before any intent is resolved.
        AdResult result = AdJumpUtils.openUrlAndGetResult(RuntimeEnvironment.getApplication(), new AdModel(), null, 1);
        assertFalse(result.success);
        assertEquals(6, result.code);
    }

    @Test
    public void aLinkNoAppHandlesFallsToTheNotInstalledCase() {
        // No ResolveInfo is registered for LINK in this test, so nothing handles it.
        AdResult result = AdJumpUtils.openUrlIntent(RuntimeEnvironment.getApplication(), LINK, new AdModel(), null, 1);
        assertFalse(result.success);
        assertEquals(3, result.code);
    }

    @Test
    public void aHandledLinkIsStartedFromAnActivityOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Flag 1 is Intent.URI_INTENT_SCHEME. The decoded category is added so the ResolveInfo is
        // registered for the same intent shape the util resolves.
        Intent intent = Intent.parseUri(LINK, 1);
        intent.addCategory(StringDecoder.decode(new byte[]{}, 208));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.shop";
        info.activityInfo.name = "com.shop.Detail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);

        // The link now resolves, but the context is the application rather than an activity, so
        // the open is refused with code 4.
        AdResult result = AdJumpUtils.openUrlIntent(app, LINK, new AdModel(), null, 1);
        assertFalse(result.success);
        assertEquals(4, result.code);
    }
}
