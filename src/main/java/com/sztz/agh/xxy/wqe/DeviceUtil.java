/*
 * Converts the screen size that TextViewHelper reports as a Pair of Integers into an IntPair,
 * width first and height second.
 */
package com.sztz.agh.xxy.wqe;

import android.content.Context;
import android.util.Pair;

import ad.util.log.IntPair;
import app.ui.text.TextViewHelper;

public class DeviceUtil {

    /** The screen's width and height in pixels. */
    public static IntPair getScreenSize(Context context) {
        Pair<Integer, Integer> size = TextViewHelper.getScreenSize(context);
        return new IntPair(size.first, size.second);
    }
}
