/*
 * Turns layout values written as text into numbers for express ad views. A bracketed four-part
 * rect string becomes an AdBoundsConfig in pixels, with each part's unit chosen by its suffix and
 * rp units scaled through the VafContext's ViewManager. A string field is read from a view's JSON
 * action parameter. Preset {width, height} sizes per mode feed getExpressWidthRatio, which clamps
 * the requested width to the screen width in dp and returns the ratio.
 */
package com.vivo.mobilead.unified.base.layout;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdBoundsConfig;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import app.ui.text.TextViewHelper;
import com.vivo.mobilead.util.DeviceInfo2;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public final class ExpressLayoutUtils {

    /**
     * Returns null for null input, missing delimiters, a part count other than four, or any part
     * that does not parse.
     */
    public static AdBoundsConfig parseRectString(VafContext vafContext, String rectStr){
        if(rectStr == null){
            return null;
        }

        // Trimming first keeps surrounding whitespace from failing the delimiter checks.
        rectStr = rectStr.trim();

        if(!rectStr.startsWith(StringDecoder.decrypt(new byte[]{}, 255)) || !rectStr.endsWith(StringDecoder.decrypt(new byte[]{}, 241))){
            VVLog.e(StringDecoder.decrypt(new byte[]{}, 203),StringDecoder.decrypt(new byte[]{}, 36));
            return null;
        }

        // Drops the first and last characters (the delimiters checked above) and splits the rest.
        String[] subStr = rectStr.substring(1, rectStr.length() - 1).split(StringDecryptKt.decrypt2(new byte[]{}, 153));
        if(subStr.length != 4){
            VVLog.e(StringDecoder.decrypt(new byte[]{}, 62),StringDecoder.decrypt(new byte[]{}, 153) + subStr.length);
            return null;
        }

        int index = 0;
        float[ ] rectPxArray = new float[subStr.length];
        // index is declared outside the loop so that, after a break, it records how many parts
        // parsed.
        for(; index < subStr.length; index++){
            try {
                if (subStr[index].endsWith(StringDecryptKt.decrypt2(new byte[]{}, 229))) {
                    // length() - 2 + 1 equals length() - 1, so only the last character is removed:
                    // "12x" gives substring(0, 2) = "12". The value is stored as is.
                    rectPxArray[index] = Float.parseFloat(subStr[index].substring(0, subStr[index].length() - 2 + 1));
                } else if(subStr[index].endsWith(StringDecoder.decrypt(new byte[]{}, 237))){
                    // Same one-character strip, then the value goes through convertRpToPx, which
                    // truncates it to an int.
                    rectPxArray[index] = convertRpToPx(vafContext, Float.parseFloat(subStr[index].substring(0, subStr[index].length() - 2 + 1)));
                }else{
                    // A part with no recognised suffix is parsed whole and passed through
                    // Utils.dp2px.
                    rectPxArray[index] = Utils.dp2px(Float.parseFloat(subStr[index]));
                }
            } catch (Exception e) {
                break;
            }
        }

        // A break leaves index below the part count, so a partial parse is rejected as a whole.
        if(index != subStr.length){
            return null;
        }

        AdBoundsConfig rect = new AdBoundsConfig();
        // Array slots map in the order left, right, top, bottom, not left, top, right, bottom.
        rect.setLeft(rectPxArray[0]);
        rect.setRight(rectPxArray[1]);
        rect.setTop(rectPxArray[2]);
        rect.setBottom(rectPxArray[3]);
        return rect;
    }

    /**
     * With no context or no ViewManager, the value is only truncated, with no scaling (12.7 gives
     * 12).
     */
    public static int convertRpToPx(VafContext vafContext,double number) {
        if (vafContext == null) {
            return (int) number;
        }
        ViewManager vafViewManager = vafContext.getViewManager();
        return (vafViewManager != null) ? vafViewManager.rp2px(number) : (int) number;
    }


    /**
     * Returns "" for a null view, an empty parameter or invalid JSON. Otherwise it returns the
     * value of one key, read through JsonParserUtil.
     */
    public static String getActionParamValue(ViewBase viewBase){
        if(viewBase == null){
            return "";
        }

        String param = viewBase.getActionParam();
        if(TextUtils.isEmpty(param) || com.vivo.advv.TextUtils.isEmpty(param)){
            return "";
        }

        try{
            JSONObject jsonObject = new JSONObject(param);
            return JsonParserUtil.getString(StringDecoder.decrypt(new byte[]{}, 122), jsonObject);
        }catch(Exception e){
            return "";
        }
    }

    /**
     * Returns {width, height} for a mode, and each call allocates a new array. Any mode not listed
     * (0, 8, negative) keeps the default {240, 210}, the same as modes 5 and 6.
     */
    public static int[] getSizeForType(int mode) {
        int[] size = {240, 210};
        switch (mode) {
            case 1:
                size = new int[]{240, 173};
                break;
            case 2:
                size = new int[]{240, 125};
                break;
            case 3:
            case 4:
                size = new int[]{240, 100};
                break;
            case 5:
            case 6:
                size = new int[]{240, 210};
                break;
            case 7:
                size = new int[]{131, 292};
                break;
        }
        return size;
    }

    public static float getExpressWidthRatio(AdParams adParams, Context context, int mode) {
        float expressWidthRatio = 1.0F;
        if (adParams != null && context != null) {
            // Screen size for the current orientation, converted from pixels to dp.
            int screenWidth = TextViewHelper.pxToDp(context, DeviceInfo2.getScreenSizeByOrientation(context));
            // A zero width returns 1.0 before the division below can divide by zero.
            if (screenWidth == 0) {
                return expressWidthRatio;
            } else {
                int[] sizeForType = getSizeForType(mode);
                // -1 marks an unset width, which falls back to 360.
                int expressWidth = adParams != null && adParams.getNativeExpressWidth() != -1 ? adParams.getNativeExpressWidth() : 360;
                // The upper bound is checked first, so the preset minimum applies only when the
                // width is not above the screen. With screen 400 and mode 1: unset gives 360/400 =
                // 0.9, 500 gives 400/400 = 1.0, and 200 is raised to 240, giving 0.6. On a 200-dp
                // screen a width of 100 is raised to 240, giving 1.2.
                if (expressWidth > screenWidth) {
                    expressWidth = screenWidth;
                } else if (expressWidth < sizeForType[0]) {
                    expressWidth = sizeForType[0];
                }
                expressWidthRatio = (float) expressWidth / (float) screenWidth;
                return expressWidthRatio;
            }
        } else {
            return 1.0F;
        }
    }
}
