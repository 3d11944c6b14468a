/*
 * Reads and writes WebView cookies through the platform CookieManager, acting only on URLs that
 * pass UrlWhitelist. syncCookieForUrl picks two values out of a URL's existing cookie string. It
 * builds a signed map of device identifiers, product name and boot-relative time, then writes each
 * entry back as its own cookie. setCommonCookies either reuses that path or builds the same map
 * without the picked values, then adds OS, package, channel and device fields and writes them to a
 * fixed URL. parseUserCookie and parseOrderCookie go the other way, splitting a URL's cookies into
 * name-value pairs and copying chosen entries into AccountInfo or PluginInfo.
 */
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

    /**
     * Returns true only when the context is non-null, the URL is allowed and a non-empty cookie
     * already exists. In every other case nothing is written.
     */
    public static boolean syncCookieForUrl(Context context, String url) {
        if (context != null && UrlWhitelist.isAllowedUrl(url)) {
            CookieManager instance = CookieManager.getInstance();
            String cookie = instance.getCookie(url);
            if (TextUtils.isEmpty(cookie)) {
                return false;
            }
            // Each segment is split again, and only segments giving exactly two pieces are used,
            // so a value containing the inner separator is skipped. Keys are trimmed but values
            // are not. When a name repeats, the last match wins, and a missing name leaves an
            // empty string rather than null.
            String[] parts = cookie.split(SecondaryStringDecoder.decode(new byte[]{}, 9));
            String str2 = "";
            String str3 = str2;
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    String[] keyValue = part.split(StringDecoder.decode(new byte[]{}, 138));
                    if (keyValue.length == 2) {
                        if (TextUtils.equals(keyValue[0].trim(), StringDecoder.decode(new byte[]{}, 69))) {
                            str2 = keyValue[1];
                        } else if (TextUtils.equals(keyValue[0].trim(), StringDecoder.decode(new byte[]{}, 234))) {
                            str3 = keyValue[1];
                        }
                    }
                }
            }
            // URLs containing this marker get their cookies written to a fixed URL instead of the
            // one they were read from.
            if (url.contains(StringDecoder.decode(new byte[]{}, 221))) {
                url = StringDecoder.decode(new byte[]{}, 97);
            }
            // The second picked value goes in as the first argument and the first as the second,
            // so the order here decides which cookie each ends up in.
            writeCookies(url, buildCookieParams(context, str2, str3));
            return true;
        }
        return false;
    }

    public static void setCommonCookies(Context context, String url) {
        if (context != null && UrlWhitelist.isAllowedUrl(url)) {
            HashMap hashMap = new HashMap();
            // If the sync succeeded, the signed device params were already written for this URL,
            // so the map starts empty and only the common fields below are added. Otherwise the
            // signed params are built with null picked values.
            if (!syncCookieForUrl(context, url)) {
                hashMap = buildCookieParams(context, null, null);
            }
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 172), String.valueOf(Build.VERSION.SDK_INT));
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 100), Build.VERSION.RELEASE);
            hashMap.put(StringDecoder.decode(new byte[]{}, 120), context.getPackageName());
            // A query value is copied only when the URL contains the marker and its parsed query
            // holds the key.
            if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decode(new byte[]{}, 63))) {
                Map uriQueryMap = UrlHelpers.getUriQueryMap(url);
                if (uriQueryMap != null && uriQueryMap.containsKey(SecondaryStringDecoder.decode(new byte[]{}, 19))) {
                    hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 141), uriQueryMap.get(SecondaryStringDecoder.decode(new byte[]{}, 33)));
                }
            }
            hashMap.put(StringDecoder.decode(new byte[]{}, 103), String.valueOf(0));
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 108), Helpers.formatPackageVersion(context));
            hashMap.put(StringDecoder.decode(new byte[]{}, 84), ChannelInfoManager.getInstance().getChannelInfo());
            // One of two fixed values is chosen depending on Helpers.isVivoMobile.
            hashMap.put(StringDecoder.decode(new byte[]{}, 99), Helpers.isVivoMobile() ? SecondaryStringDecoder.decode(new byte[]{}, 209) : StringDecoder.decode(new byte[]{}, 242));
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 215));
            // These cookies go to a fixed URL, not to the URL passed in.
            writeCookies(StringDecoder.decode(new byte[]{}, 131), hashMap);
        }
    }

    /**
     * When the URL has no cookie, the map is empty and AccountInfo receives three nulls.
     */
    public static AccountInfo parseUserCookie(String url) {
        Map<String, String> cookies = parseCookieMap(url);
        String openId = cookies.get(SecondaryStringDecoder.decode(new byte[]{}, 177));
        String accessToken = cookies.get(StringDecoder.decode(new byte[]{}, 44));
        String userName = cookies.get(StringDecoder.decode(new byte[]{}, 221));
        return new AccountInfo(openId, accessToken, userName);
    }

    /**
     * The debug string is always built but logged only when LOG.DEBUG is set. The nickname is
     * stored only when it differs from the user name, and TextUtils.equals counts two nulls as
     * equal, so two nulls leave it unset.
     */
    public static PluginInfo parseOrderCookie(String url) {
        Map<String, String> cookies = parseCookieMap(url);
        String uuid = cookies.get(SecondaryStringDecoder.decode(new byte[]{}, 115));
        String token = cookies.get(SecondaryStringDecoder.decode(new byte[]{}, 254));
        String userName = cookies.get(SecondaryStringDecoder.decode(new byte[]{}, 111));
        String openId = cookies.get(SecondaryStringDecoder.decode(new byte[]{}, 7));
        String nickName = cookies.get(StringDecoder.decode(new byte[]{}, 94));
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, 238));
        sb.append(userName);
        sb.append(StringDecoder.decode(new byte[]{}, 113));
        sb.append(token);
        sb.append(SecondaryStringDecoder.decode(new byte[]{}, 159));
        sb.append(openId);
        sb.append(SecondaryStringDecoder.decode(new byte[]{}, 214));
        sb.append(uuid);
        if (LOG.DEBUG) {
            LOG.d(SecondaryStringDecoder.decode(new byte[]{}, 100), sb.toString());
        }
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.setOpenId(openId);
        pluginInfo.setUserName(userName);
        pluginInfo.setToken(token);
        pluginInfo.setUuid(uuid);
        if (!TextUtils.equals(nickName, userName)) {
            pluginInfo.setNickName(nickName);
        }
        return pluginInfo;
    }

    /**
     * Every value passes through Constants.encode. The signature is computed from the map as it
     * stands at that moment and stored under its own key, so entries added afterwards, such as
     * those from setCommonCookies, are not in the map the signer saw.
     */
    private static HashMap<String, String> buildCookieParams(Context context, String str, String str2) {
        HashMap<String, String> hashMap = new HashMap<>();
        addDeviceIds(hashMap, context);
        hashMap.put(StringDecoder.decode(new byte[]{}, 10), Constants.encode(Device.getProductName()));
        hashMap.put(StringDecoder.decode(new byte[]{}, 191), Constants.encode(str2));
        hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 189), Constants.encode(str));
        // Milliseconds since boot, so this value differs on each call.
        hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 108), Constants.encode(String.valueOf(SystemClock.elapsedRealtime())));
        hashMap.put(StringDecoder.decode(new byte[]{}, 104), UrlParamSigner.buildSignedParams(context, hashMap));
        return hashMap;
    }

    /**
     * Returns an empty map, never null, when no cookie exists. Duplicate names keep the later
     * value.
     */
    private static Map<String, String> parseCookieMap(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        HashMap hashMap = new HashMap();
        if (TextUtils.isEmpty(cookie)) {
            return hashMap;
        }
        for (String part : cookie.split(SecondaryStringDecoder.decode(new byte[]{}, 112))) {
            if (!TextUtils.isEmpty(part)) {
                String[] keyValue = part.split(SecondaryStringDecoder.decode(new byte[]{}, 48));
                if (keyValue.length == 2) {
                    hashMap.put(keyValue[0].trim(), keyValue[1]);
                }
            }
        }
        return hashMap;
    }

    /**
     * On API 28 and above, the OAID is used only when the IdInfo is an OaidIdInfo; otherwise that
     * key is sent empty. A null IdInfo sends both keys empty. The IMEI is added only when the
     * stored preference is true and the API level is below 29.
     */
    private static void addDeviceIds(HashMap<String, String> hashMap, Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.P) {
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
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 179), false) && sdkInt < Build.VERSION_CODES.Q) {
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 39), Constants.encode(Device.getImei(context)));
        }
    }

    /**
     * Does nothing for a null URL or a null or empty map. Every entry becomes a separate setCookie
     * call built as name, separator, value and suffix.
     */
    private static void writeCookies(String url, Map<String, String> map) {
        if (url != null && map != null && map.size() > 0) {
            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                StringBuilder sb = new StringBuilder();
                sb.append(name);
                sb.append(StringDecoder.decode(new byte[]{}, 156));
                sb.append(value);
                sb.append(StringDecoder.decode(new byte[]{}, 241));
                instance.setCookie(url, sb.toString());
            }
        }
    }

    /**
     * removeAllCookies is the API 21 call and is passed a null callback; older levels fall back to
     * removeAllCookie. flush then persists the cleared store.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearAllCookies() {
        CookieManager instance = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            instance.removeAllCookies(null);
        } else {
            instance.removeAllCookie();
        }
        instance.flush();
    }

    /**
     * Returns whatever CookieManager holds for the URL, which can be null when no cookie is set.
     */
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
