/*
 * Builds a device-environment fingerprint string by running a fixed series of boolean probes and
 * appending one flag per probe. The probes check two path lists for existing files, scan one
 * file's text for keywords, compare a caller-supplied name against a list, compare several Build
 * fields with fixed values, and compare a lowercased caller string with a target. Each probe
 * catches its own exceptions and reports false, so a failing check yields the negative flag
 * instead of an error.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import com.vivo.mobilead.antifraud.codec.PayloadCodec;

/**
 * 环境检测工具类
 * 汇总文件、传入参数与设备Build信息的各项检测结果
 */
public final class EnvironmentChecker {
    private static String cachedValue = "";

    private static final String[] markerPaths = {};
    private static final String[] markerKeywords = {};
    private static final String[] extraMarkerPaths = {};

    private static final String[] listedNames = {};
    /**
     * 主要检测方法
     * 综合多种指标判断设备是否存在风险
     *
     * @param n 与名单比较的名称
     * @param p 转为小写后与目标值比较的字符串
     * @return 各项检测结果对应标记依次拼接而成的字符串
     */
    public static String collectInfo(String n, String p) {
        // Flags are appended in a fixed order and only their position identifies the check.
        // Reordering or inserting a probe shifts every later position. For example, if only the
        // name matches, just the fifth flag is the positive one.
        StringBuilder result = new StringBuilder();

        result.append(toFlag(hasMarkerFile()));  // 第一组路径是否存在
        result.append(toFlag(fileContainsMarker()));  // 文件内容是否包含关键字
        result.append(toFlag(hasExtraMarkerFile())); // 第二组路径是否存在
        result.append(toFlag(isRooted())); // 固定为 false
        result.append(toFlag(matchesListedName(n))); // 名称是否在名单中
        // Each Build field is compared by calling equals on the decoded constant, so a null Build
        // field fails the match instead of throwing.
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // 判断Build.BOARD等一些属性
        result.append(toFlag(StringDecoder.decode(new byte[]{}, 111).equals(board)
                || StringDecoder.decode(new byte[]{}, 236).equals(bootloader)
                || StringDecoder.decode(new byte[]{}, 41).equals(brand)
                || StringDecryptKt.decrypt2(new byte[]{}, 157).equals(device)
                || StringDecryptKt.decrypt2(new byte[]{}, 228).equals(model)
                || StringDecoder.decode(new byte[]{}, 170).equals(product)
                || StringDecoder.decode(new byte[]{}, 88).equals(hardware)));
        // A null p is handled inside isTargetValue and yields the negative flag.
        result.append(toFlag(isTargetValue(p))); // 小写后是否等于目标值
        return result.toString();
    }
    /**
     * Every probe passes through here, so the result always holds seven flags, one of two decoded
     * strings each.
     */
    private static String toFlag(boolean v) {
        return v ? StringDecryptKt.decrypt2(new byte[]{}, 245) : StringDecoder.decode(new byte[]{}, 159);
    }

    /**
     * 检查第一组路径中是否有文件存在
     *
     * @return true表示发现文件，存在风险
     */
    private static boolean hasMarkerFile() {
        // The loop stops at the first path that exists. Any exception, such as a SecurityException
        // from exists, falls through to false.
        try {
            for (int i = 0; i < markerPaths.length; i++) {
                if (new File(markerPaths[i]).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
    private static boolean hasExtraMarkerFile() {
        // This repeats hasMarkerFile's first-match rule for the second path list.
        try {
            for (int i = 0; i < extraMarkerPaths.length; i++) {
                if (new File(extraMarkerPaths[i]).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    private static boolean isTargetValue(String p) {
        try {
            // A null p throws here and is caught as false. toLowerCase uses the default locale.
            return p.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 171));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查系统Build信息是否与一组固定值中的任一项相同
     *
     * @return true表示有属性相同
     */
    private static boolean matchesBuildProfile() {
        // This uses the same field-by-field shape as the inline check in collectInfo, but with
        // different constants.
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;

        return StringDecoder.decode(new byte[]{}, 0).equals(board)
                || StringDecoder.decode(new byte[]{}, 142).equals(bootloader)
                || StringDecoder.decode(new byte[]{}, 223).equals(brand)
                || StringDecryptKt.decrypt2(new byte[]{}, 160).equals(device)
                || StringDecryptKt.decrypt2(new byte[]{}, 68).equals(model)
                || StringDecoder.decode(new byte[]{}, 68).equals(product)
                || StringDecoder.decode(new byte[]{}, 142).equals(hardware);
    }

    /**
     * 读取指定文件内容，检查其中是否包含关键字
     *
     * @return true表示发现关键字
     */
    private static boolean fileContainsMarker() {
        try {
            File buildProp = new File(StringDecryptKt.decrypt2(new byte[]{}, 15));
            if (buildProp.exists() && buildProp.canRead()) {
                // The buffer is sized from the file length, cast to int, and filled by a single
                // read call.
                byte[] buffer = new byte[(int)buildProp.length()];
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(buildProp);
                    fis.read(buffer);
                    // The bytes are decoded with the platform default charset before the substring
                    // search.
                    String content = new String(buffer);
                    String[] keys = markerKeywords;
                    for (int i = 0; i < markerKeywords.length; i++) {
                        if (content.contains(keys[i])) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // The stream is closed in every case: on a keyword hit, on a miss, or on a
                    // read failure.
                    PayloadCodec.closeQuietly(fis);
                }
            }
        } catch (Throwable t) {
        }
        return false;
    }

    private static boolean isRooted() {
        return false;
    }
    private static boolean matchesListedName(String n) {
        try {
            for (int i = 0; i < listedNames.length; i++) {
                // The list entry is the receiver of equalsIgnoreCase, so a null n does not match
                // and does not throw.
                if (listedNames[i].equalsIgnoreCase(n)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
