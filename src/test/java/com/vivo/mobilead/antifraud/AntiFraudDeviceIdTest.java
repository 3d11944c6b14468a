package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdCore;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider;
import com.vivo.mobilead.antifraud.server.ServerIdCache;
import com.vivo.mobilead.antifraud.thread.HandlerManager;
import com.vivo.mobilead.util.AntiFraudManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.util.text.StringDecryptKt;

@RunWith(RobolectricTestRunner.class)
public class AntiFraudDeviceIdTest {

    @Test
    public void theStartSendsTheDevicesFingerprintUntilTheServerGivesAnIdThenKeepsIt() throws Exception {
        // the Application's start inits the ad SDK, whose device-id polling makes the request body: the fingerprint
        assertTrue(VivoAntiFraud.option.isEnabled());
        for (int i = 0; i < 100 && DeviceIdCore.getInstance().getCachedId().isEmpty(); i++) {
            Thread.sleep(50);
        }
        DeviceIdProvider provider = DeviceIdProvider.getInstance();
        // no server id yet: the device id is that fingerprint (without one it would be the reporter's error report)
        String fingerprint = DeviceIdCore.getInstance().getCachedId();
        assertEquals(fingerprint, provider.getDeviceId());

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

        // the request body carries what the collectors read, e.g. the battery state under the names they ask for,
        // and the kept id
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(StringDecryptKt.decrypt(new byte[]{}, 147))
                .putExtra(StringDecryptKt.decrypt(new byte[]{}, 2), 57));
        JSONObject body = new JSONObject(provider.getParams());
        assertTrue(body.getJSONObject("battery").toString().contains("57"));
        assertTrue(body.getJSONObject("ids").toString().contains("srv-1"));
        // every store was opened at init, so the ids read after the external one are there too, e.g. the combined id
        assertEquals("srv-1", body.getJSONObject("ids").optString("combinedId"));
    }

    /** A thread that none of the polling's handlers runs on has no handler id. */
    @Test
    public void threadOfNoHandlerHasNoHandlerId() throws Exception {
        final int[] id = {0};
        Thread thread = new Thread(() -> id[0] = HandlerManager.getInstance().currentHandlerId());
        thread.start();
        thread.join();
        assertEquals(-1, id[0]);
    }
}
