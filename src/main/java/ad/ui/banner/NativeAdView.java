/*
 * Shows one native ad from adModel inside an AdContainerView. prepareAd picks the content: the
 * ad's own media view, a cached big bitmap, or an image fetched through BitmapCache. It sets
 * reported once the content is attached. After that, renderAd or the image-load callback binds the
 * view through bindAdParam and calls reportEvent. reportEvent refreshes adParam and hands this
 * view to the given AdHost, or to AdManager when no host is given. The state it uses (adModel,
 * adParam, adConfig, childViews, reported) comes from AdContainerView.
 */
package ad.ui.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zm.hcddj.vivo.R;

import java.util.List;

import app.bitmap.cache.BitmapCache;
import app.ui.text.TextViewHelper;
import ad.util.log.Logger;
import ad.event.AdHost;
import ad.event.AdInfo;
import ad.event.AdManager;
import adsdk.ad.core.item.AdBaseItem;
import adsdk.ad.core.item.NativeAdData;
import adsdk.ad.core.item.ViewBinder;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * Declares no fields of its own; every method here reads or writes the state it inherits from
 * AdContainerView.
 */
public abstract class NativeAdView extends AdContainerView {
    public NativeAdView(@NonNull Context context, AdBaseItem adImage) {
        this(context, null, adImage);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdBaseItem adImage) {
        this(context, attrs, 0, adImage);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdBaseItem adImage) {
        super(context, attrs, defStyleAttr, adImage);
        // With no host at construction, prepareAd gets null, so an image that finishes loading
        // later is reported through AdManager instead of a host.
        if (isAdReady()) {
            prepareAd(null);
        }
    }

    /**
     * 获取间隔参数，小于 0 时返回 1000
     *
     * @param ad 广告信息
     * @return 间隔
     */
    public int getDelayMillis(AdInfo ad) {
        int param = ad.getIntParam(StringDecryptKt.decrypt2(new byte[]{}, 115));
        // Only negative values are replaced, so -5 gives 1000, 0 stays 0 and 300 stays 300.
        return param < 0 ? 1000 : param;
    }

    public String getImageUrl() {
        if (adModel != null) {
            List<String> dinfoList = adModel.getImageList();
            if (dinfoList != null && dinfoList.size() > 0) {
                // Returns the first entry that is neither null nor empty, so ["", "b"] gives "b".
                for (String str : dinfoList) {
                    if (!TextUtils.isEmpty(str)) {
                        return str;
                    }
                }
            }
            // Reached when the image list is null, has no entries, or holds only empty strings;
            // the icon URL may itself be null or empty.
            return adModel.getIconUrl();
        }
        return null;
    }

    /**
     * 更新参数状态并将视图添加到宿主
     *
     * @param ad 广告宿主，为空时交给 AdManager
     */
    @Override
    public void reportEvent(AdHost ad, String pl) {
        // Runs reset and then load before the status is read, so the check sees freshly loaded
        // values rather than those from an earlier call.
        if (adParam != null) {
            adParam.reset();
            adParam.load();
            if (adParam.getStatus() != -1) {
                // retry runs only when all four comparisons fail; equalsIgnoreCase returns false
                // for a null argument, so a missing parameter counts as not matching.
                if (!StringDecryptKt.decrypt2(new byte[]{}, 43).equalsIgnoreCase(adParam.getStringParam(StringDecoder.decode(new byte[]{}, 35)))
                        && !StringDecoder.decode(new byte[]{}, 124).equalsIgnoreCase(adParam.getStringParam(StringDecryptKt.decrypt2(new byte[]{}, 164)))
                        && !StringDecoder.decode(new byte[]{}, 190).equalsIgnoreCase(adParam.getStringParam(StringDecoder.decode(new byte[]{}, 149)))
                        && !StringDecryptKt.decrypt2(new byte[]{}, 146).equalsIgnoreCase(adParam.getStringParam(StringDecryptKt.decrypt2(new byte[]{}, 169)))) {
                    adParam.retry();
                }
            } else {
                // A status of -1 skips the retry check and reports an ERROR with the ad platform
                // instead.
                AdInfo.report(adParam.getStringParam(StringDecryptKt.decrypt2(new byte[]{}, 227)), AdInfo.AdReportType.ERROR, adParam.getAdPlatform());
            }
        }
        // The view is added whatever the parameter outcome; exceptions from the host or AdManager
        // are logged, so reportEvent itself does not throw them.
        try {
            if (ad != null) {
                ad.addADView(this, pl);
            } else {
                AdManager.instance().addViewWithType(this, pl);
            }
        } catch (Exception e) {
            Logger.e(StringDecryptKt.decrypt2(new byte[]{}, 124), StringDecryptKt.decrypt2(new byte[]{}, 242), e);
        }
    }

    /**
     * 生成信息流
     * @param context 上下文
     * @param bitmap  位图
     * @return 信息流图片
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the view's bounds and crops whatever overflows, keeping the bitmap's
        // aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The tag string lets other code find this image view with findViewWithTag.
        imageView.setTag(StringDecryptKt.decrypt2(new byte[]{}, 111));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // With no bitmap, a solid background colour stands in as a placeholder.
            imageView.setBackgroundColor(Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 71)));
        }
        return imageView;
    }

    public void addAdLabels(LinearLayout topLayout) {
        if (adModel == null) return;
        // The source label is added only when adModel has a non-empty ad source.
        if (!TextUtils.isEmpty(adModel.getAdSource())) {
            TextView sourceView = new TextView(getContext());
            sourceView.setId(R.id.tv_source);
            sourceView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 78)));
            sourceView.setText(adModel.getAdSource());
            sourceView.setPadding(TextViewHelper.dpToPx(getContext(), 5), 0, TextViewHelper.dpToPx(getContext(), 5), 0);
            sourceView.setGravity(Gravity.CENTER);
            sourceView.setTextColor(Color.WHITE);
            sourceView.setTextSize(10);
            sourceView.setText(adModel.getAdSource());
            topLayout.addView(sourceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int logoHeight = TextViewHelper.dpToPx(getContext(), 15);
        ImageView logoView = new ImageView(getContext());
        int logoWidth;
        if (adModel.getAdLogo() != null) {
            // Keeps the logo's aspect ratio at a 15 dp height; a 60x20 px bitmap at 45 px height
            // gives 60*45/20 = 135 px, with integer division truncating any remainder.
            logoWidth = adModel.getAdLogo().getWidth() * logoHeight / adModel.getAdLogo().getHeight();
            logoView.setImageBitmap(adModel.getAdLogo());
        } else {
            // Without a logo bitmap, a bundled drawable is shown at a fixed 30 dp width.
            logoWidth = TextViewHelper.dpToPx(getContext(), 30);
            logoView.setImageResource(R.drawable.ejs);
        }
        logoView.setId(R.id.jx2);
        LinearLayout.LayoutParams logoViewLp = new LinearLayout.LayoutParams(logoWidth, TextViewHelper.dpToPx(getContext(), 15));
        logoViewLp.leftMargin = TextViewHelper.dpToPx(getContext(), 10);
        topLayout.addView(logoView, logoViewLp);
    }

    @Override
    public void prepareAd(AdHost ad) {
        // The media view takes priority over any image, and the method returns before an image URL
        // is even computed.
        View ads = adModel.getMediaView();
        if (ads != null) {
            // A View can have only one parent, and adding it while attached elsewhere throws
            // IllegalStateException, so it is detached first.
            if (ads.getParent() != null) {
                ((ViewGroup) ads.getParent()).removeView(ads);
            }
            // Setting reported marks the content as ready, which lets renderAd bind the view and
            // call reportEvent.
            this.reported = true;
            attachChildView(ads);
            return;
        }
        final String url = getImageUrl();
        // A big bitmap already stored on the model, for example by an earlier load, is reused
        // without loading the image again.
        if (adModel.getBigBitmap() != null) {
            this.reported = true;
            applyBitmap(adModel.getBigBitmap());
        } else if (TextUtils.isEmpty(url)) {
            // No URL leaves reported false, so a later renderAd does nothing; the failure is
            // tracked, or reported as a warning when status is -1.
            if (adParam.getStatus() != -1) {
                adParam.trackError(StringDecryptKt.decrypt2(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 234), "", "");
            } else {
                AdInfo.report(adParam.getStringParam(StringDecoder.decode(new byte[]{}, 224)), AdInfo.AdReportType.WARNING, adParam.getAdPlatform());
            }
        } else {
            //加载图片
            loadImage(url, new BitmapCache.LoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    // adParam may have been cleared before the load finished; in that case only a
                    // warning is logged and nothing is shown.
                    if (adParam == null) {
                        Logger.w(StringDecoder.decode(new byte[]{}, 121), StringDecryptKt.decrypt2(new byte[]{}, 19));
                    } else {
                        if (bitmap == null) {
                            adParam.trackError(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 127), "", "");
                        } else if (bitmap.isRecycled()) {
                            adParam.trackError(StringDecryptKt.decrypt2(new byte[]{}, 202), StringDecryptKt.decrypt2(new byte[]{}, 22), "", "");
                        } else {
                            // Storing the bitmap on the model means a later prepareAd takes the
                            // cached branch above.
                            adModel.setBigBitmap(bitmap);
                            reported = true;
                            applyBitmap(bitmap);
                            if (adConfig != null) {
                                bindAdParam(adConfig.getBinder());
                            }
                            // The callback binds and reports on its own, because renderAd may
                            // already have run while reported was still false.
                            reportEvent(ad, getAdUrl());
                        }
                    }
                }

                @Override
                public void onLoadError(String url, String error) {
                    if (adParam == null) {
                        Logger.w(StringDecryptKt.decrypt2(new byte[]{}, 209), StringDecryptKt.decrypt2(new byte[]{}, 44));
                    } else {
                        if (adParam.getStatus() != -1) {
                            adParam.trackError(StringDecryptKt.decrypt2(new byte[]{}, 171), error, "", "");
                        } else {
                            AdInfo.report(adParam.getStringParam(StringDecryptKt.decrypt2(new byte[]{}, 190)), AdInfo.AdReportType.WARNING, adParam.getAdPlatform());
                        }
                    }
                }
            });
        }
    }

    /**
     * Each download callback ignores a null button, so passing null registers the listener without
     * any visible effect.
     */
    public void bindDownloadButton(final TextView downloadButton) {
        adModel.setDownloadListener(new NativeAdData.NativeAdDownloadListener() {
            @Override
            public void appInstalled() {
                if (downloadButton != null) {
                    downloadButton.setText(StringDecryptKt.decrypt2(new byte[]{}, 7));
                }
            }

            @Override
            public void downloadActive(int process) {
                if (downloadButton != null) {
                    // The progress value is placed between two fixed strings to build the button
                    // text.
                    downloadButton.setText(StringDecoder.decode(new byte[]{}, 217) + process + StringDecryptKt.decrypt2(new byte[]{}, 221));
                }
            }

            @Override
            public void downloadFailed(int process, String error) {
                // After a failure, the model's own button text is restored, but only when it is
                // non-empty; otherwise the last progress text stays.
                if (downloadButton != null && !TextUtils.isEmpty(adModel.getButtonText())) {
                    downloadButton.setText(adModel.getButtonText());
                }
            }

            @Override
            public void downloadFinished() {
                if (downloadButton != null) {
                    downloadButton.setText(StringDecoder.decode(new byte[]{}, 142));
                }
            }
        });
    }

    @Override
    public void renderAd(AdHost ad) {
        // Does nothing until prepareAd has attached content; otherwise binding and reporting
        // happen in the image-load callback.
        if (reported) {
            if (adConfig != null) {
                bindAdParam(adConfig.getBinder());
            }
            reportEvent(ad, getAdUrl());
        }
    }

    public void loadImage(String url, BitmapCache.LoadCallback callback) {
        // Loads through the shared BitmapCache instance, so results are cached across views.
        BitmapCache.sharedInstance().load2(getContext(), url, callback);
    }

    @Override
    public void bindAdParam(ViewBinder viewBinder) {
        try {
            // This registration needs the view's layout params to be FrameLayout.LayoutParams; a
            // failed cast is caught here.
            adModel.registerView(viewBinder, this.childViews,
                    (FrameLayout.LayoutParams) viewBinder.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.e(StringDecryptKt.decrypt2(new byte[]{}, 90), StringDecryptKt.decrypt2(new byte[]{}, 107), e);
        }
        try {
            // The second registration uses a different overload and needs the view to be a
            // ViewGroup; it sits in its own try block, so a failure in the first attempt does not
            // stop it.
            adModel.registerView((ViewGroup) viewBinder.getView(), this.childViews,
                    viewBinder.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.e(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 134), e);
        }
    }
}
