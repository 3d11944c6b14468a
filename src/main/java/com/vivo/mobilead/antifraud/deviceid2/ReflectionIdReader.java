/*
 * Gets an identifier by reflection. It loads a class by a decoded name and makes an instance with
 * its no-argument constructor. It then calls a decoded method that takes a Context and casts the
 * result to String.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

import java.lang.reflect.Method;

import obfuscation.runtime.support.text.codec.StringDecryptor;

public final class ReflectionIdReader extends IdReader {
    private Context context;

    public ReflectionIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        Class<?> aClass;
        Object instance;
        try {
            aClass = Class.forName(StringDecryptor.decrypt(new byte[]{}, 50));
            instance = aClass.newInstance();
        } catch (Exception e) {
            // A missing class or a failed instantiation yields the empty string.
            return "";
        }
        String methodName = StringDecryptor.decrypt(new byte[]{}, 197);
        try {
            // Looked up by name with one Context parameter, so an overload with any other
            // signature is not found.
            Method method = aClass.getMethod(methodName, Context.class);
            return (String) method.invoke(instance, context);
        } catch (Exception e) {
        }
        // Reached when the method is missing, invocation throws, or the result is not a String.
        return "";
    }
}
