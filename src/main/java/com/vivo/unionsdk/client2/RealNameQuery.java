/*
 * Asks the SDK for the user's real-name status on behalf of an activity and turns the string
 * result map into calls on the caller's callback. If the first flag parses as true, it reports
 * success; otherwise it reports failure.
 */
package com.vivo.unionsdk.client2;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

import ad.util.text.StringDecoder;

public class RealNameQuery {
    public static void query(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCall.newCall(StringDecoder.decode(new byte[] {}, 168)).withContext(activity).setCallback(new SdkCallback() {
            public void onSdkResult(Map<String, String> params) {
                // A missing or unparsable flag counts as false, so an empty result map ends in
                // onGetRealNameInfoFailed.
                if (Helpers.stringToBoolean(params.get(StringDecoder.decode(new byte[] {}, 37)), false)) {
                    // A missing adult flag becomes false, and a missing or non-numeric limit
                    // becomes 0.
                    callback.onGetRealNameInfoSucc(Helpers.stringToBoolean(params.get(StringDecoder.decode(new byte[] {}, 62)), false), Helpers.stringToInt(params.get(StringDecoder.decode(new byte[] {}, 155)), 0));
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        }).call();
    }
}
