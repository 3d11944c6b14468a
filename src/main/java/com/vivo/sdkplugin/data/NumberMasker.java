/*
 * Masks a phone number or similar string for display by keeping a few leading and trailing
 * characters around fixed filler strings. The format is chosen by UrlValidator.isValidUrl, then
 * isValidNumber, then by length.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import com.vivo.sdkplugin.registry.validation.UrlValidator;

public class NumberMasker {

    public static String maskNumber(String  phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        // Only split[0] is masked and split[1] is appended unchanged, so a match needs at least
        // two pieces; if split[0] has 3 or fewer characters the input is returned as is.
        if (UrlValidator.isValidUrl(phoneNumber)) {
            String[] split = phoneNumber.split(StringDecryptKt.decrypt(new byte[]{}, 186));
            if(split[0].length()>3){
                int interval = split[0].length() - 3;
                int e = interval > 4 ? 4 : interval;
                phoneNumber = split[0].substring(0,e) + StringDecryptKt.decrypt(new byte[]{}, 175)
                        + split[0].substring(split[0].length() - 1) + StringDecoder.decrypt(new byte[]{126}, 62) + split[1];
            }
        } else if (UrlValidator.isValidNumber(phoneNumber)) {
            // 手机号，隐藏中间四位
            phoneNumber = phoneNumber.substring(0, 3) + StringDecryptKt.decrypt(new byte[]{}, 83) + phoneNumber.substring(7);
        } else if (phoneNumber.length() > 3) {
            // 其他类型，保留开头最多四位和最后一位，中间隐藏
            int interval = phoneNumber.length() - 3;
            // Keeps min(length - 3, 4) leading characters plus the last one, so length 6 keeps 3
            // and 1 and length 10 keeps 4 and 1.
            int e = interval > 4 ? 4 : interval;
            phoneNumber = phoneNumber.substring(0, e) + StringDecryptKt.decrypt(new byte[]{}, 80) + phoneNumber.substring(phoneNumber.length() - 1);
        } else if (phoneNumber.length() == 3) {
            phoneNumber = phoneNumber.substring(0, 1) + StringDecoder.decrypt(new byte[]{57}, 19) + phoneNumber.substring(phoneNumber.length() - 1);
        } else if (phoneNumber.length() == 2) {
            phoneNumber = phoneNumber.substring(0, 1) + StringDecryptKt.decrypt(new byte[]{}, 63);
        }
        // Single-character input matches no branch and comes back unchanged.
        return phoneNumber;
    }

}
