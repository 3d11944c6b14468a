/*
 * Decides whether a cutout exists by reading a system value through a reflected two-string getter,
 * and reads the cutout height from a dimension resource looked up by name. A missing resource or
 * zero height falls back to the base getResourceInsets; otherwise the height goes to
 * computeRotationInsets.
 */
package app.display.insets

import ad.util.text.StringDecoder
import ad.util.text.decrypt2
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect

/**
 * 资源识别方式 来判断是否为刘海屏手机
 */
internal class ResourceCutoutProvider : DisplayInsets() {
    @JvmField
    val targetClassName: String = decrypt2(byteArrayOf(), 183)

    @SuppressLint("PrivateApi")
    operator fun get(key: String, defaultValue: String): String {
        try {
            val c = Class.forName(targetClassName)
            val get = c.getMethod(
                decrypt2(byteArrayOf(), 192),
                String::class.java,
                String::class.java
            )
            // Any failure, a null result or missing class included, ends in returning
            // defaultValue.
            return get.invoke(c, key, defaultValue) as String?
                ?: throw NullPointerException(StringDecoder.decrypt(byteArrayOf(), 45))
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
        }
        return defaultValue
    }

    public override fun getResourceInsets(context: Context): Rect {
        val resources = context.getResources()
        val resourceId = resources
            .getIdentifier(
                StringDecoder.decrypt(byteArrayOf(), 19),
                StringDecoder.decrypt(byteArrayOf(), 91),
                decrypt2(byteArrayOf(), 0)
            )
        var height = 0
        // getIdentifier returns 0 when no such resource exists, so only a positive id is read.
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId)
        }
        return if (height == 0) {
            super.getResourceInsets(context)
        } else computeRotationInsets(context, height)
    }

    public override fun hasCutout(context: Context): Boolean {
        val key = StringDecoder.decrypt(byteArrayOf(), 151)
        // If the lookup fails, get returns the default, so the result then rests only on comparing
        // that default with the expected value.
        return get(
            key,
            StringDecoder.decrypt(byteArrayOf(), 4)
        ) == decrypt2(byteArrayOf(), 209)
    }
}
