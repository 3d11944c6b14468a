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
        HashMap<String, String> hashMap = new HashMap<String, String>();
        try {
            Class<?> cls = Context.class.getClassLoader().loadClass(TextCodec.decodeString(StringDecryptKt.decrypt(new byte[]{}, 86)));
            Class<?>[] clsArr = {String.class};
            Method method = cls.getMethod(TextCodec.decodeString(StringDecoder.decode(new byte[]{}, 177)), clsArr);
            method.setAccessible(true);
            List<String> arrayList = new ArrayList<String>();
            arrayList.add(TextCodec.decodeString(StringDecryptKt.decrypt(new byte[]{}, 194)));
            arrayList.add(TextCodec.decodeString(StringDecryptKt.decrypt(new byte[]{}, 143)));
            arrayList.add(TextCodec.decodeString(StringDecoder.decode(new byte[]{}, 228)));
            arrayList.add(TextCodec.decodeString(StringDecryptKt.decrypt(new byte[]{}, 137)));
            for (String str : arrayList) {
                Object[] objArr = {str};
                String str2 = (String) method.invoke(cls, objArr);
                if (str2 != null && !str2.isEmpty()) {
                    hashMap.put(str, str2);
                }
            }
        } catch (Exception unused) {
        }
        return hashMap;
    }
}
