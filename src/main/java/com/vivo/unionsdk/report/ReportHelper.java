/*
 * Sends analytics and payment reports, with every generic event funnelled into
 * DeviceInfoReporter.reportDeviceInfo. A generic event enters through reportWithParams, which
 * numbers its positional values into keys. reportWithSdkInfo then adds the calling package's
 * registered plugin id and extra info. reportPayment builds its own map and posts it to the report
 * URL through DataLoader. Its callback passes the outcome to reportResult, which turns it into a
 * version-info event holding the app version, a success or failure marker, the message and the
 * network connection type.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import guard.util.strings.text.decoder.SecondaryStringDecoder;
import ad.util.text.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {

    public static void reportInit(Context context) {
        // getInstance is called only to create or warm the reporter for this context; its return
        // value is discarded.
        DeviceInfoReporter.getInstance(context);
    }

    /**
     * The four params must keep their order, because reportWithParams numbers them by position:
     * version name, result marker, message, connection type.
     */
    private static void reportVersionInfo(Context context, boolean success, String message) {
        String eventId = StringDecoder.decode(new byte[]{}, 220);
        String[] params;
        try {
            params = new String[4];
            params[0] = Helpers.getAppVersionName(context, context.getPackageName());
        } catch (Exception ignored) {
            // If the app version can't be read, for example because the package lookup throws, the
            // event is dropped silently.
            return;
        }
        String result = success ? StringDecoder.decode(new byte[]{}, 144)
                : StringDecoder.decode(new byte[]{}, 75);
        // Failures while reading the connection type or sending are swallowed, so a report never
        // throws back into the network callback that triggered it.
        try {
            params[1] = result;
            params[2] = message;
            params[3] = NetworkUnit.getConnectionType(context);
            reportWithParams(context, eventId, params);
        } catch (Exception ignored) {
        }
    }

    /**
     * Optional order fields are added only when non-empty, so the request omits those keys rather
     * than sending empty values.
     */
    public static void reportPayment(final Context context, VivoPayInfo vivoPayInfo) {
        HashMap<String, String> hashMap = new HashMap<>();
        DeviceInfoReporter.fillIdentifiers(hashMap, context);
        String productName = Device.getProductName();
        hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 224), productName);
        hashMap.put(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 142));
        hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 20), vivoPayInfo.getAppId());
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 176), vivoPayInfo.getTransNo());
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 177), vivoPayInfo.getCpOrderNo());
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 24), ChannelInfoManager.getInstance().getChannelInfo());
        hashMap.put(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 61));
        // The request runs through DataLoader with a callback, and each outcome, success or
        // failure, ends in reportResult.
        DataLoader.requestData(Constants.REPORT_URL, hashMap, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(DataResponse dataResponse) {
                // Only a non-null response with code 200 counts as success. For example, code 500
                // with data "x" gives reportResult(false, "x"), and a null response gives an empty
                // message.
                if (dataResponse == null || dataResponse.getCode() != 200) {
                    ReportHelper.reportResult(context, false, dataResponse == null ? "" : (String) dataResponse.getData());
                    return;
                }
                ReportHelper.reportResult(context, true, ChannelInfoManager.getInstance().getChannelInfo());
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                ReportHelper.reportResult(context, false, loadError.getErrorMessage());
            }
        }, new DataParser() {
            @Override
            public DataResponse parseData(JSONObject jSONObject) throws JSONException {
                if (jSONObject == null) {
                    return null;
                }
                DataResponse dataResponse = new DataResponse();
                if (jSONObject.has(StringDecoder.decode(new byte[]{}, 118))) {
                    dataResponse.setData(jSONObject.getString(StringDecoder.decode(new byte[]{}, 242)));
                }
                if (jSONObject.has(StringDecoder.decode(new byte[]{}, 50))) {
                    dataResponse.setCode(jSONObject.getInt(StringDecoder.decode(new byte[]{}, 126)));
                }
                return dataResponse;
            }
        });
    }

    /**
     * Nothing is sent when the event id is empty or the context is null. Three params, for
     * example, become the prefix keys numbered 1, 2 and 3.
     */
    public static void reportWithParams(Context context, String eventId, String... params) {
        if (!TextUtils.isEmpty(eventId) && context != null) {
            HashMap hashMap = new HashMap();
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 64), eventId);
            int length = params.length;
            // each parameter is keyed by a common prefix plus its 1-based index
            for (int i = 1; i <= length; i++) {
                hashMap.put(StringDecoder.decode(new byte[]{}, 122) + i, params[i - 1]);
            }
            reportWithSdkInfo(hashMap, context);
        }
    }

    /**
     * When no plugin is registered for the package, the plugin id and extra info stay null and are
     * passed on as null. Channel info is always requested here.
     */
    public static void reportWithSdkInfo(HashMap<String, String> hashMap, Context context) {
        String packageName = context.getPackageName();
        PluginInfo pluginInfo = PluginRegistry.getInstance().findPlugin(packageName);
        String pluginId = null;
        String extraInfo = null;
        if (pluginInfo != null) {
            pluginId = pluginInfo.getId();
            extraInfo = pluginInfo.getExtraInfo();
        }
        reportWithAppInfoFull(hashMap, context, UnionSdkCore.getAppTypeFor(context, packageName), packageName, pluginId, extraInfo, true);
    }

    /**
     * Always asks for channel info. The extra info goes through as null because this delegates to
     * reportWithAppInfoFlag.
     */
    public static void reportWithAppInfo(HashMap<String, String> hashMap, Context context, int appType, String packageName, String pluginId) {
        reportWithAppInfoFlag(hashMap, context, appType, packageName, pluginId, true);
    }

    public static void reportWithAppInfoExtra(HashMap<String, String> hashMap, Context context, int appType, String packageName, String pluginId, String extraInfo) {
        reportWithAppInfoFull(hashMap, context, appType, packageName, pluginId, extraInfo, true);
    }

    /**
     * Passes a null extra info, unlike reportWithAppInfoFull.
     */
    public static void reportWithAppInfoFlag(HashMap<String, String> hashMap, Context context, int appType, String packageName, String pluginId, boolean reportChannelInfo) {
        DeviceInfoReporter.reportDeviceInfo(hashMap, context, appType, packageName, pluginId, null, reportChannelInfo);
    }

    public static void reportWithAppInfoFull(HashMap<String, String> hashMap, Context context, int appType, String packageName, String pluginId, String extraInfo, boolean reportChannelInfo) {
        DeviceInfoReporter.reportDeviceInfo(hashMap, context, appType, packageName, pluginId, extraInfo, reportChannelInfo);
    }

    /**
     * Acts as the entry point from reportPayment's callbacks into the version-info event.
     */
    public static void reportResult(Context context, boolean success, String message) {
        reportVersionInfo(context, success, message);
    }

    public static void reportNoop(Context context, String str) {
    }
}
