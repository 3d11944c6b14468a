/*
 * Runs DeviceIdUtil.getOaid on the cached thread pool and reports to the callback on that pool
 * thread: onSuccess with a non-empty id, otherwise onFailure with the thrown exception or, when
 * the id came back null or empty without one, an IllegalStateException.
 */
package com.vivo.mobilead.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.provider.DeviceIdUtil;
import com.vivo.mobilead.util.ThreadUtil;

/** Asks the system id provider for the OAID off the main thread and tells the callback. */
public final class IdentifierRequester {
    private IdentifierRequester() {
    }

    public static void request(final Context context, final OaidCallback callback) {
        ThreadUtil.executeOnCachedPool(new Runnable() {
            @Override
            public void run() {
                String oaid = null;
                Exception error = null;
                try {
                    oaid = DeviceIdUtil.getOaid(context);
                } catch (Exception e) {
                    error = e;
                }
                // The lookup runs even without a callback; its result is then dropped.
                if (callback == null) {
                    return;
                }
                if (!TextUtils.isEmpty(oaid)) {
                    callback.onSuccess(oaid);
                } else {
                    callback.onFailure(error != null ? error : new IllegalStateException("no oaid"));
                }
            }
        });
    }
}
