package com.vivo.mobilead.util;

import java.util.Random;

/** Text helpers of the ad views. */
public class StringUtils {
    private static final Random RANDOM = new Random();

    /** One of the given texts, chosen at random (an ad's stand-in description). */
    public static String pick(String... texts) {
        return texts[RANDOM.nextInt(texts.length)];
    }
}
