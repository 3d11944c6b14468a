/*
 * Thin wrappers over java.lang.reflect that pass every lookup or call failure on to the caller as
 * an exception.
 */
package com.vivo.mobilead.antifraud.codec;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflection helpers of the collectors: calls and fields looked up by name. */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        // getMethod finds only public methods, declared or inherited, on the target's runtime
        // class, and types must match the parameter types exactly.
        Method method = target.getClass().getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    public static Object invokeNoArgs(Object target, String name) throws Exception {
        return invokeMethod(target, name, new Class<?>[0], new Object[0]);
    }

    public static Field[] getFields(String className) throws ClassNotFoundException {
        // Only public fields are returned, inherited ones included.
        return Class.forName(className).getFields();
    }

    public static Object getFieldValue(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        // The null receiver means the field must be static; for an instance field, get throws.
        return field.get(null);
    }
}
