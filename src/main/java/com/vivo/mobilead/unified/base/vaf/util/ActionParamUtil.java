/*
 * Returns a template view's action parameter, or an empty string when the view or its parameter is
 * null.
 */
package com.vivo.mobilead.unified.base.vaf.util;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Reads a template view's action parameter. */
public class ActionParamUtil {
    public static String getActionParam(ViewBase view) {
        if (view == null || view.getActionParam() == null) {
            return "";
        }
        return view.getActionParam();
    }
}
