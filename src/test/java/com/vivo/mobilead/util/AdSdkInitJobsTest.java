/*
 * Checks the ad SDK's start-up through VivoAdInitializer and its data-collection switches in
 * SdkConfig. The first test runs init, drains the main looper so the posted start jobs run, then
 * reads the state each subsystem singleton keeps. The second test swaps a custom controller into
 * AntiFraudManager and restores null in a finally block, because the singletons outlive the test.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.view.helper.VivoAdInitializer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSdkInitJobsTest {

    @Test
    public void adSdkInitStartsTheAntiFraudAndQuickAppSdksAndStaysReadyWithoutThem() {
        Application app = RuntimeEnvironment.getApplication();
        // The media id passed here is the one AdManager later reports as its app id.
        VivoAdInitializer.getInstance().init(app, "media-1");
        // Idling runs the jobs init posted to the main looper; without it, the checks below would
        // see the state from before they ran.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(VivoAdInitializer.getInstance().isInitSuccess());
        assertEquals("media-1", AdManager.getInstance().getAppId());
        // the anti-fraud SDK got its option; its server never answers here, so no server id is kept
        assertNotNull(VivoAntiFraud.option);
        assertEquals(null, AntiFraudManager.getInstance().getServerSmid());
        // the quick-app platform is not on the device: its start fails and is remembered as such
        assertFalse(HybridSdkManager.isStarted());
        // no Pangle SDK here, so neither its check nor its init goes through
        assertFalse(SdkAvailabilityChecker.isTtSdkReady());
        assertFalse(ThirdPartyAdHelper.isSdkReady());
    }

    @Test
    public void collectionPermissionsFollowTheMediaController() {
        // Before any controller is set, app-list use is allowed and location use is not.
        assertTrue(SdkConfig.getInstance().isCanUseAppList());
        assertFalse(SdkConfig.getInstance().isCanUseLocation());
        // The controller denies everything except location, and the checks inside the try block
        // show SdkConfig follows it in both directions.
        AntiFraudManager.getInstance().setCustomController(new com.vivo.mobilead.model.VCustomController() {
            public boolean isCanUseMac() { return false; }
            public boolean isCanUseImsi() { return false; }
            public boolean isCanUseApplist() { return false; }
            public boolean isCanUseIp() { return false; }
            public boolean isCanUsePhoneState() { return false; }
            public boolean isCanUseAndroidId() { return false; }
            public boolean isCanUseWriteExternal() { return false; }
            public boolean isCanUseLocation() { return true; }
            public boolean isCanPersonalRecommend() { return false; }
        });
        try {
            assertFalse(SdkConfig.getInstance().isCanUseAppList());
            assertTrue(SdkConfig.getInstance().isCanUseLocation());
            // With this controller, the combined data value is 0.
            assertEquals(0, SdkConfig.getInstance().getDataValue());
        } finally {
            // Because the reset is in finally, the controller is cleared from the singleton even
            // when an assertion fails, so it cannot leak into other tests.
            AntiFraudManager.getInstance().setCustomController(null);
        }
    }
}
