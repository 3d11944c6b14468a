package com.vivo.mobilead.util.sdk;

import ad.sdk.info.SdkInfo;
import ad.util.text.StringDecryptKt;

/**
 * 根据 {@link SdkInfo#getVersion()} 的返回值判断是否为指定的 SDK 版本。
 */
public class VivoSdkCheck {

    /**
     * @return 返回值与指定值相同时返回 {@code true}，否则返回 {@code false}
     */
    public static boolean isVivoSdk() {
        String name = SdkInfo.getVersion();
        return StringDecryptKt.decrypt(new byte[]{}, 67).equals(name);
    }
}
