/*
 * Turns one inset size into a Rect whose only nonzero side follows the default display's rotation,
 * reading that size from a platform dimension resource looked up by name. The cutout check here
 * always answers false, and subclasses override it.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.WindowManager
import app.util.text.StringCipher
import ad.util.text.StringDecoder
import java.lang.reflect.InvocationTargetException

open class DisplayInsets {
    // Places the inset on the edge matching the current display rotation
    fun computeRotationInsets(
        context: Context,
        inset: Int
    ): Rect {
        val windowManager = (context.getSystemService(StringCipher.decrypt(byteArrayOf(), 209)) ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), 44))) as WindowManager
        val rotation = windowManager.defaultDisplay.rotation
        // With inset 24, rotation 0 yields top 24, rotation 1 yields left 24, rotation 3 yields
        // right 24, and rotation 2 or any other value yields an all-zero Rect.
        if (rotation != 0) {
            if (rotation != 1) {
                if (rotation != 3) {
                    return Rect(0, 0, 0, 0)
                }
                return Rect(0, 0, inset, 0)
            }
            return Rect(inset, 0, 0, 0)
        }
        return Rect(0, inset, 0, 0)
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getResourceInsets(context: Context): Rect {
        val identifier = context.resources.getIdentifier(StringCipher.decrypt(byteArrayOf(), 178), StringCipher.decrypt(byteArrayOf(), 252), StringCipher.decrypt(byteArrayOf(), 8))
        // getIdentifier returns 0 when no such resource exists, so the inset falls back to 0 and
        // every side of the result is 0.
        return computeRotationInsets(context, if (identifier > 0) context.resources.getDimensionPixelOffset(identifier) else 0)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun hasCutout(context: Context): Boolean {
        return false
    }
}
