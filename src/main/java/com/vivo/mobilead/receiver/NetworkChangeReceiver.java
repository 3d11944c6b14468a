/*
 * Broadcast receiver that reacts to the first broadcast arriving while NetworkTypeHelper reports a
 * nonzero network type. On that broadcast it tells ReportManager to retry pending reports and
 * flush, and every later broadcast only logs.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkTypeHelper;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * 网络状态变化时，首次检测到网络可用即执行一次任务
 */

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * This flag belongs to each receiver instance and is never reset once set.
     */
    private boolean retried = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 119),
                StringDecoder.decode(new byte[]{}, 74));

        if (retried) {
            Logger.logVerbose(StringDecoder.decode(new byte[]{}, 218),
                    StringDecryptKt.decrypt2(new byte[]{}, 61));
            return;
        }
        int networkType = NetworkTypeHelper.getNetworkType(AdManager.getInstance().getContext());
        // A zero network type leaves retried false, so a later broadcast can still trigger the
        // retry.
        if (networkType != 0) {
            Logger.logInfo(StringDecryptKt.decrypt2(new byte[]{}, 230),
                    StringDecryptKt.decrypt2(new byte[]{}, 147));

            // The flag is set before the two calls. If either call throws, the retry is therefore
            // not attempted again by this instance.
            retried = true;
            ReportManager.getInstance().retryPending();
            ReportManager.getInstance().flush();
        }
    }

}
