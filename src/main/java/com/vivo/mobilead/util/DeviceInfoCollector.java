/*
 * Collects device, SIM and network identifiers on demand and caches them in one shared
 * DeviceInfoStore. Each getter returns the cached value and calls the matching refresh method
 * first when that value is still unset. A refresh runs only while its own attempt counter is under
 * a cap: three for most fields, one for location. After that the field keeps whatever it last
 * received. A background HandlerThread takes message 1 (refresh everything), 4 (serial) and 7
 * (user agent), so refreshes can run off the caller's thread as well as inline.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.identifier.OaidHelper;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.DeviceInfoStore;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.annotation.RequiresApi;

import java.util.concurrent.atomic.AtomicInteger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class DeviceInfoCollector {

    /**
     * Attempt counters, one per field; they are only incremented and never reset, so a field is
     * attempted a bounded number of times for the life of the singleton.
     */
    private final AtomicInteger macRetries = new AtomicInteger(0);
    private final AtomicInteger androidIdRetries = new AtomicInteger(0);
    private final AtomicInteger locationRetries = new AtomicInteger(0);
    private final AtomicInteger oaidRetries = new AtomicInteger(0);
    private final AtomicInteger serialRetries = new AtomicInteger(0);
    private final AtomicInteger networkTypeRetries = new AtomicInteger(0);
    private final AtomicInteger userAgentRetries = new AtomicInteger(0);
    private final AtomicInteger imeiRetries = new AtomicInteger(0);
    private final AtomicInteger simOperatorRetries = new AtomicInteger(0);
    private final AtomicInteger simInfoRetries = new AtomicInteger(0);
    /**
     * Zero-length arrays used only as monitors, one per field, so a slow refresh of one field
     * never blocks the refresh of another.
     */
    private final byte[] macLock = new byte[0];
    private final byte[] androidIdLock = new byte[0];
    private final byte[] locationLock = new byte[0];
    private final byte[] oaidLock = new byte[0];
    private final byte[] serialLock = new byte[0];
    private final byte[] networkTypeLock = new byte[0];
    private final byte[] userAgentLock = new byte[0];
    private final byte[] imeiLock = new byte[0];
    private final byte[] simOperatorLock = new byte[0];
    private final byte[] simInfoLock = new byte[0];
    /**
     * Stays null if the constructor's try block fails before it is assigned.
     */
    private Handler handler;
    /**
     * Time of the last serial refresh attempt made through getSerial; starting at 0 lets the first
     * call pass the 260 ms throttle.
     */
    private long lastSerialTime = 0;
    /**
     * Written by refreshes that may run on the handler thread, on caller threads, or in a location
     * callback, and read by every getter.
     */
    private DeviceInfoStore deviceInfo = new DeviceInfoStore();
    /**
     * Captured when the singleton is created; init replaces it only with a non-null context.
     */
    private Context context = AdManager.getInstance().getContext();

    private DeviceInfoCollector() {
        try {
            // The thread must be started before getLooper, which waits until the looper exists.
            HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 199));
            thread.start();
            // Returning false lets Handler.handleMessage run after the callback; the base Handler
            // does nothing there.
            handler = new Handler(thread.getLooper(), new Handler.Callback() {
                @RequiresApi(api = android.os.Build.VERSION_CODES.M)
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        // Refreshes every field in turn; each call still honours its own cap, so
                        // repeating message 1 does nothing once all counters are used up.
                        case 1:
                            refreshImei();
                            refreshMacAddress();
                            refreshSimInfo();
                            refreshSimOperator();
                            refreshLocation();
                            refreshAndroidId();
                            refreshOaid();
                            refreshSerial();
                            refreshNetworkType();
                            refreshUserAgent();
                            break;
                        case 4:
                            refreshSerial();
                            break;
                        case 7:
                            refreshUserAgent();
                            break;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * makes that construction happen once even across threads.
     */
    public static class InstanceHolder {
        private static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

        public static DeviceInfoCollector getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static DeviceInfoCollector getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Getters follow one pattern: refresh inline when empty, then map a null cache to "". For
     * example, an empty value with the counter already at 3 skips the refresh and returns "".
     */
    public String getAndroidId() {
        if (TextUtils.isEmpty(deviceInfo.getAndroidId())) {
            refreshAndroidId();
        }
        return deviceInfo.getAndroidId() == null ? "" : deviceInfo.getAndroidId();
    }

    public String getSimInfo() {
        if (TextUtils.isEmpty(deviceInfo.getSimInfo())) {
            refreshSimInfo();
        }
        return deviceInfo.getSimInfo() == null ? "" : deviceInfo.getSimInfo();
    }

    /**
     * From Android Q on, this returns "" without touching the cache. Below Q, a refresh is
     * attempted when isInvalid holds.
     */
    public String getImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if (isInvalid(deviceInfo.getImei())) {
            refreshImei();
        }
        return deviceInfo.getImei() != null ? deviceInfo.getImei() : "";
    }

    public String getLocation() {
        if (TextUtils.isEmpty(deviceInfo.getLocation())) {
            refreshLocation();
        }
        return deviceInfo.getLocation() == null ? "" : deviceInfo.getLocation();
    }

    public String getMacAddress() {
        if (TextUtils.isEmpty(deviceInfo.getMacAddress())) {
            refreshMacAddress();
        }
        return deviceInfo.getMacAddress() == null ? "" : deviceInfo.getMacAddress();
    }

    public String getSimOperator() {
        if (TextUtils.isEmpty(deviceInfo.getSimOperator())) {
            refreshSimOperator();
        }
        return deviceInfo.getSimOperator() == null ? "" : deviceInfo.getSimOperator();
    }

    public String getOaid() {
        if (TextUtils.isEmpty(deviceInfo.getOaid())) {
            refreshOaid();
        }
        return deviceInfo.getOaid() == null ? "" : deviceInfo.getOaid();
    }

    /**
     * -1 marks an unset network type and is returned as is if no refresh has set it.
     */
    public int getNetworkType() {
        if (deviceInfo.getNetworkType() == -1) {
            refreshNetworkType();
        }
        return deviceInfo.getNetworkType();
    }

    /**
     * The user agent is fetched asynchronously: the first call only posts message 7 and returns ""
     * when nothing is cached, and later calls see the value once the handler thread has stored it.
     */
    public String getUserAgent() {
        if (TextUtils.isEmpty(deviceInfo.getUserAgent())) {
            handler.sendEmptyMessage(7);
        }
        return deviceInfo.getUserAgent() == null ? "" : deviceInfo.getUserAgent();
    }

    public String getSerial() {
        // Throttle example: a call at t=1000 refreshes and stores 1000, a call at 1200 skips (200
        // ≤ 260), and a call at 1300 tries again. The timestamp is updated even when the counter
        // cap makes the refresh do nothing.
        if (TextUtils.isEmpty(deviceInfo.getSerial()) && System.currentTimeMillis() - lastSerialTime > 260) {
            refreshSerial();
            lastSerialTime = System.currentTimeMillis();
        }
        return deviceInfo.getSerial() == null ? "" : deviceInfo.getSerial();
    }

    public void init(Context context){
        if (context !=null){
            this.context = context;
        }
        // The argument goes to OaidHelper even when null, unlike this.context.
        OaidHelper.getInstance().setContext(context);
    }

    /**
     * 刷新 AndroidId
     */
    private void refreshAndroidId() {
        // Check-then-lock: the unlocked read is a fast exit, and incrementAndGet inside the lock
        // re-checks. If two threads pass with the counter at 2, the first reaches 3 and reads, and
        // the second gets 4 and skips.
        if (context == null || androidIdRetries.get() >= 3) {
            return;
        }
        synchronized (androidIdLock) {
            if (androidIdRetries.incrementAndGet() <= 3) {
                // The setting is read from Settings.System and stored as returned, null included.
                deviceInfo.setAndroidId(Settings.System.getString(this.context.getContentResolver(), StringDecoder.decode(new byte[]{}, 84)));
            }
        }
    }

    /**
     * 刷新 SimInfo
     */
    private void refreshSimInfo() {
        if (context == null || simInfoRetries.get() >= 3) {
            return;
        }
        synchronized (simInfoLock) {
            if (simInfoRetries.incrementAndGet() <= 3) {
                try {
                    // The operator code is matched by prefix against fixed values and mapped to a
                    // label. It gets a default label when no prefix matches and a separate label
                    // when the code is empty. Exceptions are ignored, but the attempt is still
                    // counted.
                    TelephonyManager ts = (TelephonyManager) this.context.getSystemService(StringDecoder.decode(new byte[]{}, 63));
                    if (ts != null) {
                        String iccid = ts.getSimOperator();
                        String simSign = StringDecoder.decode(new byte[]{}, 18);
                        if (!TextUtils.isEmpty(iccid)) {
                            if (iccid.startsWith(StringDecryptKt.decrypt2(new byte[]{}, 132)) || iccid.startsWith(StringDecoder.decode(new byte[]{}, 216))) {
                                simSign = StringDecryptKt.decrypt2(new byte[]{}, 144);
                            } else if (iccid.startsWith(StringDecoder.decode(new byte[]{}, 133))) {
                                simSign = StringDecryptKt.decrypt2(new byte[]{}, 59);
                            } else if (iccid.startsWith(StringDecryptKt.decrypt2(new byte[]{}, 102))) {
                                simSign = StringDecoder.decode(new byte[]{}, 248);
                            }
                        } else {
                            simSign = StringDecryptKt.decrypt2(new byte[]{}, 78);
                        }
                        deviceInfo.setSimInfo(simSign);
                    }
                } catch (Exception ignored) {

                }
            }
        }
    }


    /**
     * 刷新 IMEI
     */
    private void refreshImei() {
        // These early returns happen before the counter is touched, so a denied permission uses up
        // no attempts. With a null context the permission check is skipped and the attempt
        // proceeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context != null && context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 131)) == PackageManager.PERMISSION_DENIED){
                return;
            }
        }
        if (imeiRetries.get() >= 3) {
            return;
        }
        synchronized (imeiLock) {
            if (imeiRetries.incrementAndGet() <= 3) {
                deviceInfo.setImei(SystemUtils.getImei(this.context));
            }
        }
    }

    /**
     * 刷新 Location
     */
    private void refreshLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Either of the two permissions is enough. Below M, requestLocation is called
            // unconditionally and does its own context check.
            if (context != null && (context.checkSelfPermission(StringDecryptKt.decrypt2(new byte[]{}, 97)) == PackageManager.PERMISSION_GRANTED ||
                    context.checkSelfPermission(StringDecryptKt.decrypt2(new byte[]{}, 155)) == PackageManager.PERMISSION_GRANTED)
            ) {
                requestLocation();
            }
        } else {
            requestLocation();
        }
    }

    /**
     * 刷新 MacAddress
     */
    private void refreshMacAddress() {
        if (macRetries.get() >= 3 || this.context == null) {
            return;
        }
        synchronized (macLock) {
            if (macRetries.incrementAndGet() <= 3) {
                deviceInfo.setMacAddress(MacAddressUtils.getMacAddress(this.context));
            }
        }
    }

    /**
     * 刷新 SimOperator
     */
    private void refreshSimOperator() {
        if (context == null || simOperatorRetries.get() >= 3) {
            return;
        }
        synchronized (simOperatorLock) {
            if (simOperatorRetries.incrementAndGet() <= 3) {
                try {
                    // Stores the raw operator string with no mapping, unlike refreshSimInfo.
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 183));
                    if (telephonyManager != null) {
                        deviceInfo.setSimOperator(telephonyManager.getSimOperator());
                    }
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * 刷新 Oaid
     */
    private void refreshOaid() {
        // There is no context check here; the value depends entirely on OaidHelper, which receives
        // its context through init.
        if (oaidRetries.get() >= 3) {
            return;
        }
        synchronized (oaidLock) {
            if (oaidRetries.incrementAndGet() <= 3) {
                deviceInfo.setOaid(OaidHelper.getInstance().getOaid());
            }
        }
    }

    /**
     * 刷新 NetworkType
     */
    private void refreshNetworkType() {
        if (networkTypeRetries.get() >= 3) {
            return;
        }
        synchronized (networkTypeLock) {
            if (networkTypeRetries.incrementAndGet() <= 3) {
                // The network type field is filled from OaidHelper.getLimitState.
                deviceInfo.setNetworkType(OaidHelper.getInstance().getLimitState());
            }
        }
    }

    /**
     * 刷新 UserAgent
     */
    private void refreshUserAgent() {
        if (userAgentRetries.get() >= 3 || this.context == null) {
            return;
        }
        synchronized (userAgentLock) {
            if (userAgentRetries.incrementAndGet() <= 3) {
                try {
                    // Throwable is caught so that any failure while obtaining the default user
                    // agent leaves the field unset instead of crashing the handler thread.
                    deviceInfo.setUserAgent(WebSettings.getDefaultUserAgent(this.context));
                } catch (Throwable ignored) {

                }
            }
        }
    }

    /**
     * 刷新 Serial
     */
    private void refreshSerial() {
        if (serialRetries.get() >= 3) {
            return;
        }
        synchronized (serialLock) {
            if (serialRetries.incrementAndGet() <= 3) {
                // The serial field is filled from OaidHelper.getVaid.
                deviceInfo.setSerial(OaidHelper.getInstance().getVaid());
            }
        }
    }

    /**
     * 请求 Location
     */
    private void requestLocation() {
        // Location gets a single attempt. The result arrives later through the listener, so
        // getLocation may still return "" right after this call.
        if (locationRetries.get() >= 1 || this.context == null) {
            return;
        }
        synchronized (locationLock) {
            if (locationRetries.incrementAndGet() <= 1) {
                AppPermissionUtils.getInstance().requestLocation(context, new LocationListener() {
                    @Override
                    public void onLocationResult(VLocation vLocation) {
                        // Runs on whatever thread AppPermissionUtils invokes the listener on; a
                        // null location is replaced by a fixed decoded string.
                        deviceInfo.setLocation(vLocation == null ? StringDecoder.decode(new byte[]{}, 48) : vLocation.getLocationInfo());
                    }
                });
            }
        }
    }

    /**
     * Treats an empty value, or one equal to a fixed decoded string, as needing another IMEI
     * refresh.
     */
    private boolean isInvalid(String value) {
        return TextUtils.isEmpty(value) || StringDecoder.decode(new byte[]{}, 95).equals(value);
    }
}
