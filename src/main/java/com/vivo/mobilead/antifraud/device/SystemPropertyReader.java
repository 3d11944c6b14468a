/*
 * Reads four named string values through a lookup method reached by reflection and returns a map
 * holding only the keys whose value came back non-null and non-empty.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import com.vivo.mobilead.antifraud.codec.TextCodec;

public final class SystemPropertyReader {

    public static HashMap<String, String> getSystemProperties() {
        HashMap<String, String> properties = new HashMap<String, String>();
        try {
            // Class, method and key names are decoded twice, first by the string decoders and then
            // by TextCodec.decodeString.
            Class<?> cls = Context.class.getClassLoader().loadClass(TextCodec.decodeString(StringDecryptKt.decrypt(new byte[]{}, 86)));
            Class<?>[] paramTypes = {String.class};
            Method method = cls.getMethod(TextCodec.decodeString(StringDecoder.decode(new byte[]{}, 177)), paramTypes);
            method.setAccessible(true);
            List<String> keys = new ArrayList<String>();
            keys.add(TextCodec.decodeString(StringDecryptKt.decrypt(new byte[]{}, 194)));
            keys.add(TextCodec.decodeString(StringDecryptKt.decrypt(new byte[]{}, 143)));
            keys.add(TextCodec.decodeString(StringDecoder.decode(new byte[]{}, 228)));
            keys.add(TextCodec.decodeString(StringDecryptKt.decrypt(new byte[]{}, 137)));
            for (String key : keys) {
                Object[] args = {key};
                // invoke passes the class as receiver, which a static method ignores; any
                // exception ends the loop and returns the entries gathered so far.
                String value = (String) method.invoke(cls, args);
                if (value != null && !value.isEmpty()) {
                    properties.put(key, value);
                }
            }
        } catch (Exception unused) {
        }
        return properties;
    }
}
