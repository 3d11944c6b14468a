/*
 * Handles the loader's report that a client is ready: it stores the loaded client and the loader's
 * degrade client on the initializer, records how long loading took since initialize began, and
 * reports the stats with the config version. It then hands init work to the main thread through a
 * callback that times the rest of init.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter2;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import app.activity.tracking.MainThread;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ClientInitListener implements SdkClientLoader.ClientCallback {
    public final SdkInitializer initializer;
    public final SdkClientLoader loader;
    public final StabilityReporter2.InitStats record;
    public final long startTime;
    public final Context context;
    public final String appId;
    public final VivoConfigInfo configInfo;

    public ClientInitListener(SdkInitializer initializer, SdkClientLoader loader, StabilityReporter2.InitStats record, long startTime, Context context, String appId, VivoConfigInfo configInfo) {
        this.initializer = initializer;
        this.loader = loader;
        this.record = record;
        this.startTime = startTime;
        this.context = context;
        this.appId = appId;
        this.configInfo = configInfo;
    }

    @Override
    public void onClientReady(ISdkClient client, int configVersion) {
        LOG.d(StringDecoder.decode(new byte[]{}, 98), StringDecryptKt.decrypt2(new byte[]{}, 68) + client.getClass().getClassLoader());
        SdkInitializer.setLoadedClient(initializer, client);
        SdkInitializer.setBaseClient(initializer, loader.getDegradeClient());
        // This is elapsed time from the startTime taken in SdkInitializer.initialize, so it
        // measures loading only. regStartTime below starts a fresh clock for the phase that
        // TimedInitCallback measures.
        record.clientReadyMillis = System.currentTimeMillis() - startTime;
        long regStartTime = System.currentTimeMillis();
        StabilityReporter2.report(context, configVersion, record);
        TimedInitCallback callback = new TimedInitCallback(this, regStartTime);

        // InitRunnable gets this listener, which gives it the initializer, context, appId and
        // configInfo, plus the timing callback that runs when init finishes.
        MainThread.runOrPost(new InitRunnable(this, callback));
    }
}
