/*
 * Builds a native ad popup card. loadAd picks one of seven layouts by the ad's layout type,
 * inflates it, fills the title, description, button, icon and optional app-info block from the ad
 * model, registers those views with a ViewBinder handle and adds the content as a full-size child.
 * isAdReady relies on the fields loadAd set: it sizes and positions the card from numeric config
 * entries, scales fonts and the button per layout, and writes the card size and margins back into
 * the ad params. attachChildView and applyBitmap put the ad media over a background and mask
 * inside the aspect-ratio container. The close button stays invisible until reportEvent shows it,
 * and close recycles the background bitmap.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.widget.AspectRatioFrameLayout;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.zm.hcddj.vivo.R;

import app.sdk.bridge.AppSdk;
import app.bitmap.cache.BitmapCache;
import app.ui.text.TextViewHelper;
import ad.util.net.DensityUtil2;
import ad.util.log.IntPair;
import ad.util.log.Logger;
import ad.event.AdHost;
import ad.event.AdInfo;
import ad.event.AdManager;
import adsdk.ad.core.item.AdBaseItem;
import adsdk.ad.core.item.NativeAdData;
import adsdk.ad.core.item.ViewBinder;
import ad.ui.banner.NativeAdView;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class NativeAdPopupView extends NativeAdView {
    /**
     * Root inflated by loadAd; every later findViewById lookup in this class searches inside it.
     */
    public ViewGroup contentView;
    public AspectRatioFrameLayout container;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public ImageView iconView;
    public ImageView closeView;
    public LinearLayout buttonBar; // 按钮栏容器
    public TextView nameView;
    public TextView companyView;
    public TextView versionView;
    public TextView privacyView;
    public TextView permissionView;
    public TextView introduceView;
    /**
     * Filled from the default display's metrics in loadAd; isAdReady uses them for vertical
     * clipping and for the full-screen layout type 1.
     */
    public int screenWidth, screenHeight;
    /**
     * Set either by applyBitmap to a mutable RGB_565 copy or by the background load callback;
     * close recycles it and clears the field.
     */
    public Bitmap backgroundBitmap;
    /**
     * Parsed in isAdReady, possibly shrunk to fit the screen, then reported through
     * adParam.putParam together with cardHeight, marginLeft and marginTop.
     */
    public int cardWidth;
    public int cardHeight;
    public int marginTop;
    public int marginLeft;
    /**
     * After chooseLayout this is always in 0..6, since unknown values are reset to 0; isAdReady
     * branches on it for sizing.
     */
    public int layoutType;
    public int layoutRes;

    public NativeAdPopupView(@NonNull Context context, @NonNull AdBaseItem building) {
        super(context, building);
    }

    /**
     * These static accessors let the anonymous callbacks below read and write this view's fields
     * through an explicit instance reference.
     */
    public static AdInfo getAdInfo(NativeAdPopupView view) {
        return view.adParam;
    }

    public static Bitmap getBackgroundBitmap(NativeAdPopupView view) {
        return view.backgroundBitmap;
    }

    public static Bitmap setBackgroundBitmap(NativeAdPopupView view, Bitmap bitmap) {
        view.backgroundBitmap = bitmap;
        return bitmap;
    }

    /**
     * Writes the inherited bitmap field, which the icon callback then reads back to set the icon
     * image.
     */
    public static Bitmap setIconBitmap(NativeAdPopupView view, Bitmap bitmap) {
        view.bitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getIconBitmap(NativeAdPopupView view) {
        return view.bitmap;
    }

    public static ImageView getIconView(NativeAdPopupView view) {
        return view.iconView;
    }

    public static ImageView getCloseView(NativeAdPopupView view) {
        return view.closeView;
    }

    /**
     * Only when the ad has a non-empty name is the app-info block shown and filled with name,
     * company and version. The three link views get fixed labels and forward clicks to
     * adModel.onViewClick with their action type. A Throwable from any step, such as a null view
     * when the inflated layout lacks one of these ids, is logged and swallowed, so loadAd goes on.
     */
    public final void bindAdInfo() {
        try {
            String adName = adModel.getAdName();
            if (!TextUtils.isEmpty(adName)){
                RelativeLayout adInfoContainer =contentView.findViewById(R.id.hrs);
                nameView = contentView.findViewById(R.id.ad_app_name);
                companyView = contentView.findViewById(R.id.ad_company);
                versionView = contentView.findViewById(R.id.ad_app_version);
                privacyView = contentView.findViewById(R.id.ad_privacy);
                permissionView = contentView.findViewById(R.id.ad_permission);
                introduceView = contentView.findViewById(R.id.ad_introduce);
                adInfoContainer.setVisibility(VISIBLE);
                String adCompany = adModel.getAdCompany();
                String adVersion = adModel.getAdVersion();

                nameView.setText(adName);
                companyView.setText(adCompany);
                versionView.setText(adVersion);
                Logger.info(StringDecoder.decrypt(new byte[]{}, 1),
                        StringDecoder.decrypt(new byte[]{}, 21) + adName + StringDecryptKt.decrypt2(new byte[]{}, 93) + adCompany + StringDecryptKt.decrypt2(new byte[]{}, 171) + adVersion);

                // Each link view gets a fixed label from StringDecoder rather than text from the
                // ad model.
                privacyView.setText(StringDecoder.decrypt(new byte[]{}, 250));
                privacyView.setOnClickListener(v -> onPrivacyClick(v));

                permissionView.setText(StringDecryptKt.decrypt2(new byte[]{}, 186));
                permissionView.setOnClickListener(v -> onPermissionClick(v));

                introduceView.setText(StringDecryptKt.decrypt2(new byte[]{}, 238));
                introduceView.setOnClickListener(v -> onIntroduceClick(v));
            } else  {
                Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 174),
                        StringDecryptKt.decrypt2(new byte[]{}, 218));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.warn(StringDecryptKt.decrypt2(new byte[]{}, 136),
                    StringDecryptKt.decrypt2(new byte[]{}, 198) + e);
        }
    }

    /**
     * Each click handler passes the clicked view along with the action type matching its link.
     */
    private void onPrivacyClick(View view) {
        // 处理隐私政策点击事件
        adModel.onViewClick(NativeAdData.ActionTypes.ActionType.PRIVACY, view);
    }

    private void onPermissionClick(View view) {
        // 处理权限说明点击事件
        adModel.onViewClick(NativeAdData.ActionTypes.ActionType.PERMISSION, view);
    }

    private void onIntroduceClick(View view) {
        // 处理应用介绍点击事件
        adModel.onViewClick(NativeAdData.ActionTypes.ActionType.INTRODUCE, view);
    }

    /**
     * Maps the layout type from adParam to a layout resource. Any value outside 0 to 6 uses the
     * type 0 layout and also resets layoutType to 0, so isAdReady's size branches treat it exactly
     * like type 0.
     */
    public final void chooseLayout() {
        layoutType = adParam.getLayoutType();
        switch (layoutType) {
            case 0:
                layoutRes = R.layout.teq;
                break;
            case 1:
                layoutRes = R.layout.t_w;
                break;
            case 2:
                layoutRes = R.layout.wda;
                break;
            case 3:
                layoutRes = R.layout.ezs;
                break;
            case 4:
                layoutRes = R.layout.kif;
                break;
            case 5:
                layoutRes = R.layout.tis;
                break;
            case 6:
                layoutRes = R.layout.vk6;
                break;
            default:
                layoutRes = R.layout.teq;
                layoutType = 0;
                break;
        }
    }

    /**
     * The background and mask are added to the container before the child, so the child draws on
     * top of them. The child spans the container width, wraps its height and is centred. When the
     * model has no big bitmap, setupBackground falls back to a URL load or a plain colour.
     */
    @Override
    public void attachChildView(View child) {
        // 设置背景图或背景色
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setupBackground(container, adModel.getBigBitmap());
        container.addView(child, params);
        // 使用基类方法添加广告标签
        addAdLabels(buttonBar);
    }

    @Override
    public void loadAd() {
        // Must run first, because the inflation below uses the layoutRes it picks.
        chooseLayout();
        WindowManager wm = (WindowManager) getContext().getSystemService(StringDecryptKt.decrypt2(new byte[]{}, 89));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Screen size comes from the window's display here, while isAdReady takes its device size
        // separately from DeviceUtil.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Inflated with no parent, so the root's own layout params are not applied; the addView at
        // the end supplies match_parent params instead.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, null);
        closeView = contentView.findViewById(R.id.close_view);
        container = contentView.findViewById(R.id.r35);
        descView = contentView.findViewById(R.id.pj4);
        buttonView = contentView.findViewById(R.id.ssr);
        iconView = contentView.findViewById(R.id.ea6);
        titleView = contentView.findViewById(R.id.title_text);
        buttonBar = contentView.findViewById(R.id.mm3); // 获取按钮栏引用
        View container2 = contentView.findViewById(R.id.fkf);
        // Runs after the lookups above because it searches contentView for the app-info views.
        bindAdInfo();
        // 在View创建后设置ViewBinder
        ViewBinder.AdWrapperHandle adConfig = new ViewBinder.AdWrapperHandle(contentView);
        adConfig.bindContainer(R.id.r35);
        adConfig.bindButtonBar(R.id.mm3); // 绑定广告标签栏
        this.adConfig = adConfig;
        if (iconView != null){
            adConfig.bindIcon(iconView.getId());
        }

        container.setMode(1);
        // Both containers go into childViews, the same list the button joins below as a clickable
        // view.
        childViews.add(container2);
        childViews.add(container);

        // The icon loads only when the layout has an icon view and the model has a URL. A load
        // error is ignored, so the icon keeps whatever the layout shows by default.
        if (iconView != null && !TextUtils.isEmpty(adModel.getIconUrl())){
            loadImage(adModel.getIconUrl(), new BitmapCache.LoadCallback() {

                @Override
                public void onBitmapLoaded(String key, Bitmap bitmap) {
                    // A null adParam means the view no longer has ad info, so a late bitmap is
                    // dropped instead of being applied.
                    if (getAdInfo(NativeAdPopupView.this) == null) {
                        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 235),
                                StringDecryptKt.decrypt2(new byte[]{}, 57));
                        return;
                    }
                    setIconBitmap(NativeAdPopupView.this, bitmap);
                    NativeAdPopupView.getIconView(NativeAdPopupView.this).setImageBitmap(NativeAdPopupView.getIconBitmap(NativeAdPopupView.this));
                }

                @Override
                public void onLoadError(String url, String error) {
                }
            });
        }
        String theTitle;
        String theDesc;
        String theButton;

        // Missing texts fall back: the title and button use fixed texts from StringDecoder, while
        // the description falls back to empty.
        if (!TextUtils.isEmpty(adModel.getTitle())) {
            theTitle = adModel.getTitle();
        } else {
            theTitle = StringDecoder.decrypt(new byte[]{}, 24);
        }
        if (!TextUtils.isEmpty(adModel.getDesc())) {
            theDesc = adModel.getDesc();
        } else {
            theDesc = "";
        }
        if (!TextUtils.isEmpty(adModel.getButtonText())) {
            theButton = adModel.getButtonText();
        } else {
            theButton = StringDecoder.decrypt(new byte[]{}, 57);
        }
        if (titleView != null) {
            // 设置标题文本
            titleView.setText(theTitle);
            this.adConfig.bindTitle(titleView.getId());
        }
        // The description view shows the description when it is non-empty and otherwise the title.
        // For example, with an empty description and the title "Game", descView shows "Game".
        // theTitle is reused as the text to show, after the title view has already been set.
        if (!TextUtils.isEmpty(theDesc) || !TextUtils.isEmpty(theTitle)) {
            if (!TextUtils.isEmpty(theDesc)) {
                theTitle = theDesc;
            }
            if (descView != null) {
                descView.setVisibility(VISIBLE);
                descView.setText(theTitle);
                this.adConfig.bindDesc(descView.getId());
            }
        }

        if (buttonView != null) {
            //将按钮添加为可点击视图
            childViews.add(buttonView);
            buttonView.setText(theButton);
            //使用ViewBinder设置按钮
            this.adConfig.bindButton(R.id.ssr);
        }

        // Kept hidden here; reportEvent makes it visible, either at once or after a delay.
        closeView.setVisibility(INVISIBLE);
        bindClickListeners();

        FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        wrapParams.gravity = Gravity.CENTER; // 设置子View在父容器中的居中位置
        addView(contentView, wrapParams);
    }

    /**
     * Taps on the popup background are consumed by an empty listener. The close view ends the
     * popup through close(), and the button, if present, is wired as a download button by the base
     * class.
     */
    public final void bindClickListeners() {
        // 拦截点击，避免传递到下层
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        if (buttonView != null) {
            bindDownloadButton(buttonView);
        }

    }

    /**
     * Wraps the bitmap in a FIT_CENTER image with id h75. Images narrower or shorter than 150 px
     * keep their own size instead of filling the container: 120x400 stays 120x400 centred, while
     * 300x200 fills the container.
     */
    @Override
    public void applyBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.h75);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        wrapParams.gravity = Gravity.CENTER; // 设置子View在父容器中的居中位置
        if (width < 150||height < 150){
            wrapParams.width = width;
            wrapParams.height = height;
        }
        Logger.warn(StringDecryptKt.decrypt2(new byte[]{}, 165),
                StringDecryptKt.decrypt2(new byte[]{}, 51) + layoutType + StringDecoder.decrypt(new byte[]{}, 13) + container.getRatio());
        // A mutable RGB_565 copy becomes the background under the image; close recycles this copy,
        // not the bitmap that was passed in.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // 设置背景图或背景色
        setupBackground(container, backgroundBitmap);
        // The order is background and mask first, then the image, then the labels, so the image
        // draws above the mask.
        container.addView(imageView, wrapParams);
        // 使用基类方法添加广告标签
        addAdLabels(buttonBar);
    }

    @Override
    public String getAdUrl() {
        // Returns a fixed string that does not depend on the ad model.
        return StringDecoder.decrypt(new byte[]{}, 127);
    }

    /**
     * Reads fields that loadAd set, such as the views, layoutType and screen size, so loadAd must
     * run first. Every Integer.parseInt on a config entry throws on a missing or non-numeric
     * value. That exception, like any other in this method outside the inner try, lands in the
     * outer catch, which reports an error and returns false.
     */
    @Override
    public boolean isAdReady() {
        try {
            Logger.warn(StringDecoder.decrypt(new byte[]{}, 170), StringDecryptKt.decrypt2(new byte[]{}, 215) + adParam.getAdId());

            // Device size from DeviceUtil drives the percent positioning and the fallback square
            // side, while screenWidth and screenHeight drive the clipping below.
            IntPair size = DeviceUtil.getScreenSize(AdManager.instance().getApplication());
            int deviceWidth = size.getFirst();
            int deviceHeight = size.getSecond();

            int customCardWidth = Integer.parseInt(adParam.getConfig(StringDecoder.decrypt(new byte[]{}, 210)));
            int customCardHeight = Integer.parseInt(adParam.getConfig(StringDecoder.decrypt(new byte[]{}, 90)));

            FrameLayout.LayoutParams containerLayoutParams ;
            // True only when one of the custom sizes is 0 and the app context is in portrait; it
            // picks which device side the fallback square uses.
            boolean isVertical = (customCardWidth == 0 || customCardHeight == 0) && DensityUtil2.isPortrait(AppSdk.getInstance().getContext());

            // 计算指定坐标参数
            Pair<Integer, Integer> position = PopupAdView.parseWeightedPosition(
                    adParam.getConfig(StringDecoder.decrypt(new byte[]{}, 58)));
            int centerXPercent = position.first;
            int centerYPercent = position.second;
            // One percent of each device side in pixels; for example, a 1080 px wide device gives
            // 10.8 px per percent.
            float widthScale = deviceWidth / 100.0F;
            float heightScale = deviceHeight / 100.0F;

            // These two entries become the margins finally applied at the end of the method, while
            // marginLeft and marginTop are the values reported back.
            int leftMargin = Integer.parseInt(adParam.getConfig(StringDecryptKt.decrypt2(new byte[]{}, 60)));
            int topMargin = Integer.parseInt(adParam.getConfig(StringDecoder.decrypt(new byte[]{}, 52)));

            cardWidth = Integer.parseInt(adParam.getConfig(StringDecoder.decrypt(new byte[]{}, 124)));
            marginLeft = Integer.parseInt(adParam.getConfig(StringDecoder.decrypt(new byte[]{}, 61)));
            marginTop = Integer.parseInt(adParam.getConfig(StringDecryptKt.decrypt2(new byte[]{}, 98)));

            // The card is treated as a square, so its bottom edge is its width plus the top
            // margin. For example, screenHeight 2000, marginTop 1600 and cardWidth 600 give 2200 >
            // 2000. The card then shrinks to 400 and, on a 1080 px screen, marginLeft becomes
            // (1080 - 400) / 2 = 340, centring it horizontally.
            int cardBottom = cardWidth + marginTop;
            if (cardBottom > screenHeight) {
                //widget剪切处理
                cardWidth = screenHeight - marginTop;
                marginLeft = (screenWidth - cardWidth) / 2;
            } else if (marginTop > screenHeight) {
                // Reports the error, clears the reported flag and tells the caller the ad is not
                // ready.
                adParam.reportError(StringDecryptKt.decrypt2(new byte[]{}, 36), StringDecoder.decrypt(new byte[]{}, 135), "", "");
                reported = false;
                return false;
            }

            cardHeight = cardWidth;
            // A zero card width falls back to a square whose side is the device width when
            // isVertical and the device height otherwise. It then relies on the layout listener to
            // place the card.
            if (cardWidth != 0 && cardHeight != 0) {
                containerLayoutParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);
            } else {
                containerLayoutParams = isVertical ? new FrameLayout.LayoutParams(deviceWidth, deviceWidth)
                        : new FrameLayout.LayoutParams(deviceHeight, deviceHeight);
                // 添加全局布局监听器以获取实际尺寸
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int lastHeight = 0;
                    public int lastWidth = 0;
                    public int leftM;
                    public int topM;

                    @Override
                    public void onGlobalLayout() {
                        // Comparing with the last size avoids setting layout params on every pass,
                        // since each setLayoutParams triggers another layout pass.
                        if (lastHeight != getHeight() || lastWidth != getWidth()) { // 避免重复调用
                            int xDim;
                            int yDim;
                            lastHeight = getHeight();
                            lastWidth = getWidth();

                            Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 142), StringDecryptKt.decrypt2(new byte[]{}, 18) + getAdInfo(NativeAdPopupView.this).getType() + this);
                            Logger.debug(StringDecoder.decrypt(new byte[]{}, 245), StringDecoder.decrypt(new byte[]{}, 115) + deviceWidth);
                            Logger.debug(StringDecoder.decrypt(new byte[]{}, 130), StringDecryptKt.decrypt2(new byte[]{}, 231) + deviceHeight);
                            Logger.debug(StringDecoder.decrypt(new byte[]{}, 181), StringDecoder.decrypt(new byte[]{}, 51) + centerXPercent);
                            Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 212), StringDecoder.decrypt(new byte[]{}, 18) + centerYPercent);
                            Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 115), StringDecryptKt.decrypt2(new byte[]{}, 197) + lastWidth);
                            Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 27), StringDecryptKt.decrypt2(new byte[]{}, 17) + lastHeight);

                            // With no position configured, two ad types get defaults: the first is
                            // centred at 20% down in portrait or 20% across in landscape, and the
                            // second at 80%. For example, portrait 1080x2000 with a 600x600 card
                            // gives topM 20*20-300 = 100 and leftM 50*10.8-300 = 240. Other types
                            // keep the previous topM and leftM, which start at 0.
                            if (centerYPercent == -1 && centerXPercent == -1) {
                                if (StringDecoder.decrypt(new byte[]{}, 226).equals(getAdInfo(NativeAdPopupView.this).getType())) {
                                    if (deviceHeight > deviceWidth) {
                                        yDim = 20;
                                        xDim = 50;
                                    } else {
                                        yDim = 50;
                                        xDim = 20;
                                    }
                                    topM = (int) (yDim * heightScale) - lastHeight / 2;
                                    leftM = (int) (xDim * widthScale) - lastWidth / 2;

                                } else if (StringDecryptKt.decrypt2(new byte[]{}, 39).equals(getAdInfo(NativeAdPopupView.this).getType())) {
                                    if (deviceHeight > deviceWidth) {
                                        yDim = 80;
                                        xDim = 50;
                                    } else {
                                        yDim = 50;
                                        xDim = 80;
                                    }
                                    topM = (int) (yDim * heightScale) - lastHeight / 2;
                                    leftM = (int) (xDim * widthScale) - lastWidth / 2;

                                }
                            } else {
                                // The Y percent is counted from the bottom, and an unset axis
                                // means 50. For example, y=30 on a 2000 px device with a 600 px
                                // card gives (100-30)*20-300 = 1100 as the top margin.
                                topM = (int) ((100 - ((centerYPercent == -1) ? 50 : centerYPercent)) * heightScale) - lastHeight / 2;
                                leftM = (int) (((centerXPercent == -1) ? 50 : centerXPercent) * widthScale) - lastWidth / 2;
                            }
                            ViewGroup.LayoutParams params = getLayoutParams();
                            // 父布局为FrameLayout时设置外间距
                            if (params instanceof FrameLayout.LayoutParams) {
                                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                                frameParams.topMargin = topM;
                                frameParams.leftMargin = leftM;
                            }
                            setLayoutParams(params);
                        }
                    }
                });
            }
            // These margins are replaced by the final assignment further down.
            containerLayoutParams.topMargin = marginTop;
            containerLayoutParams.leftMargin = marginLeft;

            // 按钮动态宽度
            if (layoutType > 3 && layoutType < 7) {

                ViewGroup.LayoutParams finalParams = buttonView.getLayoutParams();

                int buttonWidth = finalParams.width;
                int buttonHeight = finalParams.height;
                switch (layoutType) {
                    case 4:
                        // For example, cardWidth 700 gives a button width of 300 and a height of
                        // 133.
                        buttonWidth = cardWidth * 3 / 7;
                        buttonHeight = buttonWidth * 4 / 9;
                        break;
                    case 5:
                        // Type 5 changes only the height and keeps the layout's button width.
                        buttonHeight = cardHeight / 6;
                        break;
                    case 6:
                        try {
                            // The cast assumes the container sits in a RelativeLayout; if it
                            // doesn't, the exception is printed and sizing goes on. For example, a
                            // 700 px card gets a 35 px top gap.
                            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                            imgParams.topMargin = cardHeight / 20;
                            container.setLayoutParams(imgParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        buttonWidth = cardWidth * 3 / 7;
                        buttonHeight = buttonWidth * 4 / 9;
                        break;
                }

                // 取较小的按钮高度
                if (finalParams.height > buttonHeight) {
                    finalParams.height = buttonHeight;
                }
                finalParams.width = buttonWidth;

                // 按按钮高度换算字号
                float fontDP = TextViewHelper.convertDimen(getContext(), (finalParams.height) * 2 / 5);
                buttonView.setTextSize(fontDP > 18 ? 18 : fontDP);
                buttonView.setLayoutParams(finalParams);

                descView.setTextSize(fontDP);
                TextView textTitle = contentView.findViewById(R.id.title_text);
                if (textTitle != null) {
                    textTitle.setTextSize(fontDP + 5);
                }
            } else {

                switch (layoutType) {
                    // Full screen: the card dimensions become the screen size and the ratio
                    // becomes 16:9. The zero margins set here are overridden by the final margin
                    // assignment below.
                    case 1:
                        // 全屏模式，宽高比16:9
                        containerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        containerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        containerLayoutParams.topMargin = 0;
                        containerLayoutParams.leftMargin = 0;
                        cardWidth = screenWidth;
                        cardHeight = screenHeight;
                        marginLeft = 0;
                        marginTop = 0;
                        container.setRatio(16 / 9f);

                        break;
                    case 2:
                        break;
                    case 3:
                        // The height is three quarters of the container width; for example, a
                        // width of 720 gives 540, which also becomes cardHeight.
                        containerLayoutParams.height = containerLayoutParams.width * 3 / 4;
                        cardHeight = containerLayoutParams.height;
                        if (titleView != null) {
                            // Text is sized in pixels against a 720 px reference: a 720 px card
                            // gets a 40 px title and 33 px description, and the sizes scale
                            // linearly with the card.
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardWidth * 40 / 720);
                        }
                        if (descView != null) {
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardWidth * 33 / 720);
                        }

                        if (buttonView != null) {
                            ViewGroup.LayoutParams params = buttonView.getLayoutParams();
                            // The button is half the card wide and 110/598 of it tall; for
                            // example, a 598 px card gives 299x110, with text at four tenths of
                            // the converted height.
                            params.width = cardWidth / 2;
                            params.height = cardWidth * 110 / 598;
                            float textSize = TextViewHelper.convertDimen(getContext(), cardWidth * 110f / 598f);
                            buttonView.setTextSize(textSize * 4 / 10);
                            buttonView.setLayoutParams(params);
                        }
                        // Glide loads the border animation into the og_ view of this layout.
                        ImageView gif = contentView.findViewById(R.id.og_);
                        Glide.with(getContext())
                                .load(R.drawable.native_msg_gif_border)
                                .into(gif);
                        break;
                    // After chooseLayout this branch handles only layout type 0, since types 1 to
                    // 3 have their own cases and types 4 to 6 take the branch above.
                    default:
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardWidth * 30 / 720);
                        }
                        if (descView != null) {
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardWidth * 33 / 720);
                        }
                        if (iconView != null) {
                            ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                            // The icon is a square of 54/720 of the card width; for example, a 720
                            // px card gives 54 px.
                            iconParams.height = iconParams.width = cardWidth * 18 * 3 / 720;
                            iconView.setLayoutParams(iconParams);
                        }
                        if (buttonView != null) {
                            ViewGroup.LayoutParams params = buttonView.getLayoutParams();
                            params.width = cardWidth / 2;
                            params.height = cardWidth * 110 / 598;
                            float textSize = TextViewHelper.convertDimen(getContext(), cardWidth * 110f / 598f);
                            buttonView.setTextSize(textSize * 4 / 10);
                            buttonView.setLayoutParams(params);
                        }
                        ImageView border = contentView.findViewById(R.id.og_);
                        Glide.with(getContext())
                                .load(R.drawable.native_msg_gif_border)
                                .into(border);
                        break;
                }
            }

            // 最终统一设置外间距
            containerLayoutParams.topMargin = topMargin;
            // The margins finally applied come from the leftMargin and topMargin config entries
            // and are set on this popup view itself.
            containerLayoutParams.leftMargin = leftMargin;
            setLayoutParams(containerLayoutParams);


            // Reports the card width and height and the marginLeft and marginTop fields as
            // strings; these margins can differ from the ones just applied.
            adParam.putParam(StringDecoder.decrypt(new byte[]{}, 44), cardWidth + "");
            adParam.putParam(StringDecryptKt.decrypt2(new byte[]{}, 23), cardHeight + "");
            adParam.putParam(StringDecoder.decrypt(new byte[]{}, 183), marginLeft + "");
            adParam.putParam(StringDecoder.decrypt(new byte[]{}, 168), marginTop + "");

            return true;
        } catch (Exception e) {
            adParam.reportError(StringDecryptKt.decrypt2(new byte[]{}, 8), StringDecryptKt.decrypt2(new byte[]{}, 246), "", "");
            Logger.error(StringDecoder.decrypt(new byte[]{}, 135), StringDecryptKt.decrypt2(new byte[]{}, 182) + adParam.getAdId() + StringDecryptKt.decrypt2(new byte[]{}, 41), e);
        }
        return false;
    }


    /**
     * After the base reporting, the close button appears after getDelayMillis milliseconds, or
     * immediately when the delay is 0 or less. The Handler posts to the looper of the calling
     * thread. Each call shows the button again.
     */
    @Override
    public void reportEvent(AdHost host, String eventType) {
        super.reportEvent(host, eventType);
        int delayMillis = getDelayMillis(adParam);
        if (delayMillis > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCloseView(NativeAdPopupView.this).setVisibility(VISIBLE);
                }
            }, delayMillis);
        } else {
            closeView.setVisibility(VISIBLE);
        }
    }

    /**
     * There are three cases. A given bitmap becomes a CENTER_CROP image under the jsj mask. With
     * no bitmap but a URL, an empty image and the mask are added at once and the image is filled
     * in when the load finishes; on a null result or a load error, a parsed colour is set instead.
     * With neither, the container gets a default colour. The image and mask are added as container
     * children before the content, so they sit beneath it.
     */
    public final void setupBackground(AspectRatioFrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // 创建背景图ImageView并等比例填充
            ImageView bgImageView = createImageView(getContext(), bitmap);
            bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            container.addView(bgImageView, bgParams);

            // 在背景图上叠加蒙层
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.jsj);
            FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            container.addView(maskView, maskParams);
        } else {
            // 获取背景图URL
            String bgUrl = getImageUrl();
            if (!TextUtils.isEmpty(bgUrl)) {
                // 创建背景图ImageView，图片加载完成后再设置
                ImageView bgImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                bgParams.gravity = Gravity.CENTER;
                container.addView(bgImageView, bgParams);
                // 在背景图上叠加蒙层
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.jsj);
                FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                container.addView(maskView, maskParams);

                // 加载背景图
                loadImage(bgUrl, new BitmapCache.LoadCallback() {

                    @Override
                    public void onBitmapLoaded(String key, Bitmap loadedBitmap) {
                        // Skips late results once the view no longer has ad info.
                        if (getAdInfo(NativeAdPopupView.this) == null) {
                            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 3),
                                    StringDecoder.decrypt(new byte[]{}, 203));
                            return;
                        }
                        if (loadedBitmap == null) {
                            Logger.warn(StringDecryptKt.decrypt2(new byte[]{}, 69),
                                    StringDecoder.decrypt(new byte[]{}, 45));
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decrypt(new byte[]{}, 247)));
                            return;
                        }
                        Logger.warn(StringDecoder.decrypt(new byte[]{}, 231),
                                StringDecryptKt.decrypt2(new byte[]{}, 108));
                        // Keeping the loaded bitmap in backgroundBitmap means close recycles it
                        // along with the view.
                        setBackgroundBitmap(NativeAdPopupView.this, loadedBitmap);
                        bgImageView.setImageBitmap(getBackgroundBitmap(NativeAdPopupView.this));
                    }

                    @Override
                    public void onLoadError(String url, String error) {
                        if (getAdInfo(NativeAdPopupView.this) == null) {
                            Logger.info(StringDecoder.decrypt(new byte[]{}, 95),
                                    StringDecoder.decrypt(new byte[]{}, 72));
                            return;
                        }
                        Logger.warn(StringDecoder.decrypt(new byte[]{}, 212),
                                StringDecryptKt.decrypt2(new byte[]{}, 217) + error);
                        container.setBackgroundColor(Color.parseColor(StringDecoder.decrypt(new byte[]{}, 112)));
                    }
                });
            } else {
                // 默认背景色
                container.setBackgroundColor(Color.parseColor(StringDecoder.decrypt(new byte[]{}, 111)));
            }
        }
        Logger.warn(StringDecoder.decrypt(new byte[]{}, 134), StringDecryptKt.decrypt2(new byte[]{}, 232));

    }



    /**
     * The base close runs first. The background bitmap is then recycled and cleared, and the
     * isRecycled and null checks make a repeated close skip the recycle.
     */
    @Override
    public void close() {
        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 60), StringDecoder.decrypt(new byte[]{}, 177) + adParam.getAdId());
        super.close();

        if (backgroundBitmap!= null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }
}
