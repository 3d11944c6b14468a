/*
 * Builds a native ad card inside this view in one of two shapes, chosen by the style id from
 * adParam. Styles 9 to 11 get a built-in FrameLayout holding the ad model's media view and a close
 * button. Every other style inflates an XML template with a title, a description, one action
 * button and optional app-info links. loadAd builds the layout and wires listeners; showAd then
 * calls isAdReady, which sizes the card from layoutType and decides between renderAd and
 * reportEvent. The views found while building are kept in fields for the later media callbacks
 * applyBitmap and attachChildView, and close recycles the Bitmap held in cachedBitmap.
 */
package ad.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.AspectRatioFrameLayout;
import com.zm.hcddj.vivo.R;

import ad.event.AdHost;
import adsdk.ad.core.item.AdBaseItem;
import adsdk.ad.core.item.NativeAdData;
import adsdk.ad.core.item.ViewBinder;
import ad.ui.banner.NativeAdView;
import app.bitmap.cache.BitmapCache;
import app.ui.text.TextViewHelper;
import ad.util.log.Logger;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * 原生广告视图：
 *   按布局样式加载模板媒体布局或自定义xml布局，展示广告素材、文字与App信息。
 */
public class NativeAdView2 extends NativeAdView {

    /** 动作按钮 */
    public TextView actionButton;
    /** 广告图片布局 */
    public AspectRatioFrameLayout mediaLayout;
    /** 广告容器 */
    public ViewGroup container;
    /** 关闭按钮 */
    public ImageView closeButton;
    /** 标题文本 */
    public TextView titleText;
    /** 描述文本 */
    public TextView descText;
    /** 广告App名字 */
    public TextView appNameText;
    /** 广告App开发公司 */
    public TextView companyText;
    /** 广告App版本号 */
    public TextView versionText;
    /** 隐私协议 */
    public TextView privacyText;
    /** 广告App权限 */
    public TextView permissionText;
    /** 广告功能介绍 */
    public TextView introduceText;
    /** 原始布局样式ID */
    public int layoutType;
    /** 按钮横向布局容器 */
    public LinearLayout buttonRow;
    /** 广告卡片高度（像素） */
    public int cardHeight;
    /** 缓存的广告图片 */
    public Bitmap cachedBitmap;

    /**
     * The constructor body creates no child views itself; the card's views are built in loadAd.
     */
    public NativeAdView2(Context context, AdBaseItem adModel) {
        super(context, adModel);
        StringDecoder.decode(new byte[]{}, 156);
    }

    @Override
    public void loadAd() {
        // Stored in a field because isAdReady and the style 4 check in inflateLayout both read it
        // after this method returns.
        layoutType = adParam.getStyle();
        switch (layoutType) {
            // Styles 9, 10 and 11 show only the media view; any other value, including unknown
            // ones, takes the XML template path and also fills the app info.
            case 9:
            case 10:
            case 11:
                setupMedia();
                break;
            default:
                inflateLayout();
                fillAdInfo();
                break;
        }
        // Adds the whole card to the inherited childViews list once either layout exists.
        childViews.add(this);
        // Runs last because closeButton and actionButton are assigned only by the layout methods;
        // on the media path actionButton stays null, so no download button is bound.
        bindListeners();
    }

    /**
     * 设置自定义媒体布局
     * 布局结构：FrameLayout容器 → 媒体View + 关闭按钮
     */
    public final void setupMedia() {
        container = new FrameLayout(getContext());
        this.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The media id bound here is also set on mediaContainer below.
        ViewBinder.AdWrapperHandle wrapper = new ViewBinder.AdWrapperHandle(container);
        wrapper.bindMedia(R.id.media_view);
        // adConfig keeps this wrapper so showAd can later pass adConfig.getParam() to bindAdParam.
        adConfig = wrapper;

        // The button size is also used halved as the media offset, so both stay in step if it
        // changes.
        int closeBtnSize = TextViewHelper.dpToPx(getContext(), 18f);

        // When the model has no media view, the container ends up holding only the close button.
        if (adModel.getMediaView() != null) {
            View mediaView = adModel.getMediaView();
            try {
                // A View can have only one parent, so addView below would throw
                // IllegalStateException if the media view were still attached elsewhere; a failing
                // detach, such as a parent that is not a ViewGroup, is only printed.
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout mediaContainer = new FrameLayout(getContext());
            mediaContainer.setId(R.id.media_view);
            int size = ViewGroup.LayoutParams.MATCH_PARENT;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // The offset puts the button's center on the media's top-left corner: at density 2 the
            // 18dp button is 36px, so the media starts 18px right and down.
            params.topMargin = params.leftMargin = closeBtnSize / 2;
            mediaContainer.addView(mediaView);
            this.container.addView(mediaContainer, params);
        }

        // 添加关闭按钮
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeBtnParams = new FrameLayout.LayoutParams(closeBtnSize, closeBtnSize);
        closeBtnParams.gravity = Gravity.LEFT | Gravity.TOP;
        this.container.addView(closeButton, closeBtnParams);
    }

    /**
     * 加载xml布局文件
     */
    public final void inflateLayout() {
        // With a null root the template root's own XML layout params are dropped, so the
        // MATCH_PARENT params are supplied on the next line.
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.native_ad_ocean_miximv, null);
        this.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 【视图】标题/描述
        titleText = findViewById(R.id.mix_tv_tittle);
        descText = findViewById(R.id.mix_tv_desc);
        // 【视图】关闭按钮
        closeButton = findViewById(R.id.mix_img_close);
        // Raises the close button above its siblings so the media cannot cover it.
        closeButton.bringToFront();
        // 【视图】按钮行
        buttonRow = findViewById(R.id.h_btn_layout);
        mediaLayout = findViewById(R.id.media_view);
        View titleInfoLayout = findViewById(R.id.mix_title_layout);

        // 数据绑定
        ViewBinder.AdWrapperHandle wrapper = new ViewBinder.AdWrapperHandle(container);
        wrapper.bindMedia(R.id.media_view);
        wrapper.bindButtons(R.id.h_btn_layout);
        adConfig = wrapper;

        // 【常量】默认按钮文字
        String buttonLabel = StringDecoder.decode(new byte[]{}, 173);
        if (!TextUtils.isEmpty(adModel.getButtonText())) {
            buttonLabel = adModel.getButtonText();
        }
        // 【设置】标题文字
        if (!TextUtils.isEmpty(adModel.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(adModel.getTitle());
        } else {
            titleText.setVisibility(View.GONE);
        }
        // 【设置】描述文字
        if (!TextUtils.isEmpty(adModel.getDesc())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(adModel.getDesc());
        } else {
            descText.setVisibility(View.GONE);
        }
        // 【设置】默认标题文字
        if (TextUtils.isEmpty(adModel.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(StringDecryptKt.decode(new byte[]{}, 41));
        }
        // 【布局】标题区域布局参数
        ViewGroup.LayoutParams tittleParams = titleInfoLayout.getLayoutParams();
        // Style 4 uses the second button id and a full-width title area; every other style uses
        // the default button with a wrap-content title area. Only the chosen button is made
        // visible here.
        if (layoutType == 4) {
            // 【视图】横向单按钮
            actionButton = findViewById(R.id.mix_tv_btn1);
            adConfig.bindActionButton(R.id.mix_tv_btn1);
            tittleParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            // 【视图】默认单按钮
            actionButton = findViewById(R.id.mix_tv_btn);
            adConfig.bindActionButton(R.id.mix_tv_btn);
            tittleParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(buttonLabel);
        // Reassigning the params applies the changed width and requests a new layout; changing the
        // field alone would not.
        titleInfoLayout.setLayoutParams(tittleParams);

        // When the source tag equals one fixed string, the close button is right-aligned. This
        // needs its template parent to be a RelativeLayout, since the cast throws otherwise.
        String processId = adParam.getSourceTag();
        if (!TextUtils.isEmpty(processId) && StringDecoder.decode(new byte[]{}, 78).equals(processId)) {
            // 设置closeButton到右边
            RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    /**
     * 按钮监听
     */
    public final void bindListeners() {
        if (closeButton != null) {
            // Null on neither layout path, but checked because bindListeners does not depend on
            // which path ran.
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        // Setting a listener makes the card clickable, so taps on blank areas are consumed here
        // instead of reaching views behind the card.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费点击，不做处理
            }
        });
        if (actionButton != null) {
            bindDownloadButton(actionButton);
        }
    }

    /**
     * 动作按钮循环缩放动画
     */
    @Override
    public void reportEvent(AdHost adHost, String key) {
        // The base report runs first; the animation is added only when an action button exists,
        // which is never the case on the media path.
        super.reportEvent(adHost, key);
        if (actionButton == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Each of the two properties goes from 1.0 to 0.8 and back, repeating forever. They are
        // played together at 1000 ms per cycle and kept in the inherited animator field.
        ObjectAnimator animator = ObjectAnimator.ofFloat(actionButton, StringDecoder.decode(new byte[]{}, 66), 1.0f, 0.8f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(actionButton, StringDecoder.decode(new byte[]{}, 9), 1.0f, 0.8f, 1.0f);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(animator).with(animator2);
        this.animator = animatorSet;
        animatorSet.start();
    }

    /**
     * 显示广告
     */
    @Override
    public void showAd(AdHost adHost) {
        // A non-null parent means the card is already attached, so it only logs and tracks an
        // event and does not render a second time.
        if (this.getParent() != null) {
            // 正在展示
            Logger.i(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 186) + this);
            adParam.track(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 92), "", "");
            return;
        }
        // isAdReady also resizes the card as a side effect, so it runs before renderAd.
        if (isAdReady()) {
            renderAd(adHost);
        } else {
            // Only styles 9 to 11 reach this branch. It marks the ad as reported and binds the
            // wrapper's params when one exists, then reports with getAdUrl.
            reported = true;
            if (adConfig != null) {
                bindAdParam(adConfig.getParam());
            }
            reportEvent(adHost, getAdUrl());
        }
    }

    /**
     * 关闭
     */
    @Override
    public void close() {
        // The base close runs first; the null and isRecycled checks let close be called twice
        // without recycling the same Bitmap again.
        super.close();
        // 释放缓存Bitmap对象
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public String getAdUrl() {
        return StringDecryptKt.decode(new byte[]{}, 33);
    }

    @Override
    public boolean isAdReady() {
        // The card height in dp. Styles 1 to 4 give 80, 100, 120 and 150 with 2 or 3 description
        // lines; styles 9, 10 and 11 give 50, 80 and 100; any other style gives 50 with one-line
        // title and description. Only 9, 10 and 11 return false.
        int minute = 100;
        boolean isReady = false;
        switch (layoutType) {
            case 1:
                descText.setLines(2);
                minute = 80;
                isReady = true;
                break;
            case 2:
                descText.setLines(2);
                isReady = true;
                break;
            case 3:
                descText.setLines(3);
                minute = 120;
                isReady = true;
                break;
            case 4:
                descText.setLines(3);
                minute = 150;
                isReady = true;
                break;
            case 9:
                minute = 50;
                break;
            case 10:
                minute = 80;
                break;
            case 11:
                break;
            default:
                // Safe to touch here because any style outside 1 to 4 and 9 to 11 was inflated
                // from the template, so both text views exist.
                titleText.setLines(1);
                descText.setLines(1);
                minute = 50;
                isReady = true;
                break;
        }
        // For example, style 3 at density 2 gives 120dp, which is 240px, and the card is reset to
        // full width at that height.
        cardHeight = TextViewHelper.dpToPx(getContext(), minute);
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight));
        return isReady;
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.media_image);
        // For example, a 1280x720 bitmap gives about 1.78, which mediaLayout receives as its
        // ratio.
        float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        mediaLayout.setRatio(ratio);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imgParams.gravity = Gravity.CENTER;

        // The RGB_565 copy is drawn as the background and kept in cachedBitmap so close can
        // recycle it, while the image view shows the bitmap that was passed in.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.setMediaBackground(mediaLayout, cachedBitmap);
        // Added after setMediaBackground, so the full image sits above the background and its
        // shade.
        mediaLayout.addView(imageView, imgParams);
        int childCount = mediaLayout.getChildCount();
        Logger.d(StringDecryptKt.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 122) + childCount);
        // The labels go into the button row, which only the template path assigns.
        addAdLabels(buttonRow);
    }

    @Override
    public void attachChildView(View view) {
        // Video gets a fixed ratio of 1.6 instead of one measured from a bitmap.
        mediaLayout.setRatio(1.6f); // 视频固定宽高比1.6
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoParams.rightMargin = TextViewHelper.dpToPx(getContext(), 4f);
        videoParams.gravity = Gravity.CENTER;
        // The model's big bitmap, if any, becomes the background beneath the video, which is added
        // after it with a 4dp right margin.
        this.setMediaBackground(mediaLayout, adModel.getBigBitmap());
        mediaLayout.addView(view, videoParams);
        Logger.d(StringDecryptKt.decode(new byte[]{}, 227), StringDecryptKt.decode(new byte[]{}, 244));
        addAdLabels(buttonRow);
    }

    public final void setMediaBackground(final AspectRatioFrameLayout content, final Bitmap bitmap) {
        // Three cases: a given bitmap is drawn at once under a shade; with no bitmap but an image
        // URL, an empty image and the shade are added now and filled when loading ends; with
        // neither, only a solid colour is set.
        if (bitmap != null) {
            Logger.d(StringDecoder.decode(new byte[]{}, 66), StringDecryptKt.decode(new byte[]{}, 182));
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            ImageView backgroundImage = createImageView(getContext(), bitmap);
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            content.addView(backgroundImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView blackShade = new ImageView(getContext());
            blackShade.setScaleType(ImageView.ScaleType.FIT_XY);
            blackShade.setImageResource(R.drawable.native_black_shade);
            content.addView(blackShade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Logger.d(StringDecryptKt.decode(new byte[]{}, 53), StringDecryptKt.decode(new byte[]{}, 30));
                final ImageView backgroundImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams backgroundImageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                backgroundImageParams.gravity = Gravity.CENTER;
                content.addView(backgroundImage, backgroundImageParams);

                ImageView blackShade = new ImageView(getContext());
                blackShade.setScaleType(ImageView.ScaleType.FIT_XY);
                blackShade.setImageResource(R.drawable.native_black_shade);
                content.addView(blackShade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // The callback fills the image view created above. A null adParam makes it return
                // without changing any views, and a null bitmap or a load error falls back to a
                // solid colour.
                loadImage(imageUrl, new BitmapCache.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, final Bitmap bitmap) {
                        if (adParam == null) {
                            Logger.i(StringDecoder.decode(new byte[]{}, 184), StringDecryptKt.decode(new byte[]{}, 95));
                            return;
                        }
                        if (bitmap == null) {
                            Logger.e(StringDecryptKt.decode(new byte[]{}, 167), StringDecryptKt.decode(new byte[]{}, 63));
                            content.setBackgroundColor(Color.parseColor(StringDecryptKt.decode(new byte[]{}, 78)));
                            return;
                        }
                        Logger.e(StringDecryptKt.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 190));
                        // The loaded bitmap replaces the cached one, so close will recycle this
                        // bitmap.
                        cachedBitmap = bitmap;
                        backgroundImage.setImageBitmap(cachedBitmap);
                    }

                    @Override
                    public void onLoadError(String url, String errorMsg) {
                        if (adParam == null) {
                            Logger.i(StringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 155));
                            return;
                        }
                        Logger.e(StringDecoder.decode(new byte[]{}, 162), StringDecryptKt.decode(new byte[]{}, 247) + errorMsg);
                        content.setBackgroundColor(Color.parseColor(StringDecryptKt.decode(new byte[]{}, 33)));
                    }
                });
            } else {
                Logger.d(StringDecryptKt.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 63));
                content.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 219)));// 纯色背景
            }
        }
        Logger.e(StringDecryptKt.decode(new byte[]{}, 174), StringDecryptKt.decode(new byte[]{}, 71));
    }

    // ================================= 自定义布局样式 ================================
    public final void fillAdInfo() {
        // The Throwable catch means a template without one of these ids leads to a logged error,
        // not a crash, though views set before the failure keep their changes.
        try {
            String adName = adModel.getAdName();
            // The info area is filled only when the model has an app name; otherwise it is left as
            // the template declares it.
            if (!TextUtils.isEmpty(adName)) {
                // 【视图】广告App信息区域
                RelativeLayout infoLayout = findViewById(R.id.ad_info_layout);
                // 【视图】广告App名字
                appNameText = findViewById(R.id.ad_app_name);
                // 【视图】广告App开发公司
                companyText = findViewById(R.id.ad_company);
                // 【视图】广告App版本号
                versionText = findViewById(R.id.ad_app_version);
                // 【视图】隐私协议
                privacyText = findViewById(R.id.ad_privacy);
                // 【视图】广告App权限
                permissionText = findViewById(R.id.ad_permission);
                // 【视图】广告功能介绍
                introduceText = findViewById(R.id.ad_introduce);

                infoLayout.setVisibility(View.VISIBLE);
                String adCompany = adModel.getAdCompany();
                String adVersion = adModel.getAdVersion();
                appNameText.setText(adName);
                companyText.setText(adCompany);
                versionText.setText(adVersion);
                Logger.i(StringDecoder.decode(new byte[]{}, 96),
                        StringDecryptKt.decode(new byte[]{}, 157) + adName + StringDecryptKt.decode(new byte[]{}, 237) + adCompany
                                + StringDecoder.decode(new byte[]{}, 11) + adVersion);
                // 隐私协议
                privacyText.setText(StringDecryptKt.decode(new byte[]{}, 223));
                // Each of the three links forwards the tapped view to the ad model with its own
                // action type through the private handlers below.
                privacyText.setOnClickListener(view -> onPrivacyClick(view));
                permissionText.setText(StringDecryptKt.decode(new byte[]{}, 164));
                permissionText.setOnClickListener(view -> onPermissionClick(view));
                introduceText.setText(StringDecryptKt.decode(new byte[]{}, 28));
                introduceText.setOnClickListener(view -> onIntroduceClick(view));
            } else {
                Logger.i(StringDecryptKt.decode(new byte[]{}, 10), StringDecryptKt.decode(new byte[]{}, 144));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 217) + e);
        }
    }

    // 查看广告隐私协议
    private void onPrivacyClick(View view) {
        // The ad model receives the tapped view along with the action type.
        adModel.onViewClick(NativeAdData.ActionTypes.ActionType.PRIVACY, view);
    }

    // 查看广告appPermission
    private void onPermissionClick(View view) {
        adModel.onViewClick(NativeAdData.ActionTypes.ActionType.PERMISSION, view);
    }

    // 查看广告功能介绍
    private void onIntroduceClick(View view) {
        adModel.onViewClick(NativeAdData.ActionTypes.ActionType.INTRODUCE, view);
    }

}
