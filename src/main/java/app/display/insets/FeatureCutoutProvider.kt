/*
 * Reports a cutout only when the package manager lists a system feature whose name comes from
 * decrypt2.
 */
package app.display.insets

import ad.util.text.decrypt2
import android.content.Context

/**
 * 特征识别方式 来判断是否为刘海屏手机
 */
internal class FeatureCutoutProvider : DisplayInsets() {

    override fun hasCutout(context: Context): Boolean {
        return context.getPackageManager()
            .hasSystemFeature(decrypt2(byteArrayOf(), 110))
    }
}
