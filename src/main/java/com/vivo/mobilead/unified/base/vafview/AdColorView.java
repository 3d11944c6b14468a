/*
 * Shows a solid color block by wrapping a NativeColorBridge as the native view of a virtual-view
 * node. The constructor installs the bridge as __mNative. setAttribute stores a color from one
 * integer key and pushes it to the bridge at once. onParseValueFinished pushes the stored color
 * again after parsing, so the default is shown when no color attribute arrived.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import ad.util.text.StringDecryptKt;

public class AdColorView extends NativeViewBase {

    private NativeColorBridge nativeBackground;
    /**
     * Default color, parsed when the object is built. Color.parseColor throws
     * IllegalArgumentException if the string is not a valid color.
     */
    private int backgroundColor = Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 54));

    public AdColorView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeBackground = new NativeColorBridge(context.forViewConstruction());
        __mNative = nativeBackground;
    }

    public void setOpacity(float opacity){
        nativeBackground.setOpacity(opacity);
    }

    @Override
    public void onParseValueFinished(float scaleSize) {
        super.onParseValueFinished(scaleSize);
        nativeBackground.setColor(backgroundColor);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        // Only keys the base class did not consume are handled here. Returning true marks the key
        // as taken.
        if (!ret) {
            switch (key) {
                case 94842723:
                    backgroundColor = value;
                    nativeBackground.setColor(value);
                    ret = true;
                break;
            }
        }
        return ret;
    }


    public static class Builder implements IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new AdColorView(context, viewCache);
        }
    }
}
