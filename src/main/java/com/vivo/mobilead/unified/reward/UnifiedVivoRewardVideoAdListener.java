/*
 * Callbacks of a reward video ad: ready, failed, shown, clicked, closed and reward verified.
 */
package com.vivo.mobilead.unified.reward;


import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify();
}
