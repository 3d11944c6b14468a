/*
 * Holds one native ad's content as plain fields with getters and setters, together with the
 * request it came from. getExtra and getBannerType read through that request instead. Views are
 * registered one of two ways: with a register callback the SDK takes the layout, and without one
 * the click views are wired to report clicks to the request. destory drops the SDK response, the
 * register and download listeners, the big image and the media view, and leaves the texts.
 */
package adsdk.ad.core.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ad.event.AdInfo;

/** A loaded native ad: its texts and images, the SDK's response, and how its views are registered. */
public class AdBaseItem implements NativeAdData {
    public final Context context;
    /**
     * adInfo must not be null, because getExtra, getBannerType, onViewClick and the click
     * listeners all call into it.
     */
    public final AdInfo adInfo;
    public String title;
    public String desc;
    public String iconUrl;
    /**
     * Read back through getButtonText.
     */
    public String actionText;
    /**
     * Read back through getAdSource.
     */
    public String subTag;
    /**
     * adName, adCompany, adVersion and renderType have getters only, so they are set through the
     * public fields.
     */
    public String adName;
    public String adCompany;
    public String adVersion;
    public String renderType;
    public List<String> imageUrls;
    /**
     * Returned by getAdLogo.
     */
    public Bitmap markBitmap;
    public Bitmap bigBitmap;
    /**
     * The view that getMediaView returns.
     */
    public View videoView;
    public Object nativeResponse;
    public BinderRegisterListener registerCallback;
    public NativeAdDownloadListener downloadListener;
    /**
     * Set only through the field and read through getVideoListener.
     */
    public VideoListener videoListener;

    public AdBaseItem(Context context, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getADParam() {
        return adInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getButtonText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    /** The source label shown on the ad. */
    public String getAdSource() {
        return subTag;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }

    public List<String> getImageList() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCompany() {
        return adCompany;
    }

    public String getAdVersion() {
        return adVersion;
    }

    public String getRenderType() {
        return renderType;
    }

    /** The ad mark of the SDK. */
    public Bitmap getAdLogo() {
        return markBitmap;
    }

    public void setMarkBitmap(Bitmap markBitmap) {
        this.markBitmap = markBitmap;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bigBitmap) {
        this.bigBitmap = bigBitmap;
    }

    public View getMediaView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public Object getNativeResponse() {
        return nativeResponse;
    }

    public void setNativeResponse(Object nativeResponse) {
        this.nativeResponse = nativeResponse;
    }

    public String getExtra(String key) {
        // Extras come from the request, not from this item.
        return adInfo.getExtra(key);
    }

    /** The banner style of the request. */
    public int getBannerType() {
        return adInfo.getSubType();
    }

    public VideoListener getVideoListener() {
        return videoListener;
    }

    public void setRegisterCallback(BinderRegisterListener registerCallback) {
        this.registerCallback = registerCallback;
    }

    public void setDownloadListener(NativeAdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** The app-info row asks for the privacy, permission or introduction page of the advertised app. */
    public void onViewClick(ActionTypes.ActionType type, View view) {
        // Records the action's enum constant name along with adName, which may still be null.
        adInfo.recordEvent(type.name(), adName);
    }

    /** Hands the ad's layout to the SDK, which watches it for exposure and clicks. */
    public void registerView(ViewBinder viewBinder, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        // Without a callback this overload does nothing; the SDK path is wired through
        // setRegisterCallback.
        if (registerCallback != null) {
            registerCallback.registerAd(viewBinder, clickViews, layoutParams);
        }
    }

    /** Without an SDK to watch the layout, its click views report the clicks themselves. */
    public void registerView(ViewGroup adView, List<View> clickViews, ViewGroup.LayoutParams layoutParams) {
        if (registerCallback != null) {
            // With a callback set, this overload wires nothing and clicks are left to the SDK
            // path.
            return;
        }
        for (View view : clickViews) {
            // Each listener replaces any click listener the view had, and every click calls
            // onClicked on the request, so repeated clicks each report again.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adInfo.onClicked();
                }
            });
        }
    }

    /**
     * The texts and image urls stay, so the getters still answer. Because registerCallback is now
     * null, the ViewGroup overload of registerView will wire click listeners.
     */
    public void destory() {
        nativeResponse = null;
        registerCallback = null;
        downloadListener = null;
        bigBitmap = null;
        videoView = null;
    }
}
