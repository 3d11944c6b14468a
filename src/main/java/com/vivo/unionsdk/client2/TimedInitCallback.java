/*
 * Marks init completion: forwards to the callback set with setInitCallback, if any, then stores in
 * the shared stats record the time since ClientInitListener took regStartTime, and logs the
 * record.
 */
package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

import ad.util.text.StringDecryptKt;

public class TimedInitCallback implements SdkInitCallback {
    public final ClientInitListener listener;
    public final long startTime;

    public TimedInitCallback(ClientInitListener listener, long startTime) {
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public void onInitFinished() {
        if (SdkInitializer.getInitCallback(listener.initializer) != null) {
            SdkInitializer.getInitCallback(listener.initializer).onInitFinished();
        }
        // This is measured from regStartTime, so it excludes client loading.
        listener.record.initFinishedMillis = System.currentTimeMillis() - startTime;
        LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 101), StringDecryptKt.decrypt2(new byte[]{}, 111) + String.valueOf(listener.record));
    }
}
