package com.vivo.unionsdk.url;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.pay.AccountInfo;
import com.vivo.unionsdk.cache.OaidIdInfo;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import guard.util.strings.text.decoder.SecondaryStringDecoder;
import ad.util.text.StringDecoder;

public class CookieHelper {

    public static boolean syncCookieForUrl(Context context, String str) {
        if (context != null && UrlWhitelist.isAllowedUrl(str)) {
            CookieManager instance = CookieManager.getInstance();
            String cookie = instance.getCookie(str);
            if (TextUtils.isEmpty(cookie)) {
                return false;
            }
            String[] split = cookie.split(SecondaryStringDecoder.decode(new byte[]{}, 9));
            String str2 = "";
            String str3 = str2;
            for (String str4 : split) {
                if (!TextUtils.isEmpty(str4)) {
                    String[] split2 = str4.split(StringDecoder.decode(new byte[]{}, 138));
                    if (split2.length == 2) {
                        if (TextUtils.equals(split2[0].trim(), StringDecoder.decode(new byte[]{}, 69))) {
                            str2 = split2[1];
                        } else if (TextUtils.equals(split2[0].trim(), StringDecoder.decode(new byte[]{}, 234))) {
                            str3 = split2[1];
                        }
                    }
                }
            }
            if (str.contains(StringDecoder.decode(new byte[]{}, 221))) {
                str = StringDecoder.decode(new byte[]{}, 97);
            }
            writeCookies(str, buildCookieParams(context, str2, str3));
            return true;
        }
        return false;
    }

    public static void setCommonCookies(Context context, String str) {
        if (context != null && UrlWhitelist.isAllowedUrl(str)) {
            HashMap hashMap = new HashMap();
            if (!syncCookieForUrl(context, str)) {
                hashMap = buildCookieParams(context, null, null);
            }
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 172), String.valueOf(Build.VERSION.SDK_INT));
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 100), Build.VERSION.RELEASE);
            hashMap.put(StringDecoder.decode(new byte[]{}, 120), context.getPackageName());
            if (!TextUtils.isEmpty(str) && str.contains(StringDecoder.decode(new byte[]{}, 63))) {
                Map uriQueryMap = UrlHelpers.getUriQueryMap(str);
                if (uriQueryMap != null && uriQueryMap.containsKey(SecondaryStringDecoder.decode(new byte[]{}, 19))) {
                    hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 141), uriQueryMap.get(SecondaryStringDecoder.decode(new byte[]{}, 33)));
                }
            }
            hashMap.put(StringDecoder.decode(new byte[]{}, 103), String.valueOf(0));
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 108), Helpers.formatPackageVersion(context));
            hashMap.put(StringDecoder.decode(new byte[]{}, 84), ChannelInfoManager.getInstance().getChannelInfo());
            hashMap.put(StringDecoder.decode(new byte[]{}, 99), Helpers.isVivoMobile() ? SecondaryStringDecoder.decode(new byte[]{}, 209) : StringDecoder.decode(new byte[]{}, 242));
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 215));
            writeCookies(StringDecoder.decode(new byte[]{}, 131), hashMap);
        }
    }

    public static AccountInfo parseUserCookie(String str) {
        Map parseCookieMap = parseCookieMap(str);
        String str2 = (String) parseCookieMap.get(SecondaryStringDecoder.decode(new byte[]{}, 177));
        String str3 = (String) parseCookieMap.get(StringDecoder.decode(new byte[]{}, 44));
        String str4 = (String) parseCookieMap.get(StringDecoder.decode(new byte[]{}, 221));
        return new AccountInfo(str2, str3, str4);
    }

    public static PluginInfo parseOrderCookie(String str) {
        Map parseCookieMap = parseCookieMap(str);
        String str2 = (String) parseCookieMap.get(SecondaryStringDecoder.decode(new byte[]{}, 115));
        String str3 = (String) parseCookieMap.get(SecondaryStringDecoder.decode(new byte[]{}, 254));
        String str4 = (String) parseCookieMap.get(SecondaryStringDecoder.decode(new byte[]{}, 111));
        String str5 = (String) parseCookieMap.get(SecondaryStringDecoder.decode(new byte[]{}, 7));
        String str6 = (String) parseCookieMap.get(StringDecoder.decode(new byte[]{}, 94));
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, 238));
        sb.append(str4);
        sb.append(StringDecoder.decode(new byte[]{}, 113));
        sb.append(str3);
        sb.append(SecondaryStringDecoder.decode(new byte[]{}, 159));
        sb.append(str5);
        sb.append(SecondaryStringDecoder.decode(new byte[]{}, 214));
        sb.append(str2);
        LOG.d(SecondaryStringDecoder.decode(new byte[]{}, 100), sb.toString());
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.setOpenId(str5);
        pluginInfo.setUserName(str4);
        pluginInfo.setToken(str3);
        pluginInfo.setUuid(str2);
        if (!TextUtils.equals(str6, str4)) {
            pluginInfo.setNickName(str6);
        }
        return pluginInfo;
    }

    private static HashMap<String, String> buildCookieParams(Context context, String str, String str2) {
        HashMap<String, String> hashMap = new HashMap<>();
        addDeviceIds(hashMap, context);
        hashMap.put(StringDecoder.decode(new byte[]{}, 10), Constants.encode(Device.getProductName()));
        hashMap.put(StringDecoder.decode(new byte[]{}, 191), Constants.encode(str2));
        hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 189), Constants.encode(str));
        hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 108), Constants.encode(String.valueOf(SystemClock.elapsedRealtime())));
        hashMap.put(StringDecoder.decode(new byte[]{}, 104), UrlParamSigner.buildSignedParams(context, hashMap));
        return hashMap;
    }

    private static Map<String, String> parseCookieMap(String str) {
        String cookie = CookieManager.getInstance().getCookie(str);
        HashMap hashMap = new HashMap();
        if (TextUtils.isEmpty(cookie)) {
            return hashMap;
        }
        for (String str2 : cookie.split(SecondaryStringDecoder.decode(new byte[]{}, 112))) {
            if (!TextUtils.isEmpty(str2)) {
                String[] split = str2.split(SecondaryStringDecoder.decode(new byte[]{}, 48));
                if (split.length == 2) {
                    hashMap.put(split[0].trim(), split[1]);
                }
            }
        }
        return hashMap;
    }

    private static void addDeviceIds(HashMap<String, String> hashMap, Context context) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 28) {
            IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
            if (deviceAvalidIds != null) {
                if (deviceAvalidIds instanceof OaidIdInfo) {
                    hashMap.put(StringDecoder.decode(new byte[]{}, 208), Constants.encode(((OaidIdInfo) deviceAvalidIds).getOaid()));
                } else {
                    hashMap.put(StringDecoder.decode(new byte[]{}, 70), "");
                }
                hashMap.put(StringDecoder.decode(new byte[]{}, 36), Constants.encode(deviceAvalidIds.getVaid()));
            } else {
                hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 60), "");
                hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 110), "");
            }
        }
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 179), false) && i < 29) {
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 39), Constants.encode(Device.getImei(context)));
        }
    }

    private static void writeCookies(String str, Map<String, String> map) {
        if (str != null && map != null && map.size() > 0) {
            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String str2 = entry.getKey();
                String str3 = entry.getValue();
                StringBuilder sb = new StringBuilder();
                sb.append(str2);
                sb.append(StringDecoder.decode(new byte[]{}, 156));
                sb.append(str3);
                sb.append(StringDecoder.decode(new byte[]{}, 241));
                instance.setCookie(str, sb.toString());
            }
        }
    }

    @TargetApi(21)
    public static void clearAllCookies() {
        CookieManager instance = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            instance.removeAllCookies(null);
        } else {
            instance.removeAllCookie();
        }
        instance.flush();
    }

    public static String getCookie2(String str) {
        return CookieManager.getInstance().getCookie(str);
    }
}
