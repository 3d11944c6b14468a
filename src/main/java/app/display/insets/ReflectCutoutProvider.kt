/*
 * Detects a cutout and its height by loading a class through the context's class loader and
 * calling its no-argument methods by reflection. hasCutout delegates to hasCutoutFlag, while
 * getResourceInsets reads the flag again, reads a size array and hands the height to
 * computeRotationInsets.
 */
package app.display.insets

import ad.util.text.StringDecoder
import ad.util.text.decrypt2
import android.content.Context
import android.graphics.Rect

/**
 * 反射方式 来判断是否为刘海屏手机
 */
internal class ReflectCutoutProvider : DisplayInsets() {
    fun hasCutoutFlag(context: Context): Boolean {
        var hasNotch = false
        val classLoader = context.getClassLoader()
        try {
            val cls = classLoader.loadClass(decrypt2(byteArrayOf(), 130))
            val method = cls.getMethod(decrypt2(byteArrayOf(), 106))
            // The Class object is passed as receiver, as for a static method; a null result
            // throws, and only a missing class or method is caught, leaving hasNotch false.
            hasNotch =
                method.invoke(cls) as Boolean? ?: throw NullPointerException(decrypt2(byteArrayOf(), 131))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }

        return hasNotch
    }

    override fun getResourceInsets(context: Context): Rect {
        var notchHeight = 0
        try {
            val cls = context.getClassLoader().loadClass(StringDecoder.decrypt(byteArrayOf(), 137))

            val flagMethod = cls.getMethod(decrypt2(byteArrayOf(), 114))
            val hasNotch = flagMethod.invoke(cls) as Boolean?
                ?: throw NullPointerException(decrypt2(byteArrayOf(), 78))

            val sizeMethod = cls.getMethod(decrypt2(byteArrayOf(), 181))
            val ret = sizeMethod.invoke(cls) as IntArray?
                ?: throw NullPointerException(decrypt2(byteArrayOf(), 98))
            if (hasNotch) {
                // Index 1 of the returned array is taken as the height; any exception, a short
                // array included, leaves notchHeight at 0, which is still passed on.
                notchHeight = ret[1].toString().toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return computeRotationInsets(context, notchHeight)
    }

    override fun hasCutout(context: Context): Boolean {
        return hasCutoutFlag(context)
    }
}
