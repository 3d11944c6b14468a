/*
 * Reads one integer from the remote config message, which is parsed as a JSON object. The result
 * is 0 when there is no config, the message is empty, the key is absent or parsing fails; a parse
 * failure prints its stack trace.
 */
package app.ads.selection;

import android.text.TextUtils;

import org.json.JSONObject;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.sdk.bridge.AppSdk;
import app.config.remote.RemoteConfig;
import ad.util.log.Logger;

public class AdStats {

    public static int getRemoteInt() {
        RemoteConfig remoteConfig = AppSdk.getInstance().getRemoteConfig();
        int platenPercent = 0;
        if (remoteConfig != null) {
            String message = remoteConfig.getMessage();
            Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 154), StringDecryptKt.decrypt2(new byte[]{}, 43) + message);
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject json = new JSONObject(message);
                    // optInt without a fallback gives 0 when the key is missing or its value is
                    // not numeric.
                    platenPercent = json.optInt(StringDecoder.decrypt(new byte[]{}, 139));
                    Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 163), StringDecryptKt.decrypt2(new byte[]{}, 102) + platenPercent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return platenPercent;
    }

}
