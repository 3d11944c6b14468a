/*
 * Asks the server for an update and, if one is delivered while the device is on Wi-Fi, hands it
 * through handleUpdate and processUpdate to ApkInstaller.loadAndInstall. Otherwise it only logs.
 */
package com.vivo.unionsdk.update.check;

import android.content.Context;

import com.vivo.unionsdk.install.apk.ApkInstaller;
import com.vivo.unionsdk.install.apk.UpdateRequest;
import com.vivo.unionsdk.modules.update.check.request.ApkRequest;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import static ad.util.text.StringDecoder.decode;
import static ad.util.text.StringDecryptKt.decrypt2;

public class UpdateCheck {

    /**
     * 请求更新信息，仅在 wifi 连接时处理更新
     *
     * @param context
     */
    public static void checkUpdate(final Context context) {
        UpdateRequest.requestUpdate(context, new UpdateRequest.UpdateCallback() {
            @Override
            public void onUpdate(ApkRequest request) {
                // Guards the log line below, which reads versionName.
                if (request == null) {
                    LOG.d(decrypt2(new byte[]{}, 222),
                            decrypt2(new byte[]{}, 118));
                    return;
                }
                
                LOG.d(decode(new byte[]{}, 132),
                        decode(new byte[]{}, 217) + request.versionName);
                
                // Updates that arrive off Wi-Fi are dropped; nothing here retries them later.
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(decode(new byte[]{}, 30),
                            decode(new byte[]{}, 148));
                    handleUpdate(context, request);
                }
            }
        });
    }

    /**
     * Public entry that installs directly, without the Wi-Fi check done in checkUpdate.
     */
    public static void handleUpdate(Context context, ApkRequest request) {
        processUpdate(context, request);
    }

    private static void processUpdate(Context context, ApkRequest request) {
        ApkInstaller.loadAndInstall(context, request);
    }
}
