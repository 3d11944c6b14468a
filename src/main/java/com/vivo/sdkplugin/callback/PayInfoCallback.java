/*
 * A callback that hands one VivoPayInfo to its receiver.
 */
package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

public interface PayInfoCallback {
    void onPayInfo(VivoPayInfo payInfo);
}
