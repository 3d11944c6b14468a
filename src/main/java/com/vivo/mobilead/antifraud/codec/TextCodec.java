/*
 * Provides static string helpers: null and blank checks, a nonce built from the clock and a random
 * number, and a reversible codec. encodeString flips every bit of the string's default-charset
 * bytes and writes them as hex. decodeString parses the hex back into bytes and flips them again,
 * and because a second NOT restores each byte, decoding an encoded string gives back the original.
 */
package com.vivo.mobilead.antifraud.codec;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * 文本编解码工具：使用简单位运算实现字符串的“取反编码/解码”。
 */
public final class TextCodec {

    /**
     * 以当前时间和随机数格式化生成字符串
     *
     * @return 格式化后的字符串
     */
    public static String buildNonce() {
        // The pattern is a decoded format string that receives the current epoch milliseconds and
        // a random int from 0 to 99999; Locale.CHINA fixes how the numbers are rendered.
        return String.format(
                Locale.CHINA,
                StringDecryptKt.decrypt2(new byte[]{}, 193),
                System.currentTimeMillis(),
                new Random().nextInt(100000)
        );
    }

    /**
     * 生成指定长度的小写字母串（a-z）
     *
     * @param length 字符串长度
     * @return 随机小写字母串
     */
    private static String randomLowerString(int length) {
        // A negative length throws NegativeArraySizeException and zero yields an empty string;
        // each char is 'a' plus 0 to 25.
        char[] chars = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            chars[i] = (char) ('a' + random.nextInt(26));
        }
        return new String(chars);
    }

    /**
     * 将字节数组转换为十六进制字符串
     *
     * @param data 字节数组
     * @return 十六进制字符串
     */
    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length << 1);
        for (byte indexByte : data) {
            int value = indexByte;
            // Lifts a signed byte into 0 to 255; the loop runs at most once, so -1 becomes 255 and
            // prints as ff.
            while (value < 0) {
                value += 256;
            }
            // Values below 16 produce a single hex digit, so a decoded prefix is written before
            // it: 10 becomes that prefix followed by a.
            if (value < 16) {
                sb.append(StringDecryptKt.decrypt2(new byte[]{}, 255));
            }
            sb.append(Integer.toString(value, 16));
        }
        return sb.toString();
    }

    /**
     * 判空：null 或空串均返回 true
     *
     * @param s 字符串
     * @return 是否为空
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * 字符串相等比较（null 安全）
     *
     * @param s1 比较串1
     * @param s2 比较串2
     * @return 是否相等
     */
    public static boolean equalsText(String s1, String s2) {
        return TextUtils.equals(s1, s2);
    }

    /**
     * 文本解码：将十六进制字符串转为字节并取反后还原为字符串
     *
     * @param hex 十六进制编码串
     * @return 原始字符串
     */
    public static String decodeString(String hex) {
        // Bytes go back to text with the platform default charset, matching the getBytes call in
        // encodeString.
        return new String(invertBytes(hexToBytes(hex)));
    }

    private static String trimOrNull(String s) {
        if (s == null) {
            return null;
        }
        return s.trim();
    }

    /**
     * 判空（非空）
     *
     * @param s 字符串
     * @return 是否非空
     */
    public static boolean isNotEmpty(String s) {
        return !isNullOrEmpty(s);
    }

    /**
     * 对字节数组进行“位取反”运算
     *
     * @param data 原始字节数组
     * @return 取反后的字节数组
     */
    private static byte[] invertBytes(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The byte is promoted to int, inverted and cast back, keeping the low eight bits:
            // 0x61 becomes 0x9E, and inverting again gives 0x61.
            result[i] = (byte) (~data[i]);
        }
        return result;
    }

    /**
     * 判空（修剪后为空）
     *
     * @param s 字符串
     * @return 是否为空
     */
    private static boolean isBlank(String s) {
        // Whitespace-only input counts as blank, since "  " trims to "", which isNullOrEmpty
        // accepts; null passes through trimOrNull unchanged.
        return isNullOrEmpty(trimOrNull(s));
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 将十六进制字符串转换为字节数组
     *
     * @param hex 十六进制字符串
     * @return 字节数组
     */
    private static byte[] hexToBytes(String hex) {
        byte[] chars = hex.getBytes();
        byte[] data = new byte[chars.length / 2];
        // Each pair of characters becomes one byte, so "9e" parses to 158 and casts to -98; with
        // an odd length the last pair runs past the array and throws, and non-hex characters throw
        // NumberFormatException.
        for (int i = 0; i < chars.length; i += 2) {
            String hexStr = new String(chars, i, 2);
            data[i / 2] = (byte) Integer.parseInt(hexStr, 16);
        }
        return data;
    }

    /**
     * 判非空（修剪后非空）
     *
     * @param s 字符串
     * @return 是否非空
     */
    private static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * 文本编码：取反后转十六进制
     *
     * @param s 原始字符串
     * @return 编码后的十六进制字符串
     */
    private static String encodeString(String s) {
        // Example: "a" is 0x61, inverted to -98, lifted to 158 and written as 9e, which
        // decodeString turns back into "a".
        byte[] data = invertBytes(s.getBytes());
        StringBuilder sb = new StringBuilder(data.length << 1);
        for (byte indexByte : data) {
            int value = indexByte;
            while (value < 0) {
                value += 256;
            }
            if (value < 16) {
                sb.append(StringDecoder.decode(new byte[]{-41}, 231));
            }
            sb.append(Integer.toString(value, 16));
        }
        return sb.toString();
    }
}
