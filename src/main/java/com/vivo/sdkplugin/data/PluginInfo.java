package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class PluginInfo extends AdParams2 {
    public boolean enabled = false;

    private String packageName2;

    public static PluginInfo fromMap(Map<String, String> map) {
        PluginInfo plugin = null;
        if (null != map && map.size() > 0) {
            plugin = new PluginInfo();
            String key = StringDecoder.decode(new byte[]{}, 175);
            String value = map.get(key);
            if (!TextUtils.isEmpty(value)) {
                plugin.setEnabled((String.valueOf(1)).equals(value));
            }
            String key2 = StringDecryptKt.decrypt2(new byte[]{}, 196);
            String value2 = map.get(key2);
            if (!TextUtils.isEmpty(value2)) {
                plugin.setPackageName2(value2);
            }
            AdParams2.fromMap(map, plugin);
        } else {
            LOG.e(StringDecryptKt.decrypt2(new byte[]{}, 43),
                StringDecryptKt.decrypt2(new byte[]{}, 50));
        }

        return plugin;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(adId);
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        String key = StringDecryptKt.decrypt2(new byte[]{}, 125);
        String value = String.valueOf(enabled ? 1 : 0);
        map.put(key, value);

        if (!TextUtils.isEmpty(packageName2)) {
            key = StringDecryptKt.decrypt2(new byte[]{}, 109);
            value = packageName2;
            map.put(key, value);
        }
        fillMap(map);
        return map;
    }

    public String getId() {
        if (!TextUtils.isEmpty(adId)) {
            return adId;
        }
        return packageName;
    }

    public void setPackageName2(String packageName2) {
        this.packageName2 = packageName2;
    }

    @Override
    public String toString() {
        if (LOG.DEBUG) {
            String sb = StringDecoder.decode(new byte[]{}, 3) +
                packageName +
                StringDecryptKt.decrypt2(new byte[]{}, 56) + adId +
                StringDecoder.decode(new byte[]{}, 203) + channel +
                StringDecryptKt.decrypt2(new byte[]{}, 54) +
                enabled +
                StringDecoder.decode(new byte[]{}, 163) +
                slotId +
                StringDecoder.decode(new byte[]{}, 113);
            return sb;
        } else {
            return super.toString();
        }
    }
}
