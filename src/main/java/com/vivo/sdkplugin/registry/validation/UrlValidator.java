/*
 * Static checks that match a whole string against fixed regular expressions, compiled anew on each
 * call.
 */
package com.vivo.sdkplugin.registry.validation;

import android.text.TextUtils;

import java.util.regex.Pattern;

import ad.util.text.StringDecryptKt;

public class UrlValidator {
    public static boolean isValidUrl(String url) {
        // A null or empty url, or one lacking the required substring, fails before the pattern
        // runs.
        if (TextUtils.isEmpty(url) || !url.contains(StringDecryptKt.decrypt2(new byte[]{}, 47))) {
            return false;
        }
        return Pattern.compile(StringDecryptKt.decrypt2(new byte[]{}, 146)).matcher(url).matches();
    }

    public static boolean isValidNumber(String number) {
        // A null number throws NullPointerException from matcher rather than returning false.
        return Pattern.compile(StringDecryptKt.decrypt2(new byte[]{}, 181)).matcher(number).matches();
    }
}
