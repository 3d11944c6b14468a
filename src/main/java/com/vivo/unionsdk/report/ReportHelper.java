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
        DeviceInfoReporter.getInstance(context);
    }

    private static void reportVersionInfo(Context context, boolean z, String str) {
        String eventId = StringDecoder.decode(new byte[]{}, 220);
        String[] strArr;
        try {
            strArr = new String[4];
            strArr[0] = Helpers.getAppVersionName(context, context.getPackageName());
        } catch (Exception ignored) {
            return;
        }
        String result = z ? StringDecoder.decode(new byte[]{}, 144)
                : StringDecoder.decode(new byte[]{}, 75);
        try {
            strArr[1] = result;
            strArr[2] = str;
            strArr[3] = NetworkUnit.getConnectionType(context);
            reportWithParams(context, eventId, strArr);
        } catch (Exception ignored) {
        }
    }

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
        DataLoader.requestData(Constants.REPORT_URL, hashMap, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(DataResponse dataResponse) {
                if (dataResponse == null || dataResponse.getCode() != 200) {
                    String str = "";
                    ReportHelper.reportResult(context, false, dataResponse == null ? str : (String) dataResponse.getData());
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

    public static void reportWithParams(Context context, String str, String... strArr) {
        if (!TextUtils.isEmpty(str) && context != null) {
            HashMap hashMap = new HashMap();
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 64), str);
            int length = strArr.length;
            // each parameter is keyed by a common prefix plus its 1-based index
            for (int i = 1; i <= length; i++) {
                hashMap.put(StringDecoder.decode(new byte[]{}, 122) + i, strArr[i - 1]);
            }
            reportWithSdkInfo(hashMap, context);
        }
    }

    public static void reportWithSdkInfo(HashMap<String, String> hashMap, Context context) {
        String packageName = context.getPackageName();
        PluginInfo findPlugin = PluginRegistry.getInstance().findPlugin(packageName);
        String str = null;
        String str2 = null;
        if (findPlugin != null) {
            str = findPlugin.getId();
            str2 = findPlugin.getExtraInfo();
        }
        reportWithAppInfoFull(hashMap, context, UnionSdkCore.getAppTypeFor(context, packageName), packageName, str, str2, true);
    }

    public static void reportWithAppInfo(HashMap<String, String> hashMap, Context context, int i, String str, String str2) {
        reportWithAppInfoFlag(hashMap, context, i, str, str2, true);
    }

    public static void reportWithAppInfoExtra(HashMap<String, String> hashMap, Context context, int i, String str, String str2, String str3) {
        reportWithAppInfoFull(hashMap, context, i, str, str2, str3, true);
    }

    public static void reportWithAppInfoFlag(HashMap<String, String> hashMap, Context context, int i, String str, String str2, boolean z) {
        DeviceInfoReporter.reportDeviceInfo(hashMap, context, i, str, str2, null, z);
    }

    public static void reportWithAppInfoFull(HashMap<String, String> hashMap, Context context, int i, String str, String str2, String str3, boolean z) {
        DeviceInfoReporter.reportDeviceInfo(hashMap, context, i, str, str2, str3, z);
    }

    public static void reportResult(Context context, boolean z, String str) {
        reportVersionInfo(context, z, str);
    }

    public static void reportNoop(Context context, String str) {
    }
}
