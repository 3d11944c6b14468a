/*
 * Routes log data to one of two sinks, each gated on a string read from the secondary config.
 * UcsKCJcL passes the level and data to the native JPjpb when the SDK is ready, while jLFFT
 * enqueues only the data for upload.
 */
package com.fenberio;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.sdk.bridge.AppSdk;
import app.api.sign.LogUploader;

public class smwmlg {
    public static native void JPjpb(int level,String data);

    public static void UcsKCJcL(int level,String data){
        // Any Throwable, from the config lookup or the native call, is printed and swallowed, so
        // callers never see a failure.
        try {
            if (AppSdk.getInstance().getSecondaryConfig() == null ||
                    !AppSdk.getInstance().getSecondaryConfig().getString(StringDecoder.decode(new byte[]{},144), "").equals(StringDecoder.decode(new byte[]{},247))) {
                if (AppSdk.getInstance().isSdkReady()) {
                    JPjpb(level, data);
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike UcsKCJcL, there is no readiness check and no catch here, and the level is ignored.
     */
    public static void jLFFT(int level, String data){
        if (AppSdk.getInstance().getSecondaryConfig() == null ||
                !AppSdk.getInstance().getSecondaryConfig().getString(StringDecoder.decode(new byte[]{},4), "").equals(StringDecryptKt.decrypt(new byte[]{},166))) {
            LogUploader.getDefault().enqueue(data);
        }
    }
}
