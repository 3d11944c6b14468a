package com.vivo.mobilead.internal.constants;

/** Keys of the per-kind map of the four native ad wrappers (AdUtils2.handleNativeMap). */
public class AdConstants {
    public static final Integer FIRST_NATIVE_KEY = 1;
    public static final Integer SECOND_NATIVE_KEY = 2;
    public static final Integer THIRD_NATIVE_KEY = 3;
    public static final Integer FOURTH_NATIVE_KEY = 4;
}
