/*
 * Collects device, OS, network, a fixed SDK code and the locally recorded update version into a
 * parameter map, then passes it to DataLoader.load together with a URL, a JSON parser and a result
 * callback. The parser turns the reply into an ApkRequest. The callback forwards that request to
 * the caller only if it is newer than the local UpdateInfo, its version name is not ignored by
 * PluginManager, and its available flag is set. Every other outcome, including a failed load, is
 * only logged.
 */
package com.vivo.unionsdk.install.apk;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.update.PluginManager;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.modules.update.check.request.ApkRequest;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.report.DeviceInfoReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import static ad.util.text.StringDecoder.decode;
import static ad.util.text.StringDecryptKt.decrypt2;

import org.json.JSONObject;

public class UpdateRequest {

    /**
     * Receives a server update only after it has passed the version, ignore-list and availability
     * checks in onDataLoadSucceeded.
     */
    public interface UpdateCallback {
        void onUpdate(ApkRequest request);
    }

    public static void requestUpdate(final Context context, final UpdateCallback callback) {
        HashMap<String, String> params = new HashMap<>();

        String uuid = DeviceInfoReporter.getInstance(context).getUuid();
        params.put(decode(new byte[]{}, 0), uuid);
        String model = Device.getProductName();
        params.put(decrypt2(new byte[]{}, 15), model);
        params.put(decode(new byte[]{}, 85),
                decode(new byte[]{}, 95));
        String androidSysVersion = Build.VERSION.RELEASE;
        params.put(decode(new byte[]{}, 229), androidSysVersion);
        String androidSdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(decrypt2(new byte[]{}, 53), androidSdkVersion);
        String network = NetworkUnit.getConnectionType(context);
        params.put(decrypt2(new byte[]{}, 34), network);
        // A fixed SDK code, sent as the string "4771".
        String sdkCode = String.valueOf(4771);
        params.put(decode(new byte[]{}, 1), sdkCode);

        final UpdateInfo localInfo = PluginManager.getInstance(context).getUpdateInfo();
        // Without a local UpdateInfo, version 0 is sent. The success path then skips the version
        // comparison entirely, because it tests localInfo for null.
        long localVersion = 0;
        if (localInfo != null) {
            localVersion = localInfo.versionCode;
        }
        String localVersionStr = String.valueOf(localVersion);
        params.put(decode(new byte[]{}, 194), localVersionStr);

        DataLoadCallback loadListener = new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                // The cast relies on the parser below, which returns an ApkRequest for every
                // input.
                ApkRequest request = (ApkRequest) response;
                // Equal versions count as no update. For example, local 12 with server 12 is
                // logged and dropped, while server 13 goes on to the ignore check.
                if (localInfo != null && localInfo.versionCode >= request.versionCode) {
                    LOG.d(decrypt2(new byte[]{}, 54),
                            decode(new byte[]{}, 130));
                } else if (PluginManager.getInstance(context).isIgnored(request.versionName)) {
                    LOG.d(decrypt2(new byte[]{}, 164),
                            decrypt2(new byte[]{}, 222) + request.versionName);
                } else {
                    // This flag is also false when the reply body was null, so such a reply ends
                    // here.
                    if (request.available) {
                        callback.onUpdate(request);
                    } else {
                        LOG.d(decode(new byte[]{}, 124), decrypt2(new byte[]{}, 22));
                    }
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.e(decode(new byte[]{}, 177),
                        decode(new byte[]{}, 206));
            }
        };
        
        DataParser dataParser = new DataParser() {
            @Override
            public DataResponse parseData(JSONObject jobject) {
                ApkRequest request = new ApkRequest();
                // A null body still produces a request, marked unavailable, so the success path
                // rejects it instead of failing the cast.
                if (jobject == null) {
                    request.available = false;
                } else {
                    request.available = JsonParser.getBoolean(
                            jobject, decode(new byte[]{}, 236));
                    request.versionName = JsonParser.getString(
                            jobject, decrypt2(new byte[]{}, 65));
                    request.versionCode = JsonParser.getInt(
                            jobject, decrypt2(new byte[]{}, 27));
                    request.downloadUrl = JsonParser.getString(
                            jobject, decode(new byte[]{}, 122));
                    JsonParser.getLong(
                            jobject, decrypt2(new byte[]{}, 4));
                    request.notice = JsonParser.getString(
                            jobject, decrypt2(new byte[]{}, 217));
                }
                return request;
            }
        };
        
        String url = decrypt2(new byte[]{}, 164);
        
        // Results come back only through loadListener; nothing is returned to the caller.
        DataLoader.load(url, params, loadListener, dataParser);
        
    }
}
