package adsdk.ad.core.item;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import ad.event.AdInfo;

/** A loaded native ad as the ad views see it: the request it answers, its images and media, and the listeners they give it. */
public interface NativeAdData {

    AdInfo getADParam();

    List<String> getImageList();

    Bitmap getBigBitmap();

    void setBigBitmap(Bitmap bitmap);

    String getIconUrl();

    View getMediaView();

    String getRenderType();

    interface ActionTypes {
        enum ActionType {
            PRIVACY, PERMISSION, INTRODUCE
        }
    }

    interface NativeAdDownloadListener {
        void appInstalled();

        void downloadActive(int progress);

        void downloadFailed(int progress, String error);

        void downloadFinished();
    }

    interface BinderRegisterListener {
        void registerAd(ViewBinder viewBinder, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoError(int code, String msg);

        void onVideoAdComplete();
    }
}
