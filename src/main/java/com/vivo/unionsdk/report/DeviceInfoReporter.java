/*
 * Collects device, app and SDK attributes into a string map and passes it to DataLoader, choosing
 * one of two targets by whether the SDK version is zero. A singleton, created lazily, holds the
 * application context, a background HandlerThread whose Handler callers can post work to, and a
 * UUID cached in memory and kept in ChannelPrefs. reportDeviceInfo calls fillDeviceInfo, which
 * adds fixed fields and then calls fillIdentifiers. fillIdentifiers adds device identifiers unless
 * a value already in the map matches one of its skip rules.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.cache.OaidIdInfo;
import com.vivo.unionsdk.cache.PrefsStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.core.SdkSwitch;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import ad.util.text.StringDecoder;
import ad.util.text.codec.strings.StringDecryptor;

public class DeviceInfoReporter {
    private static DeviceInfoReporter instance = null;
    /**
     * Values that make fillIdentifiers skip its identifier step when one of them is already stored
     * under the key it checks. The list is built once, when the class loads.
     */
    private static final List<String> ignoredValues = new ArrayList<String>() {
        {
            add(StringDecoder.decode(new byte[]{}, 86));
            add(StringDecoder.decode(new byte[]{}, 246));
            add(StringDecryptor.decrypt(new byte[]{}, 200));
            add(StringDecryptor.decrypt(new byte[]{}, 139));
            add(StringDecoder.decode(new byte[]{}, 243));
            add(StringDecoder.decode(new byte[]{}, 44));
            add(StringDecryptor.decrypt(new byte[]{}, 190));
            add(StringDecoder.decode(new byte[]{}, 185));
            add(StringDecoder.decode(new byte[]{}, 86));
            add(StringDecoder.decode(new byte[]{}, 143));
            add(StringDecryptor.decrypt(new byte[]{}, 206));
            add(StringDecoder.decode(new byte[]{}, 210));
        }
    };
    /**
     * Stays empty until getUuid first runs; after that it holds the stored or newly generated
     * UUID.
     */
    private String deviceUuid;
    private Context appContext;
    private Handler handler = null;

    /**
     * The HandlerThread is started before its Looper is fetched, because getLooper needs a running
     * thread. Work posted to the resulting Handler then runs on that thread, not on the caller's.
     */
    private DeviceInfoReporter(Context context) {
        this.appContext = context;
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 69));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * synchronized so that concurrent first calls create only one instance. It keeps the
     * application context rather than the one passed in, and later calls ignore their context
     * argument.
     */
    public static synchronized DeviceInfoReporter getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoReporter(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * Fills infoMap in place, then sends it. An sdkVersion of zero selects the first target string
     * and any other value selects the second.
     */
    public static void reportDeviceInfo(HashMap<String, String> infoMap, Context context, int sdkVersion, String sdkSource, String pluginId, String packageName, boolean reportChannelInfo) {
        fillDeviceInfo(infoMap, context, sdkVersion, sdkSource, pluginId, packageName, reportChannelInfo);
        DataLoader.load(sdkVersion == 0 ? StringDecoder.decode(new byte[]{}, 114) : StringDecoder.decode(new byte[]{}, 51), infoMap, null, null);
    }

    /**
     * Looks first in the memory cache, then in ChannelPrefs. If both are empty it generates a
     * random UUID and saves it, so later runs reuse the same value.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(this.deviceUuid)) {
            String uuid = ChannelPrefs.getInstance(this.appContext).getUuid();
            this.deviceUuid = uuid;
            if (TextUtils.isEmpty(uuid)) {
                String newUuid = UUID.randomUUID().toString();
                this.deviceUuid = newUuid;
                ChannelPrefs.getInstance(this.appContext).saveUuid(newUuid);
            }
        }
        return this.deviceUuid;
    }

    /**
     * If pluginId is empty, the registry is searched by sdkSource. A match replaces both pluginId
     * and packageName. With no match, pluginId becomes the registry's current package and
     * packageName stays as passed.
     */
    private static void fillDeviceInfo(HashMap<String, String> infoMap, Context context, int sdkVersion, String sdkSource, String pluginId, String packageName, boolean reportChannelInfo) {
        if (infoMap == null) {
            infoMap = new HashMap<>();
        }
        if (TextUtils.isEmpty(pluginId)) {
            PluginInfo currentPluginInfo = PluginRegistry.getInstance().findPlugin(sdkSource);
            if (currentPluginInfo != null) {
                pluginId = currentPluginInfo.getId();
                packageName = currentPluginInfo.getPackageName();
            } else {
                pluginId = PluginRegistry.getInstance().getCurrentPackage();
            }
        }
        String model = Device.getProductName();
        infoMap.put(StringDecryptor.decrypt(new byte[]{}, 26), model);
        String uuid = getInstance(context).getUuid();
        infoMap.put(StringDecoder.decode(new byte[]{}, 132), uuid);
        // Adds the current time twice: here as epoch milliseconds, and below as a Date string.
        infoMap.put(StringDecoder.decode(new byte[]{}, 104), String.valueOf(System.currentTimeMillis()));
        String dateKey = StringDecoder.decode(new byte[]{}, 51);
        // The Date entry is wrapped so that a failure is only logged and the remaining fields are
        // still filled.
        try {
            infoMap.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable e) {
            LOG.i(StringDecoder.decode(new byte[]{}, 52), e.toString());
        }
        String version = Helpers.formatPackageVersion(context);
        infoMap.put(StringDecoder.decode(new byte[]{}, 22), version);
        infoMap.put(StringDecoder.decode(new byte[]{}, 212), String.valueOf(sdkVersion));
        infoMap.put(StringDecryptor.decrypt(new byte[]{}, 97), sdkSource);
        infoMap.put(StringDecoder.decode(new byte[]{}, 136), StringDecryptor.decrypt(new byte[]{}, 75));
        infoMap.put(StringDecryptor.decrypt(new byte[]{}, 201), pluginId);
        infoMap.put(StringDecryptor.decrypt(new byte[]{}, 177), packageName);
        // The version code of another package is added only while SdkSwitch is enabled; the "" +
        // turns the number into a string.
        if (SdkSwitch.getInstance().isEnabled()) {
            String odVersion = "" + Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 241));
            infoMap.put(StringDecryptor.decrypt(new byte[]{}, 218), odVersion);
        }
        infoMap.put(StringDecryptor.decrypt(new byte[]{}, 250), String.valueOf(Build.VERSION.SDK_INT));
        // The value is a fixed prefix joined with the dynamic client's version.
        infoMap.put(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 26) + DynamicClientHelper.getInstance().getVersion());
        // Channel info is added only when the caller asks for it.
        if (reportChannelInfo) {
            infoMap.put(StringDecryptor.decrypt(new byte[]{}, 70), ChannelInfoManager.getInstance().getChannelInfo());
        }
        fillIdentifiers(infoMap, context);
    }

    /**
     * Reads a value already in the map under one key and picks one of three cases from it: skip on
     * a listed value, skip on one of two values with a missing companion entry, or otherwise add
     * identifiers.
     */
    public static void fillIdentifiers(HashMap<String, String> infoMap, Context context) {
        String id = infoMap.get(StringDecryptor.decrypt(new byte[]{}, 59));
        if (!TextUtils.isEmpty(id) && ignoredValues.contains(id)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 71));
        } else if ((TextUtils.equals(id, StringDecoder.decode(new byte[]{}, 234)) || TextUtils.equals(id, StringDecryptor.decrypt(new byte[]{}, 66))) && TextUtils.isEmpty(infoMap.get(StringDecryptor.decrypt(new byte[]{}, 15)))) {
            LOG.i(StringDecoder.decode(new byte[]{}, 44), StringDecryptor.decrypt(new byte[]{}, 69));
        } else {
            // On Android 9 and later, VAID and OAID come from Device.getDeviceAvalidIds. If no
            // IdInfo is returned, two keys are written with empty strings instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                IdInfo idInfo = Device.getDeviceAvalidIds(context);
                if (idInfo != null) {
                    String vaid = idInfo.getVaid();
                    infoMap.put(StringDecoder.decode(new byte[]{}, 192), vaid);
                    String oaid = idInfo instanceof OaidIdInfo ? ((OaidIdInfo) idInfo).getOaid() : "";
                    // The OAID falls back to a PrefsStore value when the IdInfo is not an
                    // OaidIdInfo or its OAID is empty.
                    if (TextUtils.isEmpty(oaid)) {
                        oaid = new PrefsStore(context).getString(StringDecoder.decode(new byte[]{}, 183), "");
                    }
                    infoMap.put(StringDecryptor.decrypt(new byte[]{}, 237), oaid);
                } else {
                    infoMap.put(StringDecoder.decode(new byte[]{}, 164), "");
                    infoMap.put(StringDecryptor.decrypt(new byte[]{}, 137), "");
                }
            }
            // IMEI is added only when all three hold: the context is non-null, a
            // default-preferences flag is true (it counts as false when absent), and the API level
            // is below Android 10.
            if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 153), false) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String imei = Device.getImei(context);
                infoMap.put(StringDecoder.decode(new byte[]{}, 26), imei);
            }
        }
    }
}
