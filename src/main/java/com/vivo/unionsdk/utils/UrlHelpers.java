/*
 * Builds and takes apart request URLs and parameter maps. It appends encoded query parameters,
 * fills the common account fields, signs a POST body over its sorted parameters, reads a query
 * back into a map and strips a URL down to its base.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.Wave;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class UrlHelpers {

    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // If the URL already has a query, new pairs continue it: "a?x=1" with {b:2} becomes
        // "a?x=1&b=2".
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys and values both go through Constants.encode; the pairs follow the map's
            // iteration order.
            sb.append(sep).append(Constants.encode(entry.getKey())).append('=').append(Constants.encode(entry.getValue()));
            sep = '&';
        }
        return sb.toString();
    }

    /** The parameters every account request carries: the game, its version and the device. */
    public static void appendAccountGeneralParams(Activity activity, Map<String, String> params) {
        params.put("packageName", activity.getPackageName());
        params.put("appVersion", Helpers.formatPackageVersion(activity));
        params.put("model", Device.getProductName());
        params.put("androidVersion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("imei", Device.getImei(activity));
    }

    /** The signature of a POST body: key and value to add, computed over the sorted parameters. */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap sorts by key so the signed text does not depend on HashMap order. {b:2, a:1}
        // gives "a=1&b=2&", trailing '&' included. A null key makes TreeMap throw.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // Returns a pair: index 0 is the parameter name "s", index 1 is the signature value.
        return new String[]{"s", String.valueOf(Wave.waveStringNet(sb.toString()))};
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        // getQueryParameter gives the first value of a name, so for "?k=1&k=2" the map holds k=1.
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** The URL without its query and fragment. */
    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int q = url.indexOf('?');
        int f = url.indexOf('#');
        if (q >= 0) {
            end = q;
        }
        if (f >= 0 && f < end) {
            end = f;
        }
        return url.substring(0, end);
    }
}
