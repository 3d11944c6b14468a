/*
 * Reports whether the SDK version read through TTAdSdk.getAdManager() equals one fixed string
 * produced by StringDecoder.decrypt.
 */
package com.vivo.mobilead.util.sdk;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import ad.util.text.StringDecoder;

public class TtSdkCheck {
    public static boolean isTtSdk() {
        // 调用穿山甲 SDK 的 getSDKVersion 方法拿到 版本号，然后对其进行比较
        String version = TTAdSdk.getAdManager().getSDKVersion();
        return StringDecoder.decrypt(new byte[]{}, 28).equals(version);
    }
}
