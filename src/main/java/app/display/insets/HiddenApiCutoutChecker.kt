/*
 * Reports a display cutout by asking a class found through reflection whether either of two
 * integer flags holds, replacing the base check that always answers false. queryHiddenFlag does
 * the lookup and the static call, and hasCutout combines two of its answers.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import ad.util.text.StringDecoder
import java.lang.reflect.InvocationTargetException

class HiddenApiCutoutChecker : DisplayInsets() {
    // Looks up a class and a static boolean method by reflection and invokes it with the given flag
    @SuppressLint("PrivateApi")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun queryHiddenFlag(flag: Int): Boolean {
        try {
            when (val cls = Class.forName(StringDecoder.decode(byteArrayOf(), 217))) {
                else -> {
                    val method = cls.getMethod(StringDecoder.decode(byteArrayOf(), 131), Integer.TYPE)
                    when (val invoke = method.invoke(cls, flag) ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), 91))) {
                        else -> return invoke as Boolean
                    }
                }
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        // A missing class or method is printed and counted as the flag being absent, so false
        // comes back instead of an exception.
        return false
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasCutout(context: Context): Boolean {
        // The non-short-circuit `or` runs both queries even when the first returns true.
        return queryHiddenFlag(32) or queryHiddenFlag(8)
    }
}
