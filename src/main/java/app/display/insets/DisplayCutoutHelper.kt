/*
 * Computes an activity's usable screen area and whether its display has a cutout, choosing the
 * method by API level. From API 29 the insets come from the window's DisplayCutout; on API 26-28
 * the uppercased device brand picks a DisplayInsets subclass, which is asked hasCutout before
 * getResourceInsets; below 26 no cutout is reported. getSafeInsets takes those insets off the
 * window's visible display frame.
 */
package app.display.insets

import ad.util.text.StringDecoder
import ad.util.text.decrypt2
import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import java.util.Locale

/**
 * 异型屏显示安全区域显示帮助类
 * API 29 及以上 使用 android.view.DisplayCutout 判断是否存在异形屏；
 * API 26-28 按OEM厂商选择判断方式：反射[ReflectCutoutProvider]、读取配置[ResourceCutoutProvider]、系统特征[FeatureCutoutProvider] 或 [HiddenApiCutoutChecker]。
 *
 * 注意点：判断逻辑不能放在 Activity#onCreate(Bundle)，需要等到 Activity#onAttachedToWindow() 回调之后；
 */
object DisplayCutoutHelper {

    /**
     * 获取有效区域
     * @param activity 需要检测的Activity
     */
    @JvmStatic
    fun getSafeInsets(activity: Activity): Rect {
        val validRect = getVisibleFrame(activity)
        val cutoutInsets: Rect
        // Greater than P means API 29 and up, so API 28 itself goes through the vendor branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // 使用系统 DisplayCutout 获取
            cutoutInsets = getCutoutInsets(activity)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 区分OEM厂商适配
            cutoutInsets = getVendorInsets(activity)
        } else {
            cutoutInsets = Rect()
        }
        // 取交集
        validRect.left += cutoutInsets.left
        // Each side moves inward by its own inset: a frame of (0,0,1080,2340) with a top inset of
        // 80 becomes (0,80,1080,2340).
        validRect.top += cutoutInsets.top
        validRect.right -= cutoutInsets.right
        validRect.bottom -= cutoutInsets.bottom
        return validRect
    }

    /**
     * 是否存在异型屏
     * @param activity 需要检测的Activity
     * @return True：异型屏， False：非异型屏（或未被鉴定）
     */
    @JvmStatic
    fun hasCutout(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return getDisplayCutout(activity) != null
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 区分OEM厂商适配
            return selectProvider().hasCutout(activity)
        } else {
            return false
        }
    }

    /**
     * 获取异形区域
     *
     * @param activity 需要检测的Activity
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val window = activity.getWindow()
        val decorView = window.getDecorView()
        // getRootWindowInsets is null until the decor view is attached to a window, so an early
        // call throws; a null return means the insets report no cutout.
        val windowInsets = decorView.getRootWindowInsets()
            ?: throw NullPointerException(StringDecoder.decrypt(byteArrayOf(), 235))
        return windowInsets.getDisplayCutout()
    }

    /**
     * 获取OEM厂商标签（BRAND）
     *
     * @return OEM厂商标签
     */
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * 选择OEM厂商（DisplayInsets）
     *
     * @return OEM厂商（DisplayInsets）
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun selectProvider(): DisplayInsets {
        // Locale.ROOT keeps the uppercasing independent of the device language, so brand matching
        // does not shift with locale; an unmatched brand gets the base DisplayInsets.
        when (getBrand().uppercase(Locale.ROOT)) {
            decrypt2(byteArrayOf(), 219) -> return ReflectCutoutProvider()
            StringDecoder.decrypt(byteArrayOf(), 192) -> return HiddenApiCutoutChecker()
            decrypt2(byteArrayOf(), 5) -> return ResourceCutoutProvider()
            decrypt2(byteArrayOf(), 249) -> return FeatureCutoutProvider()
            else -> return DisplayInsets()
        }
    }

    fun getVisibleFrame(activity: Activity): Rect {
        val validRect = Rect()
        val window = activity.getWindow()
        val decorView = window.getDecorView()
        decorView.getWindowVisibleDisplayFrame(validRect)
        return validRect
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getVendorInsets(activity: Activity): Rect {
        val provider = selectProvider()
        // hasCutout gates the lookup, so a provider's getResourceInsets runs only when it reports
        // a cutout; otherwise all four insets are zero.
        return if (provider.hasCutout(activity)) provider.getResourceInsets(activity) else Rect()
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun getCutoutInsets(activity: Activity): Rect {
        val displayCutout = getDisplayCutout(activity)
        // No cutout yields an all-zero Rect, which leaves the visible frame in getSafeInsets
        // unchanged.
        return if (displayCutout == null) Rect() else Rect(
            displayCutout.safeInsetLeft,
            displayCutout.safeInsetTop,
            displayCutout.safeInsetRight,
            displayCutout.safeInsetBottom
        )
    }
}
