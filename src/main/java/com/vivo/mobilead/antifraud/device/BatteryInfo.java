/*
 * Reads five integer extras from the intent returned by registering a null receiver against a
 * filter decoded at run time, and returns them in a map under decoded keys. An empty map comes
 * back when no application context is held or no intent is returned. If any call throws, the map
 * keeps whatever entries were already put.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import com.vivo.mobilead.antifraud.app.AppContextHolder;

public final class BatteryInfo {
	public static Map<String, Integer> getBatteryStatus() {
		Map<String, Integer> deviceinfo = new HashMap<>();
		Context context = AppContextHolder.context;
		if(context == null){
			return deviceinfo;
		}
		try {
			// With a null receiver, registerReceiver registers nothing and only returns the
			// current sticky intent matching the filter, or null if there is none.
			Intent batteryInfoIntent = context.registerReceiver(null, new IntentFilter(StringDecryptKt.decrypt(new byte[]{}, 147)));
			if (batteryInfoIntent == null) {
				return deviceinfo;
			}
			int level = batteryInfoIntent.getIntExtra(StringDecryptKt.decrypt(new byte[]{}, 2), 0);
			int state = batteryInfoIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 145), 0);
			// This extra defaults to 100 when absent, while the other four default to 0.
			int max = batteryInfoIntent.getIntExtra(StringDecryptKt.decrypt(new byte[]{}, 20), 100);
			int plugged = batteryInfoIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 75), 0);
			int health = batteryInfoIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 209), 0);
			deviceinfo.put(StringDecryptKt.decrypt(new byte[]{}, 142), level);
			deviceinfo.put(StringDecoder.decode(new byte[]{}, 2), state);
			deviceinfo.put(StringDecryptKt.decrypt(new byte[]{}, 208), max);
			deviceinfo.put(StringDecryptKt.decrypt(new byte[]{}, 5), plugged);
			deviceinfo.put(StringDecoder.decode(new byte[]{}, 0), health);
		} catch (Exception ignored) {}
		return deviceinfo;
	}
}
