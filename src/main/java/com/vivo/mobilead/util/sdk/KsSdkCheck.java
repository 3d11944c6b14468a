/*
 * Reports whether the version string from KsAdSDK.getSDKVersion() equals one fixed string produced
 * by StringDecryptKt.decrypt.
 */
package com.vivo.mobilead.util.sdk;

import com.kwad.sdk.api.KsAdSDK;

import ad.util.text.StringDecryptKt;

public class KsSdkCheck {
    public static boolean isKsSdk() {
        // 调用快手 SDK 的 getSDKVersion 方法拿到 版本号，然后对其进行比较
        String version = KsAdSDK.getSDKVersion();
        return StringDecryptKt.decrypt(new byte[]{}, 180).equals(version);
    }
}
