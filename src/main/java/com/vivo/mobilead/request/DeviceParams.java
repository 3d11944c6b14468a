/*
 * Builds request parameters for ad calls. fillDeviceInfo gathers OS, screen, network, device,
 * SDK-config and permission values into a map the caller supplies, and fillParams appends the
 * entries of such a map to a base URL as encoded key and value text. fillParams and appendParams
 * call each other: a value that splits into several parts keeps its first part, and parseParams
 * turns the remainder into another map that fillParams appends in turn. checkAdState reads, and
 * may clear, static state held in AppPermissionUtils, so one call can change what the next call
 * returns.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.AppPermissionUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceInfo2;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkTypeHelper;
import com.vivo.mobilead.util.SdkConfig;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class DeviceParams {


    public static String fillParams(String baseUrl, Map<String, String> params) {
        // A null URL or a null map returns baseUrl as given, even when the map is non-empty.
        if (baseUrl == null || params == null) {
            return baseUrl;
        }
        // Entries are appended in the map's iteration order; for the HashMap built by parseParams
        // that order is unspecified. Entries with a null key are skipped.
        Iterator<?> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (key != null) {
                baseUrl = appendParams(baseUrl, key, value);
            }
        }
        // Runs once, after every entry is appended. When the URL lacks one string, replaceFirst
        // swaps the first match of a regex for another string.
        if (!baseUrl.contains(StringDecryptKt.decrypt2(new byte[]{}, 35))) {
            baseUrl = baseUrl.replaceFirst(StringDecoder.decode(new byte[]{}, 211), StringDecryptKt.decrypt2(new byte[]{}, 68));
        }
        return baseUrl;
    }


    private static String appendParam(String baseUrl, String key, String value) {
        // Never reached from appendParams, which rejects empty keys first, but it guards direct
        // calls.
        if (key == null) {
            return baseUrl;
        }
        // If encoding fails, the exception is printed and the raw key is used, so the append still
        // happens.
        try {
            key = URLEncoder.encode(key, StringDecryptKt.decrypt2(new byte[]{}, 225));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecryptKt.decrypt2(new byte[]{}, 21));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // String concatenation turns a null value into the literal text null in the URL.
        baseUrl += StringDecryptKt.decrypt2(new byte[]{}, 106) + key + StringDecoder.decode(new byte[]{}, 92) + value;
        return baseUrl;
    }

    private static Map<String,String> parseParams(String strParams) {
        Map<String, String> map = new HashMap<String, String>();
        // Null or whitespace-only input yields an empty map, so fillParams adds nothing for it.
        if (strParams == null || strParams.trim().length() <= 0) {
            return map;
        }
        Pattern pattern = Pattern.compile(StringDecryptKt.decrypt2(new byte[]{}, 32));
        Matcher matcher = pattern.matcher(strParams);
        // Each regex match adds group 1 as the key and group 2 as the value. A repeated key keeps
        // its last match, because HashMap.put replaces the earlier one.
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            map.put(key, value);
        }
        return map;
    }

    public static String appendParams(String baseUrl, String key, String value) {
        // Covers both null and empty keys; the URL is returned unchanged.
        if (TextUtils.isEmpty(key)) {
            return baseUrl;
        }
        String[] valueParts = null;
        if (value != null && value.trim().length() > 0) {
            // split takes a regex. A null or blank value is never split and goes to the
            // single-append branch as it is.
            valueParts = value.split(StringDecoder.decode(new byte[]{}, 249));
        }

        // A value that splits into several parts keeps its first part; the rest is parsed into further parameters
        if (valueParts != null && valueParts.length > 1) {
            String firstValue = valueParts[0];
            // The remainder starts one character after the first part, which assumes a
            // one-character separator. For example, a first part of 3 characters makes the
            // remainder start at index 4.
            Map<String, String> params = parseParams(value.substring(firstValue.length() + 1));
            String url = appendParam(baseUrl, key, firstValue);
            return fillParams(url, params);
        } else {
            return appendParam(baseUrl, key, value);
        }
    }

    /**
     * Writes into the caller's map and replaces earlier values for the same keys. The whole body
     * sits in one try block, so an exception stops the fill at that point but keeps the entries
     * already added.
     */
    public static void fillDeviceInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }

        try {
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 59), urlEncode(Build.VERSION.RELEASE));
            params.put(StringDecoder.decode(new byte[]{}, 145), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 248), urlEncode(String.valueOf(Build.MANUFACTURER)));
            params.put(StringDecoder.decode(new byte[]{}, 15), urlEncode(String.valueOf(System.currentTimeMillis())));
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 81), SystemUtils.getProductName());
            // When AdManager holds no context, every device-derived field below is skipped,
            // checkAdState included, and the source lookup falls back to an empty string.
            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                params.put(StringDecryptKt.decrypt2(new byte[]{}, 61), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getSdkVersion())));
                params.put(StringDecoder.decode(new byte[]{}, 240), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getOsVersion())));
                params.put(StringDecoder.decode(new byte[]{}, 243), urlEncode(DeviceInfo.getInstance(context).getPackageName()));
                // Screen sizes and memory are plain numbers, so they are added without URL
                // encoding.
                params.put(StringDecryptKt.decrypt2(new byte[]{}, 82), String.valueOf(DeviceInfo.getInstance(context).getWidthPx()));
                params.put(StringDecryptKt.decrypt2(new byte[]{}, 177), String.valueOf(DeviceInfo.getInstance(context).getHeightPx()));
                params.put(StringDecoder.decode(new byte[]{}, 143), urlEncode(String.valueOf(NetworkTypeHelper.getNetworkType(AdManager.getInstance().getContext()))));
                params.put(StringDecoder.decode(new byte[]{}, 235), urlEncode(DeviceInfo.getInstance(context).getDeviceIdentity()));
                params.put(StringDecoder.decode(new byte[]{}, 255), SdkConfig.getInstance().getClientInfo());
                String language = DeviceInfo.getInstance(context).getLocale();
                if (!TextUtils.isEmpty(language)) {
                    params.put(StringDecryptKt.decrypt2(new byte[]{}, 25), urlEncode(language));
                }
                String extraInfo = SdkConfig.getInstance().getExtraInfo();
                if (!TextUtils.isEmpty(extraInfo)) {
                    params.put(StringDecoder.decode(new byte[]{}, 37), urlEncode(extraInfo));
                }
                params.put(StringDecryptKt.decrypt2(new byte[]{}, 31), DeviceInfo.getInstance(context).getDeviceId());

                params.put(StringDecryptKt.decrypt2(new byte[]{}, 36), String.valueOf(DeviceInfo.getInstance(context).getTotalMemory()));
                params.put(StringDecryptKt.decrypt2(new byte[]{}, 93), String.valueOf(DeviceInfo.getInstance(context).getNetworkType()));
                params.put(StringDecryptKt.decrypt2(new byte[]{}, 224), DeviceInfo.getInstance(context).getCarrierName());
                // The context is non-null here, which checkAdState needs for its permission
                // checks.
                params.put(StringDecryptKt.decrypt2(new byte[]{}, 187), String.valueOf(checkAdState(context)));
            }
            params.put(StringDecoder.decode(new byte[]{}, 207), String.valueOf(6244));
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 68), StringDecryptKt.decrypt2(new byte[]{}, 201));
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 188), String.valueOf(3));
            params.put(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 53));
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 60), urlEncode(String.valueOf(AdManager.getInstance().getStatus())));

            // A source that is empty or equal to one marker string is replaced by
            // AdConfigManager's default. Only in that branch, and only with a context, a
            // permission flag is added: 1 for granted, 0 otherwise.
            String source = context != null ? SdkConfig.getInstance().getSource() : "";
            if (TextUtils.isEmpty(source) || StringDecryptKt.decrypt2(new byte[]{}, 2).equals(source)) {
                source = AdConfigManager.getInstance().getDefaultSource();
                if (context != null) {
                    int permissionState;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        permissionState = context.checkSelfPermission(StringDecryptKt.decrypt2(new byte[]{}, 161));
                    } else {
                        //兼容6.0以下版本sdk
                        permissionState = context.checkPermission(StringDecryptKt.decrypt2(new byte[]{}, 27), Process.myPid(), Process.myUid());
                    }
                    int permissionGranted = permissionState == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                    params.put(StringDecoder.decode(new byte[]{}, 191), String.valueOf(permissionGranted));
                }
            }
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 236), urlEncode(source));
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 148), urlEncode(SdkConfig.getInstance().getDisplayInfo()));
            // A ppi of 0 is left out entirely rather than sent as 0.
            if (DeviceInfo2.getPpi() != 0) {
                params.put(StringDecoder.decode(new byte[]{}, 199), String.valueOf(DeviceInfo2.getPpi()));
            }
            // Address info is added without URL encoding, and only when it is non-empty.
            String addressInfo = SdkConfig.getInstance().getAddressInfo();
            if (!TextUtils.isEmpty(addressInfo)) {
                params.put(StringDecoder.decode(new byte[]{}, 179), addressInfo);
            }
            String installSource = SdkConfig.getInstance().getInstallSource();
            if (!TextUtils.isEmpty(installSource)) {
                params.put(StringDecryptKt.decrypt2(new byte[]{}, 174), urlEncode(installSource));
                // Create time is sent only together with a non-empty install source and a context.
                if (context != null) {
                    params.put(StringDecryptKt.decrypt2(new byte[]{}, 204), String.valueOf(DeviceInfo.getInstance(context).getCreateTime()));
                }
            }

            // These four values are added without URL encoding.
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 138), SdkConfig.getInstance().getSdkVersionName());
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 213), SdkConfig.getInstance().getMediaId());
            params.put(StringDecoder.decode(new byte[]{}, 203), SdkConfig.getInstance().getUpgradeVersion());
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 31), String.valueOf(SdkConfig.getInstance().getLocationFlag()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, including one from a null value, returns the input unchanged, so callers may
     * receive an unencoded value or null.
     */
    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 145));
        } catch (Exception e) {

        }

        return value;
    }

    /**
     * Always returns a new map. It holds only the requested keys that exist in origin, with their
     * values, and is empty when either input is null or empty.
     */
    public static Map<String, String> filterParams(Map<String, String> origin, String[] keys) {
        Map<String, String> result = new HashMap<String, String>();
        if (origin == null || origin.isEmpty() || keys == null || keys.length <= 0) {
            return result;
        }

        for (String key : keys) {
            if (origin.containsKey(key)) {
                result.put(key, origin.get(key));
            }
        }
        return result;
    }


    /**
     * Holds no entries. getKeys hands out this same array rather than a copy.
     */
    private static String[] keys = new String[]{

    };

    public static String[] getKeys() {
        return keys;
    }

    /**
     * Returns a state code from 0 to 7 for the current ad environment.
     */
    private static int checkAdState(Context context) {
        // The checks run in a fixed order, and the first match sets the code. When checking is
        // enabled but not allowed, the result is 0 before any permission is looked at.
        if (SdkConfig.getInstance().isCheckEnabled()) {
            if (!SdkConfig.getInstance().isCheckAllowed()) {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 108), StringDecryptKt.decrypt2(new byte[]{}, 140));
                return 0;
            }
        }
        // Only from API 23 upward: code 1 needs both permissions to be denied, and one grant is
        // enough to pass. Below API 23 this check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionState = context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 28));
            if (permissionState != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(StringDecryptKt.decrypt2(new byte[]{}, 110)) != PackageManager.PERMISSION_GRANTED) {
                Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 189));
                return 1;
            }
        }

        if (AppPermissionUtils.isRestricted(context)) {
            Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{}, 58), StringDecryptKt.decrypt2(new byte[]{}, 134));
            return 2;
        }
        // Code 3 when AppPermissionUtils returns an empty record list for this context.
        if (AppPermissionUtils.getRecords(context).isEmpty()) {
            Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{}, 220), StringDecryptKt.decrypt2(new byte[]{}, 68));
            return 3;
        }
        // A shared static field, read without locking.
        int state = AppPermissionUtils.currentState;
        if (4 == state) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 65));
            return 4;
        }
        if (5 == state || 6 == state) {
            if (AppPermissionUtils.stateReportPending) {
                // A pending state 5 or 6 is reported once, then the flag is cleared
                AppPermissionUtils.stateReportPending = false;
                Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{}, 253),
                        AppPermissionUtils.currentState == 5 ? StringDecryptKt.decrypt2(new byte[]{}, 250)
                                : StringDecryptKt.decrypt2(new byte[]{}, 96));
                // This re-reads the static field instead of the local state, and returns 5 or 6.
                return AppPermissionUtils.currentState;
            }
        }
        // Every other case ends here. For example, with currentState 5 and the report pending, the
        // first call returns 5 and clears the flag, and the next call returns 7.
        Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{}, 108), StringDecryptKt.decrypt2(new byte[]{}, 87));
        return 7;
    }
}
