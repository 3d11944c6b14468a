package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.mobilead.antifraud.codec.PayloadCodec;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider;
import com.vivo.mobilead.antifraud.server.ServerIdCache;
import com.vivo.mobilead.util.AntiFraudManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.view.helper.VivoAdInitializer;

@RunWith(RobolectricTestRunner.class)
public class AntiFraudDeviceIdTest {

    @Test
    public void sdkInitStartsTheDeviceIdProviderWhichAnswersAReportUntilTheServerGivesAnIdThenKeepsIt() throws Exception {
        VivoAdInitializer.getInstance().init(RuntimeEnvironment.getApplication(), "media-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VivoAntiFraud.option.isEnabled());
        DeviceIdProvider provider = DeviceIdProvider.getInstance();

        // no server id, no stored id and no fingerprint here: the answer is the reporter's error
        // report in hex (its keys are hidden strings, so they all fall on one key)
        assertEquals(PayloadCodec.toHex("{\"\":\"\"}".getBytes()), provider.getDeviceId());

        // a server answer without an id is refused and tells nobody
        assertFalse(provider.handleResponse(new JSONObject().put("", new JSONObject())));
        assertNull(AntiFraudManager.getInstance().getServerSmid());

        // the server's id reaches the media's callback and becomes the device id
        assertTrue(provider.handleResponse(new JSONObject().put("", new JSONObject().put("", "srv-1"))));
        assertEquals("srv-1", AntiFraudManager.getInstance().getServerSmid());
        assertEquals("srv-1", provider.getDeviceId());
        // and is kept in the app's id store for the next start
        ServerIdCache.serverId = null;
        assertEquals("srv-1", provider.getDeviceId());
    }
}
