/*
 * Runs the real-name query on the client and packs the outcome into a string map for the SdkCall's
 * own callback, which RealNameQuery's callback reads.
 */
package com.vivo.unionsdk.realname.action;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecoder;

public class RealNameInfoAction implements ActionHandler {
    @Override
    public void execute(ISdkClient client, final SdkCall sdkCall) {
        // The call's context must be an Activity, or the cast throws before the query starts.
        client.getRealNameInfo((Activity) sdkCall.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isAdult, int usageTimeLimit) {
                Map<String, String> results = new HashMap<>();
                // All values are stored as strings, so readers must parse them back.
                results.put(StringDecoder.decode(new byte[] {}, 78), String.valueOf(true));
                results.put(StringDecoder.decode(new byte[] {}, 143), String.valueOf(isAdult));
                results.put(StringDecoder.decode(new byte[] {}, 176), String.valueOf(usageTimeLimit));
                sdkCall.getCallback().onSdkResult(results);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> results = new HashMap<>();
                // The failure map holds only one entry, set to true under its own key. It has no
                // adult or limit entries.
                results.put(StringDecoder.decode(new byte[] {}, 11), String.valueOf(true));
                sdkCall.getCallback().onSdkResult(results);
            }
        });
    }
}
