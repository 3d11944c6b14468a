package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/** One loaded native ad: its material for the host to draw, and the views the SDK watches. */
public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getAdMarkUrl();

    List<String> getImgUrl();

    int getMaterialMode();

    int getAPPStatus();

    void registerView(VivoNativeAdContainer container, View clickView);

    void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView);
}
