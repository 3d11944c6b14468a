/*
 * Holds shared static ad layout state. This is an ad width in dp, set from a measured view and
 * saved to preferences, plus two hash strings that input can be checked against.
 */
package app.core.ads.config;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import ad.event.AdManager;
import ad.util.log.Hasher;
import ad.util.log.PrefsHelper;
import app.ui.text.TextViewHelper;

public class AdLayoutConfig {

    /**
     * Stays 320 until the listener registered by watchWidth has fired.
     */
    public static int adWidth = 320;

    /**
     * Null or empty input returns false before hashing; otherwise the hash must equal hashA or
     * hashB.
     */
    public static boolean isMatchingHash(String str) {
        if (TextUtils.isEmpty(str)) return false;
        str = Hasher.hash(str);
        if (hashB.equals(str) || hashA.equals(str)) {
            return true;
        }
        return false;
    }

    public static String hashA = "";
    public static String hashB = "";

    public static void watchWidth(final View v) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                // The listener removes itself first, so only the first layout pass sets the width
                // and later layouts leave it unchanged.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The view's width in pixels is converted to dp using the top activity, then
                // saved.
                adWidth = TextViewHelper.pxToDp(AdManager.instance().getTopActivity(), v.getWidth());
                PrefsHelper.save(StringDecoder.decrypt(new byte[]{}, 82), StringDecryptKt.decrypt2(new byte[]{}, 116), adWidth);
            }
        });
    }

}
