/*
 * Reports whether each of three third-party ad SDKs (Ks, Tt and Gdt) and their ad formats can be
 * used at runtime, without ever throwing a missing-class error to the caller. Each public
 * readiness method follows the same path. A per-SDK gate loads one class and asks the matching sdk
 * check helper. Then one or two format-specific Class.forName probes run. Last, the SDK config
 * from the AdManager singleton must enable both that SDK and third-party ads. The ForType methods
 * map an integer ad type onto these checks, and the final methods test class combinations without
 * reading the config.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.sdk.GdtSdkCheck;
import com.vivo.mobilead.util.sdk.KsSdkCheck;
import com.vivo.mobilead.util.sdk.TtSdkCheck;
import strings.codec.codec.crypt.crypt.StringCipher;
import ad.util.text.StringDecoder;

/**
 * SDK 可用性检查器
 */
public class SdkAvailabilityChecker {

    /**
     * Gate shared by every Gdt readiness method: it returns GdtSdkCheck.isGdtSdk() only after the
     * class load succeeds. Any Exception raised in the block becomes false, whether it comes from
     * the load, the decryption or the helper. Errors such as LinkageError are not subclasses of
     * Exception, so they still propagate.
     */
    private static boolean checkSdkInit() {
        try {
            Class.forName(StringCipher.decrypt(new byte[]{}, 202));
            return GdtSdkCheck.isGdtSdk();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查快手SDK是否可用
     *
     * @return true-快手SDK可用
     */
    public static boolean isKsSdkReady() {
        // The gate runs first, so when it fails no format class is probed and the config is never
        // read.
        if (!checkKsGate()) return false;

        try {
            // Both probes must succeed. Class.forName throws on the first missing class, so the
            // second probe is skipped when the first fails.
            Class.forName(StringCipher.decrypt(new byte[]{}, 202));
            Class.forName(StringDecoder.decrypt(new byte[]{}, 96));
            // Both config flags must be true. For example, isKs true with isThird false gives
            // false. Because && short-circuits, isThird is not read when isKs is false.
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Gate shared by every Ks readiness method. It mirrors checkSdkInit but returns
     * KsSdkCheck.isKsSdk(), and any Exception maps to false.
     */
    private static boolean checkKsGate() {
        try {
            Class.forName(StringCipher.decrypt(new byte[]{}, 36));
            return KsSdkCheck.isKsSdk();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 检查穿山甲SDK是否可用
     *
     * @return true-穿山甲SDK可用
     */
    public static boolean isTtSdkReady() {
        // Tt readiness repeats the gate, probe, then config pattern, with isTt as the SDK flag.
        if (!checkTtGate()) return false;

        try {
            Class.forName(StringCipher.decrypt(new byte[]{}, 2));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Gate shared by every Tt readiness method. KsSdkCheck is not consulted here; the result comes
     * from TtSdkCheck.isTtSdk() after one class load.
     */
    private static boolean checkTtGate() {
        try {
            Class.forName(StringDecoder.decrypt(new byte[]{}, 69));
            return TtSdkCheck.isTtSdk();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 检查广点通SDK是否可用
     *
     * @return true-广点通SDK可用
     */
    public static boolean isGdtSdkReady() {
        if (!checkSdkInit()) return false;

        try {
            Class.forName(StringDecoder.decrypt(new byte[]{}, 185));
            return AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查快手开屏广告功能是否可用
     */
    public static boolean isKsSplashReady() {
        // The Ks splash check differs from isKsSdkReady only in which classes it probes. The gate
        // and the config flags are the same.
        if (!checkKsGate()) return false;

        try {
            Class.forName(StringDecoder.decrypt(new byte[]{}, 178));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查穿山甲开屏广告功能是否可用
     */
    public static boolean isTtSplashReady() {
        if (!checkTtGate()) return false;

        try {
            Class.forName(StringCipher.decrypt(new byte[]{}, 101));
            // Both splash classes must be present. A missing first class ends the try block before
            // the second is attempted.
            Class.forName(StringCipher.decrypt(new byte[]{}, 166));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查广点通开屏广告功能是否可用
     */
    public static boolean isGdtSplashReady() {
        // Gdt format checks go through checkSdkInit, the Gdt gate, before probing their own class.
        if (!checkSdkInit()) return false;

        try {
            Class.forName(StringCipher.decrypt(new byte[]{}, 248));
            return AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查快手激励广告功能是否可用
     */
    public static boolean isKsRewardReady() {
        if (!checkKsGate()) return false;

        try {
            Class.forName(StringCipher.decrypt(new byte[]{}, 5));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查穿山甲激励广告功能是否可用
     */
    public static boolean isTtRewardReady() {
        if (!checkTtGate()) return false;

        try {
            Class.forName(StringCipher.decrypt(new byte[]{}, 141));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查广点通激励广告功能是否可用
     */
    public static boolean isGdtRewardReady() {
        if (!checkSdkInit()) return false;

        try {
            Class.forName(StringDecoder.decrypt(new byte[]{}, 211));
            // Two probes, in order. Either one missing yields false.
            Class.forName(StringCipher.decrypt(new byte[]{}, 97));
            return AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查快手Native广告功能是否可用
     */
    public static boolean isKsNativeReady() {
        // The Ks native check follows the same gate, probe, then config order as the other Ks
        // methods.
        if (!checkKsGate()) return false;

        try {
            Class.forName(StringDecoder.decrypt(new byte[]{}, 53));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查穿山甲Native广告功能是否可用
     */
    public static boolean isTtNativeReady() {
        if (!checkTtGate()) return false;

        try {
            Class.forName(StringCipher.decrypt(new byte[]{}, 152));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查广点通Native广告功能是否可用
     */
    public static boolean isGdtNativeReady() {
        if (!checkSdkInit()) return false;

        try {
            Class.forName(StringDecoder.decrypt(new byte[]{}, 237));
            // The Gdt native check needs both classes loadable before the Gdt and third-party
            // flags are read.
            Class.forName(StringDecoder.decrypt(new byte[]{}, 249));
            return AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查穿山甲插屏广告功能是否可用
     */
    public static boolean isTtInterstitialReady() {
        // Tt interstitial uses a single probe after the Tt gate.
        if (!checkTtGate()) return false;

        try {
            Class.forName(StringDecoder.decrypt(new byte[]{}, 216));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查广点通插屏广告功能是否可用
     */
    public static boolean isGdtInterstitialReady() {
        // Gdt interstitial uses a single probe after checkSdkInit.
        if (!checkSdkInit()) return false;

        try {
            Class.forName(StringCipher.decrypt(new byte[]{}, 4));
            return AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查快手信息流广告功能是否可用
     */
    public static boolean isKsFeedReady() {
        // The Ks feed check has the same structure; only the probed class differs.
        if (!checkKsGate()) return false;

        try {
            Class.forName(StringCipher.decrypt(new byte[]{}, 211));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查穿山甲信息流广告功能是否可用
     */
    public static boolean isTtFeedReady() {
        if (!checkTtGate()) return false;

        try {
            // A single probe. The result then depends only on the isTt and isThird flags.
            Class.forName(StringDecoder.decrypt(new byte[]{}, 7));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查广点通信息流广告功能是否可用
     */
    public static boolean isGdtFeedReady() {
        if (!checkSdkInit()) return false;

        try {
            // The Gdt feed check requires the Gdt gate, one class and both Gdt config flags.
            Class.forName(StringCipher.decrypt(new byte[]{}, 65));
            return AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查快手横幅广告功能是否可用
     */
    public static boolean isKsBannerReady() {
        if (!checkKsGate()) return false;

        try {
            // The Ks banner check has one probe; the config is read only if it loads.
            Class.forName(StringDecoder.decrypt(new byte[]{}, 219));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查穿山甲横幅广告功能是否可用
     */
    public static boolean isTtBannerReady() {
        if (!checkTtGate()) return false;

        try {
            Class.forName(StringDecoder.decrypt(new byte[]{}, 137));
            // Tt banner needs two classes, probed in this order, before the config is consulted.
            Class.forName(StringDecoder.decrypt(new byte[]{}, 68));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查广点通横幅广告功能是否可用
     */
    public static boolean isGdtBannerReady() {
        if (!checkSdkInit()) return false;

        try {
            // The Gdt banner check has one probe after checkSdkInit.
            Class.forName(StringCipher.decrypt(new byte[]{}, 127));
            return AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 根据广告类型获取对应的广点通SDK可用性
     *
     * @param adType 广告类型
     * @return true-对应类型广告可用
     */
    public static boolean isGdtSdkForType(int adType) {
        // The codes map as follows: 1 to feed, 2 to the general SDK check, 3 to banner, 9 to
        // interstitial, 5 to native and 51 to reward. Any other value, such as 0, 4 or a negative
        // number, returns false without touching any class or config.
        switch (adType) {
            case 1:
                return isGdtFeedReady();
            case 2:
                return isGdtSdkReady();
            case 3:
                return isGdtBannerReady();
            case 9:
                return isGdtInterstitialReady();
            case 5:
                return isGdtNativeReady();
            case 51:
                return isGdtRewardReady();
            default:
                return false;
        }
    }

    /**
     * 根据广告类型获取对应的穿山甲SDK可用性
     *
     * @param adType 广告类型
     * @return true-对应类型广告可用
     */
    public static boolean isTtSdkForType(int adType) {
        // This mapping is not the same as in isGdtSdkForType for the same codes. Here 1 goes to
        // isTtSdkReady, 2 to reward, 9 to feed and 51 to interstitial. For example,
        // isTtSdkForType(9) runs isTtFeedReady, whereas isGdtSdkForType(9) runs
        // isGdtInterstitialReady. Unknown codes give false.
        switch (adType) {
            case 1:
                return isTtSdkReady();
            case 2:
                return isTtRewardReady();
            case 3:
                return isTtBannerReady();
            case 9:
                return isTtFeedReady();
            case 5:
                return isTtNativeReady();
            case 51:
                return isTtInterstitialReady();
            default:
                return false;
        }
    }

    /**
     * 根据广告类型获取对应的SDK可用性，类型3检查快手，其余检查广点通
     *
     * @param adType 广告类型
     * @return true-对应类型广告可用
     */
    public static boolean isSplashSdkForType(int adType) {
        // The result is identical to isGdtSdkForType for every code except 3. For code 3, the
        // answer depends on the Ks gate, the Ks splash class and the isKs flag instead of anything
        // Gdt.
        switch (adType) {
            case 1:
                return isGdtFeedReady();
            case 2:
                return isGdtSdkReady();
            case 3:
                return isKsSplashReady();
            case 9:
                return isGdtInterstitialReady();
            case 5:
                return isGdtNativeReady();
            case 51:
                return isGdtRewardReady();
            default:
                return false;
        }
    }

    /**
     * 检查指定类是否存在
     *
     * @return true-该类存在
     */
    public static boolean hasSdkClass() {
        // This is a pure presence test: no gate and no config. Any Exception, not only
        // ClassNotFoundException, maps to false.
        try {
            Class.forName(StringDecoder.decrypt(new byte[]{}, 172));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查第一个类存在且第二个类不存在
     *
     * @return true-仅第一个类存在
     */
    public static boolean isOnlyFirstSdkPresent() {
        // There are two stages. If the first class is absent, the result is false whatever the
        // second does. If it is present, the result is true only when the second class is absent.
        // So (present, present) gives false and (present, absent) gives true.
        try {
            Class.forName(StringDecoder.decrypt(new byte[]{}, 113));
        } catch (ClassNotFoundException e) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decrypt(new byte[]{}, 229));
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    /**
     * 检查第一个类存在且第二个类不存在
     *
     * @return true-仅第一个类存在
     */
    public static boolean isOnlySecondSdkPresent() {
        // The same two-stage test as isOnlyFirstSdkPresent, applied to a different pair of class
        // names. Errors other than ClassNotFoundException are not caught in either stage.
        try {
            Class.forName(StringDecoder.decrypt(new byte[]{}, 151));
        } catch (ClassNotFoundException e) {
            return false;
        }
        try {
            Class.forName(StringCipher.decrypt(new byte[]{}, 149));
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    /**
     * 检查第一个类存在且第二个类不存在
     *
     * @return true-仅第一个类存在
     */
    public static boolean isOnlyThirdSdkPresent() {
        // The same exclusive-presence pattern again, with a third pair. The config is never read,
        // so the result reflects only which classes the class loader can find.
        try {
            Class.forName(StringDecoder.decrypt(new byte[]{}, 168));
        } catch (ClassNotFoundException e) {
            return false;
        }
        try {
            Class.forName(StringCipher.decrypt(new byte[]{}, 67));
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }
}
