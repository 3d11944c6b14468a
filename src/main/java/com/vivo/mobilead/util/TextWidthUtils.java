/*
 * Estimates text width in units, with code units below 128 counting half and all others one, and
 * truncates text to fit a width.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import ad.util.text.StringDecryptKt;

public class TextWidthUtils {

    private static boolean isAsciiChar(char c) {
        // Integer division by 128 is zero only for values 0 to 127.
        return c / 128 == 0;
    }

    public static double getTextWidth(String text) {
        if (text == null)
            return 0;

        double width = 0;
        for (char c : text.toCharArray()) {
            width += (isAsciiChar(c) ? 0.5 : 1);
        }
        // Half units round up, so "abc" sums to 1.5 and reports 2.
        return Math.ceil(width);
    }

    public static String truncateByWidth(String text, int width) {
        try {
            if (!TextUtils.isEmpty(text) && width >= 1) {
                // Only a width strictly above the estimate returns the text untouched; otherwise
                // the loop measures again using byte counts.
                if (width > getTextWidth(text)) {
                    return text;
                }
                StringBuffer result = new StringBuffer();
                double textLength = 0;
                for (char c : text.toCharArray()) {
                    String origin = String.valueOf(c);
                    //编码后占用3个字节的字符宽度算1，其余算0.5
                    textLength += (origin.getBytes(StringDecryptKt.decrypt(new byte[]{}, 167)).length == 3 ? 1 : 0.5);
                    // With width 2 and "abc中", if 中 encodes to three bytes, the sum reaches 2.5 at
                    // 中 and "abc" is returned.
                    if (textLength <= width) {//未超出宽度则追加
                        result.append(c);
                    } else {
                        break;
                    }
                }
                return result.toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //默认直接使用字符长度取代宽度进行截取，保证不报错
        return text.length() > width ? text.substring(0, width) : text;
    }

}
