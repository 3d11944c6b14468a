/*
 * Holds a lazily filled static table from integer codes to decoded message text, with two lookups
 * that differ only in their fallback when a code has no text. It also has five parse helpers that
 * turn an int into a new int. Each helper puts a decoded prefix in front of the int's decimal
 * digits and parses the result.
 */
package com.vivo.mobilead.unified.base.codes;

import android.text.TextUtils;
import android.util.SparseArray;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class CodeMessages {

    /**
     * Empty until the first getMessage or getMessageOrDefault call. initMessages then fills it
     * with nine entries, and it is not changed afterwards.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    // Each parse method prepends a decoded prefix to the value; the input is returned unchanged if parsing fails.
    public static int parseBaseInt(int base) {
        try {
            // The decoded prefix is joined to the decimal text of the argument, so base -5 becomes
            // prefix + "-5". If that text is not a valid int, NumberFormatException sends control
            // to the fallback below.
            return Integer.parseInt(StringDecoder.decrypt(new byte[]{}, 41) + base);
        } catch (Exception ignore) {
        }
        return base;
    }

    public static int parseOffsetInt(int offset) {
        try {
            return Integer.parseInt(StringDecoder.decrypt(new byte[]{}, 237) + offset);
        } catch (Exception ignore) {
        }
        return offset;
    }

    public static int parseScaledInt(int scaled) {
        try {
            return Integer.parseInt(StringDecryptKt.decrypt2(new byte[]{}, 71) + scaled);
        } catch (Exception ignore) {
        }
        return scaled;
    }

    public static int parseIndexInt(int index) {
        try {
            return Integer.parseInt(StringDecryptKt.decrypt2(new byte[]{}, 40) + index);
        } catch (Exception ignore) {
        }
        return index;
    }

    public static int parseCountInt(int count) {
        try {
            return Integer.parseInt(StringDecoder.decrypt(new byte[]{}, 155) + count);
        } catch (Exception ignore) {
        }
        return count;
    }

    public static String getMessage(int key) {
        // A size of zero means the table has not been filled yet. After the first fill it holds
        // nine entries, so later calls skip this branch.
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(key);
        // isEmpty covers both a code that is not in the table (null) and an empty entry. Either
        // case gets the decoded default message.
        if (TextUtils.isEmpty(message)) {
            message = StringDecoder.decrypt(new byte[]{}, 66);
        }
        return message;
    }

    /**
     * Same lookup as getMessage, but the caller's fallback is returned instead, and a null
     * defaultValue comes back as null.
     */
    public static String getMessageOrDefault(int key, String defaultValue) {
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(key);
        if (TextUtils.isEmpty(message)) {
            message = defaultValue;
        }
        return message;
    }

    private static void initMessages() {
        messages.put(2, StringDecoder.decrypt(new byte[]{}, 119));
        messages.put(4, StringDecryptKt.decrypt2(new byte[]{}, 34));
        messages.put(5, StringDecoder.decrypt(new byte[]{}, 153));
        messages.put(20001, StringDecryptKt.decrypt2(new byte[]{}, 3));
        messages.put(20002, StringDecoder.decrypt(new byte[]{}, 160));
        messages.put(20003, StringDecoder.decrypt(new byte[]{}, 221));
        messages.put(20005, StringDecryptKt.decrypt2(new byte[]{}, 6));
        messages.put(20006, StringDecoder.decrypt(new byte[]{}, 80));
        messages.put(20007, StringDecryptKt.decrypt2(new byte[]{}, 225));
    }
}
