// Stand-in for libavif's decoded image (native code that can't run here).
package com.tencent.libavif;

import android.graphics.Bitmap;

public class AvifImage {
    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
