/*
 * Sorts the device into vendor groups by comparing Build fields with strings decoded at run time,
 * or by checking that a system property is set. Most group checks compare Build.MANUFACTURER or
 * Build.BRAND for case-insensitive equality. The property-based checks go through
 * getSystemProperty, which reads the value by reflection and turns any failure into an empty
 * string.
 */
package com.vivo.mobilead.device;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public final class DeviceVendors {
    /**
     * Loads a class and a two-string method whose names are decoded at run time, then invokes it
     * with the key and default. Any Throwable is logged through DebugLog and swallowed, and a null
     * or failed result is returned as an empty string, never null.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            Class<?> c = Class.forName(StringDecryptKt.decrypt2(new byte[]{}, 134));
            Method get = c.getMethod(StringDecoder.decode(new byte[]{}, 87), new Class<?>[]{String.class, String.class});
            value = (String)get.invoke(c, new Object[]{key, defaultValue});
        } catch (Throwable throwable) {
            DebugLog.log(StringDecryptKt.decrypt2(new byte[]{}, 169) + throwable);
        }
        return value == null ? "" : value;
    }

    public static boolean isVendorGroupB() {
        // equalsIgnoreCase matches only the whole field, in any letter case, so a manufacturer or
        // brand with extra words does not count.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 216)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 232));
    }

    public static boolean isVendorGroupNexpose() {
        // Property-only check: true when the decoded property has any non-empty value. A missing
        // property and a reflection failure both give an empty string, so both read as false.
        return !TextUtils.isEmpty(getSystemProperty(StringDecryptKt.decrypt2(new byte[]{}, 241), ""));
    }

    public static boolean isVendorGroupD() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 126)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 157)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 253));
    }

    public static boolean isVendorGroupE() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 164)) || Build.BRAND.equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 95)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 171));
    }

    public static boolean isVendorGroupF() {
        // Besides manufacturer and brand, this also matches when the uppercased build display
        // string contains a decoded token, a substring test rather than equality.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 206)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 171)) || Build.DISPLAY.toUpperCase().contains(StringDecryptKt.decrypt2(new byte[]{}, 174));
    }

    public static boolean isVendorGroupG() {
        return !TextUtils.isEmpty(getSystemProperty(StringDecryptKt.decrypt2(new byte[]{}, 10), ""));
    }

    public static boolean isVendorGroupH() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 243)) || Build.BRAND.equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 25));
    }

    public static boolean isVendorGroupI() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 70)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 43));
    }

    public static boolean isVendorGroupJ() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 47)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 30));
    }

    public static boolean isVendorGroupK() {
        // Matches on manufacturer, on either of two brands, or on a non-empty system property, so
        // it can be true on a device whose Build fields match none of the names.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 187)) || Build.BRAND.equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 231)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 50)) || !TextUtils.isEmpty(getSystemProperty(StringDecoder.decode(new byte[]{}, 19), ""));
    }

    public static boolean isVendorGroupL() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 232)) || Build.BRAND.equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 97));
    }

    public static boolean isVendorGroupMNext() {
        String manufacturer = Build.MANUFACTURER;
        // An empty manufacturer returns false before any lowercasing is done.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        } else {
            // Unlike the equality checks elsewhere, this one matches a substring or prefix of the
            // lowercased manufacturer, so a longer name containing the token also counts.
            return manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 203)) || manufacturer.toLowerCase().startsWith(StringDecryptKt.decrypt2(new byte[]{}, 8));
        }
    }

    public static boolean isVendorGroupN() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 127)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 252)) || Build.BRAND.equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 21));
    }

    public static boolean isVendorGroupA() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 118)) || Build.BRAND.equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 2));
    }
}
