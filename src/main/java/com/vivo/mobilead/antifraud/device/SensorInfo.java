/*
 * Lists every sensor the device reports as one string each, the sensor's type number joined to its
 * vendor by a decoded separator, and returns an empty list when no context is set or any lookup
 * throws.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import ad.util.text.StringDecoder;

public final class SensorInfo {

    public static List<String> getSensorInfoList() {
        ArrayList arrayList = new ArrayList();
        try {
            Context context = AppContextHolder.context;
            if (context != null) {
                // Type -1 is Sensor.TYPE_ALL, so sensors of every type are included.
                for (Sensor sensor : ((SensorManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 200))).getSensorList(-1)) {
                    arrayList.add(sensor.getType() + StringDecoder.decode(new byte[]{}, 63) + sensor.getVendor());
                }
            }
        } catch (Exception unused) {
        }
        return arrayList;
    }
}
