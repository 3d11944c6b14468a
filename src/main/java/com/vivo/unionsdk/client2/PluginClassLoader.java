/*
 * A dex class loader that sends classes whose names start with a set prefix straight to a
 * separately set parent loader, and falls back to that loader when its own lookup fails.
 */
package com.vivo.unionsdk.client2;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class PluginClassLoader extends DexClassLoader {
    /**
     * This is separate from the constructor's parent. It is set after construction and used both
     * for prefixed names and as the fallback on failure.
     */
    private ClassLoader parentLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setParentLoader(ClassLoader parent) {
        parentLoader = parent;
    }

    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        // 指定前缀的类交给宿主加载器加载
        if (parentLoader != null && !TextUtils.isEmpty(className) && className.startsWith(StringDecryptKt.decrypt2(new byte[]{}, 46))) {
            return parentLoader.loadClass(className);
        }
        Class<?> clazz;
        try {
            // This uses the usual ClassLoader lookup, which tries the constructor's parent first
            // and then this dex path.
            clazz = super.loadClass(className, resolve);
        } catch (Throwable t) {
            LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 171) + className);
            clazz = parentLoader.loadClass(className);
        }
        return clazz;
    }
}
