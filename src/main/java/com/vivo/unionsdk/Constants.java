package com.vivo.unionsdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The SDK's server addresses and texts. The servers are reached under one base address, the setting
 * {@code unionsdk.server} (a system property), which points at this machine.
 */
public class Constants {
    public static final String SERVER = System.getProperty("unionsdk.server", "http://localhost:8580");
    public static final String CONFIG_REQUEST_URL = SERVER + "/config";
    public static final String REPORT_URL = SERVER + "/report";
    public static final String URL_QUERY_MISS_ORDER = SERVER + "/order/query";
    public static final String URL_REPORT_MISS_ORDER = SERVER + "/order/complete";
    /** The account pages' address: its cookies hold the logged-in account. */
    public static final String ACCOUNT_URL = SERVER + "/account";

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** A text of the SDK's string resources by name; the name itself where there is none. */
    public static String getString(String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return name;
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
