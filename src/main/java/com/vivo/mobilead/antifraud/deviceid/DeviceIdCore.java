package com.vivo.mobilead.antifraud.deviceid;

import android.os.Build;

import com.vivo.mobilead.antifraud.app.AppContextHolder;
import com.vivo.mobilead.antifraud.codec.PayloadCodec;
import com.vivo.mobilead.antifraud.device.BatteryInfo;
import com.vivo.mobilead.antifraud.device.CellInfoCollector;
import com.vivo.mobilead.antifraud.device.EnvironmentChecker;
import com.vivo.mobilead.antifraud.device.FieldInfo;
import com.vivo.mobilead.antifraud.device.SensorInfo;
import com.vivo.mobilead.antifraud.device.SystemInfoCollector;
import com.vivo.mobilead.antifraud.device.SystemPropertyReader;
import com.vivo.mobilead.antifraud.deviceid2.DeviceIdManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The device fingerprint: what the collectors read on this device, the maker's id and the ids kept in
 * {@link DeviceIdProvider2}'s stores, packed as JSON by {@link PayloadCodec#toJson}.
 */
public final class DeviceIdCore {
    private static final DeviceIdCore INSTANCE = new DeviceIdCore();
    private volatile String cachedId = "";

    private DeviceIdCore() {
    }

    public static DeviceIdCore getInstance() {
        return INSTANCE;
    }

    /**
     * A new fingerprint, or "" when it can't be packed. Flag 1 (a server id is wanted) adds the Build
     * fields that identify the device; flag 2 (the blacklist is on) adds the environment check.
     */
    public String getId(int flags) {
        final Fingerprint fingerprint = new Fingerprint();
        try {
            fingerprint.build = new JSONObject(FieldInfo.collectStaticFields((flags & 1) != 0));
            fingerprint.properties = new JSONObject(SystemPropertyReader.getSystemProperties());
            fingerprint.sensors = new JSONArray(SensorInfo.getSensorInfoList());
            fingerprint.battery = new JSONObject(BatteryInfo.getBatteryStatus());
            fingerprint.cell = new JSONObject(new CellInfoCollector().collectCellInfo());
            SystemInfoCollector.collectUidInfo(info -> fingerprint.user = info);
            if ((flags & 2) != 0) {
                fingerprint.environment = EnvironmentChecker.collectInfo(fingerprint.user, Build.MANUFACTURER);
            }
            fingerprint.makerId = new DeviceIdManager(AppContextHolder.context).getDeviceId();
            DeviceIdInfo ids = new DeviceIdInfo();
            try {
                DeviceIdProvider2.getInstance().fillInfo(ids);
            } catch (Exception e) {
                // a store that did not open leaves the ids read before it
            }
            fingerprint.ids = PayloadCodec.toJson(ids);
            cachedId = PayloadCodec.toJson(fingerprint).toString();
            return cachedId;
        } catch (Exception e) {
            return "";
        }
    }

    /** The last fingerprint made; "" before the first. */
    public String getCachedId() {
        return cachedId;
    }

    private static final class Fingerprint {
        private JSONObject build;
        private JSONObject properties;
        private JSONArray sensors;
        private JSONObject battery;
        private JSONObject cell;
        private String user;
        private String environment;
        private String makerId;
        private JSONObject ids;
    }
}
