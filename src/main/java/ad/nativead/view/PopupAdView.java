/*
 * Builds an ad popup and positions it on screen. loadAd builds the view tree: either a plain white
 * frame holding an aspect-ratio content frame, or an inflated layout with a container and up to
 * five close images. It then adds that tree centered in this view. The ad image or child view is
 * later placed into contentView through applyBitmap or attachChildView. isAdReady sizes the popup
 * from config values, screen size, ad type and template. For the fallback layout mode it also
 * installs a global-layout listener that turns a percent position, picked by
 * parseWeightedPosition, into top and left margins. loadAd has to run first, because the other
 * methods read the fields it fills.
 */
package ad.nativead.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.widget.AspectRatioFrameLayout;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.zm.hcddj.vivo.R;

import java.util.Random;

import app.sdk.bridge.AppSdk;
import app.config.remote.PromoHelper;
import ad.sdk.common.util.banner.BannerHolder;
import app.callback.listener.ViewBanner;
import app.ui.text.TextViewHelper;
import ad.util.log.DeviceUtils2;
import ad.util.log.IntPair;
import ad.util.log.Logger;
import ad.sdk.core.config.AppConfig;
import ad.event.AdManager;
import adsdk.ad.core.item.AdBaseItem;
import ad.ui.banner.NativeAdView;
import adsdk.ad.core.item.ViewBinder.AdWrapperHandle;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopupAdView extends NativeAdView {
    /**
     * Copied from adParam in loadAd; the fallback branch of isAdReady overwrites it with another
     * decoded constant, and onClick compares against that later value.
     */
    public String layoutMode;
    public ViewGroup rootView;
    /**
     * Set only by the inflated-layout branch of loadAd; after the plain-frame branch it stays
     * null, as do all five close images.
     */
    public RelativeLayout containerLayout;
    /**
     * Receives every ad image or child view; isAdReady adjusts its width and, on smaller screens,
     * its ratio and mode.
     */
    public AspectRatioFrameLayout contentView;
    /**
     * Looked up by id in the inflated layout; bindCloseListeners null-checks each one, while
     * setIconSize uses closeView5 directly and so needs it present.
     */
    public ImageView closeView, closeView2, closeView3, closeView4, closeView5;

    /**
     * No views are built here; the view tree only exists after loadAd.
     */
    public PopupAdView(@NonNull Context context, AdBaseItem adBaseItem) {
        super(context, adBaseItem);
    }

    @Override
    public void attachChildView(View childView) {
        // The child keeps its own size and is centered in the content frame before being handed to
        // AppConfig.trackView.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        contentView.addView(childView, layoutParams);
        AppConfig.trackView(childView);
    }

    @Override
    public void loadAd() {
        layoutMode = adParam.getLayoutMode();
        // 根据布局模式选择不同的布局文件
        if (TextUtils.equals(layoutMode, StringDecoder.decode(new byte[]{}, 20))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            contentView = new AspectRatioFrameLayout(getContext());
            rootView.addView(contentView);
        } else {
            // Inflating with a null parent leaves rootView without layout params until addView
            // below gives it FrameLayout params, which isAdReady later casts and edits.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.llj, null);
            containerLayout = (RelativeLayout) rootView.findViewById(R.id.fkf);
            contentView = (AspectRatioFrameLayout) rootView.findViewById(R.id.r35);
            closeView = rootView.findViewById(R.id.close_view);
            closeView2 = rootView.findViewById(R.id.close_view2);
            closeView3 = rootView.findViewById(R.id.close_view3);
            closeView4 = rootView.findViewById(R.id.close_view4);
            closeView5 = rootView.findViewById(R.id.close_view5);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The handle wraps the whole tree and is stored in the inherited adConfig field, with the
        // content id bound on it.
        AdWrapperHandle handle = new AdWrapperHandle(rootView);
        handle.bindContent(R.id.r35);
        adConfig = handle;
        // Must come after the close images are looked up, since it only attaches listeners to
        // fields that are non-null at this point.
        bindCloseListeners();
        childViews.add(containerLayout);
        childViews.add(contentView);
        // Gravity is set on the params object before addView uses it, so rootView is centered
        // inside this view.
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);
    }

    @Override
    public void applyBitmap(Bitmap stream) {
        // Each call adds a new ImageView, so repeated calls stack images in contentView rather
        // than replacing one.
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER with full width and wrapped height scales the bitmap to the frame width while
        // keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(stream);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        contentView.addView(imageView, layoutParams);
    }

    @Override
    public String getAdUrl() {
        // Returns the layout mode from adParam, the same value loadAd read, not a link.
        return adParam.getLayoutMode();
    }

    @Override
    public boolean isAdReady() {
        // Disables and unclicks the popup, then computes its layout. It returns true once
        // setLayoutParams runs and false if the try block throws.
        setEnabled(false);
        setClickable(false);
        // 1. 获取申请的广告尺寸
        IntPair screenDim = DeviceUtil.getScreenSize(AdManager.instance().getTopActivity());
        // These config values must be integer strings; the parseInt calls before the try block sit
        // outside its catch, so a bad value there propagates to the caller.
        int w = Integer.parseInt(adParam.readConfig(StringDecoder.decode(new byte[]{}, 67)));
        int h = Integer.parseInt(adParam.readConfig(StringDecryptKt.decrypt2(new byte[]{}, 188)));
        int screenWidth = screenDim.getFirst();
        int screenHeight = screenDim.getSecond();
        // A zero size falls back to screen-based values. On a large screen the width is the full
        // screen width and the height wraps. Otherwise both become the screen height, for example
        // 2340 by 2340 on a 1080 by 2340 screen.
        if (w == 0 || h == 0) {
            if (DeviceUtils2.isLargeScreen(AppSdk.getInstance().getContext())) {
                w = screenWidth;
                h = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                w = h = screenHeight;
            }
        }
        // 2. 获取广告位置
        String positionStr = adParam.readConfig(StringDecoder.decode(new byte[]{}, 244));
        // Each coordinate is a percent of the screen, or -1 when unset; parseWeightedPosition
        // returns (-1, -1) on empty or bad input.
        Pair<Integer, Integer> pair = parseWeightedPosition(positionStr);
        int positionX = pair.first;
        int positionY = pair.second;
        // One percent of each screen dimension in pixels; for example a width of 1080 gives 10.8.
        float screenWidthPercent = screenWidth / 100.0f;
        float screenHeightPercent = screenHeight / 100.0f;
        // 3. 计算广告的margin
        int margin_left = Integer.parseInt(adParam.readConfig(StringDecryptKt.decrypt2(new byte[]{}, 242)));
        int margin_top = Integer.parseInt(adParam.readConfig(StringDecoder.decode(new byte[]{}, 77)));
        // Default params: the two matching ad types wrap in both directions and all others take
        // full width. Some branches below replace or edit this object.
        FrameLayout.LayoutParams layoutParams = (adParam.getAdType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 180))
                || adParam.getAdType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 120)))
                ?
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        Logger.i(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 252) + adParam.getAdVersion());
        Logger.i(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 91) + screenWidth);
        Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 231), StringDecryptKt.decrypt2(new byte[]{}, 200) + screenHeight);
        Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 166), StringDecryptKt.decrypt2(new byte[]{}, 184) + w);
        Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 137) + h);
        Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 34), StringDecryptKt.decrypt2(new byte[]{}, 99) + positionX);
        Logger.i(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 30) + positionY);
        try {
            // Lowercased template, or empty when adParam has none; every template check below
            // compares against this.
            String temp = "";
            if (!TextUtils.isEmpty(adParam.getTemplate())) {
                temp = adParam.getTemplate().toLowerCase();
            }
            // 根据布局模式设置特定属性
            if (layoutMode.equals(StringDecryptKt.decrypt2(new byte[]{}, 168))) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200);
                layoutParams.gravity = Gravity.CENTER;
            } else if (layoutMode.equals(StringDecoder.decode(new byte[]{}, 63))) {
                // Padding of 10 dp for the bordered templates further down.
                int padding_dp = TextViewHelper.dpToPx(getContext(), 10.0F);
                Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 92), StringDecoder.decode(new byte[]{44, 72, 24, 121, 11, 106, 7, 41, 78, 43, 95, 15, 96, 19, 122, 14, 103, 8, 102, 40, 73, 36, 65, 105, 64, 96, 93}, 77) + adParam.getAdType());
                // The two matching types wrap and center. Any other type fills the height and gets
                // a background color parsed from a decoded constant, and Color.parseColor throws
                // into the catch if that value is malformed.
                if (adParam.getAdType().equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 76))
                        || adParam.getAdType().equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 41))) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 249)));
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                // Makes the container a square whose side is the screen width.
                if (TextUtils.equals(temp, StringDecryptKt.decrypt2(new byte[]{}, 1))) {
                    ViewGroup.LayoutParams contentLayoutParams = containerLayout.getLayoutParams();
                    contentLayoutParams.height = contentLayoutParams.width = screenDim.getFirst();
                    containerLayout.setLayoutParams(contentLayoutParams);
                }
                String summary = adParam.getAdSummary();
                int orientation = AppSdk.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
                // In landscape, for this template and a summary containing the decoded text, the
                // container shrinks. For example a 2340-pixel width gives a 1755-pixel container
                // width, and a height of 1755 × 3 / 4 = 1316.
                if (TextUtils.equals(temp, StringDecryptKt.decrypt2(new byte[]{}, 129)) && summary.contains(StringDecoder.decode(new byte[]{}, 127)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams contentLayoutParams = containerLayout.getLayoutParams();
                    contentLayoutParams.width = screenDim.getFirst() * 3 / 4;
                    contentLayoutParams.height = contentLayoutParams.width * 3 / 4;
                    containerLayout.setLayoutParams(contentLayoutParams);
                }
                // These three templates get padding and a framed background. PromoHelper layout
                // type 0 shows only closeView2; any other type shows the tqw view and closeView
                // instead.
                if (TextUtils.equals(temp, StringDecryptKt.decrypt2(new byte[]{}, 134)) || TextUtils.equals(temp, StringDecoder.decode(new byte[]{}, 157)) || TextUtils.equals(temp, StringDecoder.decode(new byte[]{}, 188))) {
                    containerLayout.setPadding(padding_dp, padding_dp, padding_dp, padding_dp);
                    containerLayout.setBackgroundResource(R.drawable.k8q);
                    if (PromoHelper.getInstance().getLayoutType() == 0) {
                        closeView2.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.tqw).setVisibility(View.VISIBLE);
                        closeView.setVisibility(View.VISIBLE);
                    }
                }
                if (TextUtils.equals(temp, StringDecoder.decode(new byte[]{}, 250))) {
                    // A positive showTime shows the three extra close images and becomes the size
                    // of closeView5, clamped to 10–20 dp. For example 25 becomes 20, 4 becomes 10
                    // and 15 stays 15. Zero or a negative value leaves them hidden.
                    int showTime = adParam.getIntConfig(StringDecoder.decode(new byte[]{}, 17));
                    Logger.d(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 7) + showTime);
                    if (showTime > 0) {
                        closeView3.setVisibility(View.VISIBLE);
                        closeView4.setVisibility(View.VISIBLE);
                        closeView5.setVisibility(View.VISIBLE);
                        if (showTime >= 20) {
                            showTime = 20;
                        } else if (showTime < 10) {
                            showTime = 10;
                        }
                        setIconSize(showTime);
                    }
                }
            } else {
                // The fallback mode value stored here is what onClick compares against later.
                layoutMode = StringDecryptKt.decrypt2(new byte[]{}, 57);
                // 根据不同尺寸设置图片宽高
                if (!adParam.getAdType().contains(StringDecoder.decode(new byte[]{}, 185))) {
                    if (TextUtils.equals(temp, StringDecryptKt.decrypt2(new byte[]{}, 253))
                            && w < TextViewHelper.dpToPx(AppSdk.getInstance().getContext(), 240)) {
                        w = h = TextViewHelper.dpToPx(AppSdk.getInstance().getContext(), 240);
                    }
                }
                // For matching types, a false result from the shared banner request shrinks the
                // popup to a square one third of the screen width, 360 pixels on a 1080-pixel
                // screen. When no banner holder is set, the size is left unchanged.
                if (adParam.getAdType().contains(StringDecryptKt.decrypt2(new byte[]{}, 207))) {
                    ViewBanner viewBanner = BannerHolder.viewBanner;
                    if (viewBanner != null) {
                        if (!viewBanner.request(adParam.getAdType(), adParam.getLayoutMode(), true, true, false)) {
                            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 245));
                            w = h = screenDim.getFirst() / 3;
                        }
                    }
                }
                // A zero here becomes WRAP_CONTENT, which is -2; a WRAP_CONTENT from the
                // large-screen default above is not zero and passes through unchanged.
                if (h == 0) {
                    h = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (w == 0) {
                    w = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                layoutParams.width = w;
                layoutParams.height = h;
                // Margins from config are applied first; the layout listener below later
                // overwrites both margins on this same params object.
                if (margin_left != 0) {
                    layoutParams.leftMargin = margin_left;
                }
                if (margin_top != 0) {
                    layoutParams.topMargin = margin_top;
                }
                // For this template rootView and the popup both become 90% of the width tall, so a
                // width of 1000 gives 900. A WRAP_CONTENT width of -2 gives (int) -1.8 = -1, which
                // Android reads as MATCH_PARENT.
                if (TextUtils.equals(temp, StringDecoder.decode(new byte[]{}, 99))) {
                    FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    contentLayoutParams.height = (int) (w * 0.9);
                    layoutParams.height = contentLayoutParams.height;
                    rootView.setLayoutParams(contentLayoutParams);
                }
                // The final values are written back to adParam after all adjustments, so readers
                // see layout codes such as -2 rather than the raw config values.
                adParam.recordValue(StringDecoder.decode(new byte[]{}, 143), w + "");
                adParam.recordValue(StringDecryptKt.decrypt2(new byte[]{}, 220), h + "");
                adParam.recordValue(StringDecoder.decode(new byte[]{}, 21), margin_left + "");
                adParam.recordValue(StringDecryptKt.decrypt2(new byte[]{}, 120), margin_top + "");
                // These two templates use a 5 dp padded frame and show only closeView2.
                if (TextUtils.equals(temp, StringDecryptKt.decrypt2(new byte[]{}, 28))
                        || TextUtils.equals(temp, StringDecoder.decode(new byte[]{}, 139))) {
                    int padding_dp = TextViewHelper.dpToPx(getContext(), 5.0F);
                    containerLayout.setPadding(padding_dp, padding_dp, padding_dp, padding_dp);
                    containerLayout.setBackgroundResource(R.drawable.k8q);
                    closeView2.setVisibility(View.VISIBLE);
                }
                // The content frame always takes full width. Only on screens that are not large
                // does it also get ratio 1.0 and mode 0.
                ViewGroup.LayoutParams imgViewLayoutParams = contentView.getLayoutParams();
                if (!DeviceUtils2.isLargeScreen(AppSdk.getInstance().getCurrentActivity())) {
                    imgViewLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    contentView.setRatio(1.0F);
                    contentView.setMode(0);
                } else {
                    imgViewLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                contentView.setLayoutParams(imgViewLayoutParams);
                // 设置弹窗的动态位置调整逻辑
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // The last measured size, used to detect size changes. The margins persist
                    // between calls, so a pass that keeps the size leaves the previous margins in
                    // place.
                    public int lastHeight = 0;
                    public int lastWidth = 0;
                    public int leftMargin, topMargin;

                    @Override
                    public void onGlobalLayout() {
                        if (lastHeight != PopupAdView.this.getHeight() || lastWidth != PopupAdView.this.getWidth()) {
                            // Working copies, so the defaults chosen below never change the
                            // captured position for later passes.
                            int posY = positionY;
                            int posX = positionX;
                            lastHeight = PopupAdView.this.getHeight();
                            lastWidth = PopupAdView.this.getWidth();
                            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 218), StringDecryptKt.decrypt2(new byte[]{}, 8) + adParam.getAdType() + this);
                            Logger.d(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 6) + screenWidth);
                            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 185) + screenHeight);
                            Logger.d(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 227) + posX);
                            Logger.d(StringDecoder.decode(new byte[]{}, 61), StringDecryptKt.decrypt2(new byte[]{}, 166) + posY);
                            Logger.d(StringDecoder.decode(new byte[]{}, 174), StringDecryptKt.decrypt2(new byte[]{}, 127) + lastWidth);
                            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 228), StringDecryptKt.decrypt2(new byte[]{}, 53) + lastHeight);

                            // 根据广告位置和广告样式动态调整位置
                            if (posY == -1 && posX == -1) {
                                if (StringDecoder.decode(new byte[]{}, 79).equals(adParam.getAdType())) {
                                    if (screenHeight > screenWidth) {
                                        posY = 20;
                                        posX = 50;
                                    } else {
                                        posY = 50;
                                        posX = 20;
                                    }
                                    topMargin = (int) (posY * screenHeightPercent) - lastHeight / 2;
                                    leftMargin = (int) (posX * screenWidthPercent) - lastWidth / 2;
                                } else if (StringDecoder.decode(new byte[]{}, 24).equals(adParam.getAdType())) {
                                    if (screenHeight > screenWidth) {
                                        posY = 80;
                                        posX = 50;
                                    } else {
                                        posY = 50;
                                        posX = 80;
                                    }
                                    topMargin = (int) (posY * screenHeightPercent) - lastHeight / 2;
                                    leftMargin = (int) (posX * screenWidthPercent) - lastWidth / 2;
                                } else if (adParam.getAdType().equals(StringDecryptKt.decrypt2(new byte[]{}, 117))) {
                                    // 居中
                                    posY = 50;
                                    posX = 50;
                                    topMargin = (int) (posY * screenHeightPercent) - lastHeight / 2;
                                    leftMargin = (int) (posX * screenWidthPercent) - lastWidth / 2;
                                } else {
                                    leftMargin = margin_left;
                                    topMargin = margin_top;
                                }
                            } else {
                                // 默认居中
                                if (posY == -1) {
                                    posY = 50;
                                }
                                posY = 100 - posY;
                                topMargin = (int) (posY * screenHeightPercent) - lastHeight / 2;
                                if (posX == -1) {
                                    posX = 50;
                                }
                                leftMargin = (int) (posX * screenWidthPercent) - lastWidth / 2;
                            }

                            ViewGroup.LayoutParams params = PopupAdView.this.getLayoutParams();
                            // Margins are written only when the parent gave FrameLayout params. In
                            // the fallback branch this is the same object set at the end of
                            // isAdReady, since the listener only fires after that.
                            if (params instanceof FrameLayout.LayoutParams) {
                                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                                frameParams.topMargin = topMargin;
                                frameParams.leftMargin = leftMargin;
                            }

                            Logger.d(StringDecoder.decode(new byte[]{}, 219), StringDecryptKt.decrypt2(new byte[]{}, 2) + posX);
                            Logger.d(StringDecoder.decode(new byte[]{}, 214), StringDecryptKt.decrypt2(new byte[]{}, 241) + posY);
                            Logger.d(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 117) + leftMargin);
                            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 9) + topMargin);

                            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 27), StringDecryptKt.decrypt2(new byte[]{}, 47) + params.width);
                            Logger.d(StringDecoder.decode(new byte[]{}, 96), StringDecryptKt.decrypt2(new byte[]{}, 220) + params.height);
                            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 39), StringDecryptKt.decrypt2(new byte[]{}, 246) + lastWidth);
                            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 217), StringDecryptKt.decrypt2(new byte[]{}, 235) + lastHeight);
                            // Setting the params again is what requests a new layout, because
                            // editing the object's fields alone does not.
                            PopupAdView.this.setLayoutParams(params);
                        }
                    }
                });
            }
            // In the fallback branch these params apply immediately, and the listener adjusts
            // their margins once the popup has a measured size.
            setLayoutParams(layoutParams);
            return true;
        } catch (Exception e) {
            // Any failure inside the try is reported through adParam and logged with the ad
            // version, then the method returns false so the popup is treated as not ready.
            adParam.reportError(StringDecryptKt.decrypt2(new byte[]{}, 18), StringDecryptKt.decrypt2(new byte[]{}, 203), "", "");
            Logger.e(StringDecoder.decode(new byte[]{}, 14), StringDecryptKt.decrypt2(new byte[]{}, 66) + adParam.getAdVersion() + StringDecoder.decode(new byte[]{}, 96), e);
            return false;
        }
    }

    @Override
    public void onClick() {
        // After the base click handling, a click with this template and the fallback layout mode
        // enlarges closeView5 to 20 dp.
        super.onClick();
        String temp = "";
        if (!TextUtils.isEmpty(adParam.getTemplate())) {
            temp = adParam.getTemplate().toLowerCase();
        }
        if (TextUtils.equals(temp, StringDecoder.decode(new byte[]{}, 208)) && StringDecoder.decode(new byte[]{}, 160).equals(layoutMode)) {
            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 197), StringDecryptKt.decrypt2(new byte[]{}, 84));
            setIconSize(20);
        }
    }

    /**
     * The size is in dp. At 10 or below, the params are first replaced with a RelativeLayout copy
     * carrying 22-pixel top and left margins; those margins are raw pixels, not dp.
     */
    public final void setIconSize(float size) {
        //位置修改
        if (size <= 10) {
            RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(closeView5.getLayoutParams());
            viewLayoutParams.setMargins(22, 22, 0, 0);
            closeView5.setLayoutParams(viewLayoutParams);
        }
        // Width and height go onto whichever params object closeView5 holds at this point.
        // requestLayout is then needed because changing those fields does not re-lay out the view.
        closeView5.getLayoutParams().width = TextViewHelper.dpToPx(AppSdk.getInstance().getApplication(), size);
        closeView5.getLayoutParams().height = TextViewHelper.dpToPx(AppSdk.getInstance().getApplication(), size);
        closeView5.requestLayout();
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * closeView, closeView2 and closeView5 call close, and closeView5 also logs. closeView3
     * consumes every touch without closing, and closeView4 gets no listener. Each lookup is
     * null-checked because the plain-frame branch leaves all of them null.
     */
    public final void bindCloseListeners() {
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        if (closeView2 != null) {
            closeView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        if (closeView3 != null) {
            closeView3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 161), StringDecryptKt.decrypt2(new byte[]{}, 66));
                    return true;
                }
            });
        }
        if (closeView5 != null) {
            closeView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 124));
                    close();
                }
            });
        }
        // The empty listener consumes clicks that reach the popup itself. Setting it also marks
        // the view clickable, which isAdReady later undoes with setClickable(false).
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不做处理
            }
        });
    }

    /**
     * Expects JSON holding two parallel arrays: position objects carrying x and y ints, and
     * integer weights. Returns one position chosen with probability weight / total. Any exception
     * yields (-1, -1), including bad JSON, a missing array (null on length) or a zero total. A
     * missing coordinate inside the chosen entry is -1.
     */
    public static Pair<Integer, Integer> parseWeightedPosition(String positionStr) {
        try {
            Logger.d(StringDecoder.decode(new byte[]{}, 138), StringDecryptKt.decrypt2(new byte[]{}, 113) + positionStr);
            // 解析 JSON 对象
            JSONObject jsonObject = new JSONObject(positionStr);
            Logger.d(StringDecoder.decode(new byte[]{}, 202), StringDecryptKt.decrypt2(new byte[]{}, 242) + jsonObject);
            JSONArray values = jsonObject.optJSONArray(StringDecryptKt.decrypt2(new byte[]{}, 53));
            JSONArray weights = jsonObject.optJSONArray(StringDecryptKt.decrypt2(new byte[]{}, 60));
            // A weight count that differs from the position count throws here, is caught below,
            // and gives (-1, -1).
            if (weights.length() != values.length()) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 13));
            }
            if (values.length() == 0) {
                return new Pair<>(-1, -1);
            }
            // A single entry is returned without reading its weight, so that weight may be zero.
            if (values.length() == 1) {
                JSONObject valuItem = values.getJSONObject(0);
                int positionX = valuItem.optInt(StringDecoder.decode(new byte[]{}, 26), -1);
                int positionY = valuItem.optInt(StringDecoder.decode(new byte[]{}, 127), -1);
                return new Pair<>(positionX, positionY);
            }
            // 1. 计算总权重
            int totalWeight = 0;
            for (int i = 0; i < weights.length(); i++) {
                totalWeight += weights.getInt(i);
            }
            // 2. 生成随机数
            Random random = new Random();
            // nextInt throws when the total is zero or negative; the catch turns that into (-1,
            // -1).
            int randomNum = random.nextInt(totalWeight); // 0 ~ totalWeight-1


            // 3. 查找对应的位置
            int currentWeight = 0;
            Logger.d(StringDecoder.decode(new byte[]{}, 232), StringDecryptKt.decrypt2(new byte[]{}, 113) + totalWeight);
            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 38) + randomNum);

            // Walks running totals until the random number falls below one. With weights [1, 3]
            // the total is 4: 0 picks index 0 and 1 to 3 pick index 1, a 25% / 75% split.
            for (int i = 0; i < weights.length(); i++) {
                currentWeight += weights.getInt(i);
                if (randomNum < currentWeight) {
                    JSONObject item = values.getJSONObject(i);
                    int positionX = item.optInt(StringDecryptKt.decrypt2(new byte[]{}, 143), -1);
                    int positionY = item.optInt(StringDecoder.decode(new byte[]{}, 224), -1);
                    Logger.d(StringDecoder.decode(new byte[]{}, 58), StringDecryptKt.decrypt2(new byte[]{}, 192) + positionX);
                    Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 38), StringDecryptKt.decrypt2(new byte[]{}, 93) + positionY);
                    Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 128), StringDecryptKt.decrypt2(new byte[]{}, 84) + i);
                    Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 240) + weights.getInt(i));

                    return new Pair<>(positionX, positionY);
                }
            }
        } catch (Exception e) {
            Logger.e(StringDecryptKt.decrypt2(new byte[]{}, 130), StringDecryptKt.decrypt2(new byte[]{}, 174) + e.getMessage(), e);
        }
        // Reached after a caught exception, or when no running total exceeds the random number.
        return new Pair<>(-1, -1);
    }

}
