/*
 * Drives an end-card overlay built from a virtual view tree. bindViews looks up named children and
 * keeps typed references to them. bindAdData stores the ad and may start blurring one of its
 * images. The show and hide methods then switch between the background layers and the action view.
 * Shared state is those references plus blurBitmap, which the blur callback fills in later and
 * showBlurBackground reads. Call bindViews first, because every view call checks its reference for
 * null and does nothing before binding, and call bindAdData before showBlurBackground, which reads
 * adModel unchecked.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.vafview.ActionView;
import com.vivo.mobilead.unified.base.vafview.AdTextView;
import com.vivo.mobilead.unified.base.vafview.StarRatingView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.DeviceInfo2;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.async.ImageLoader;
import com.vivo.mobilead.util.async.image.callback.ImageLoadCallback;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class AdOverlayView {
    private AdModel adModel;
    /**
     * Full-screen layer that showBlurBackground shows and paints with a bitmap; showActionView
     * hides it again.
     */
    private ViewBase backgroundView;
    /**
     * Blur layer that is visible in both showBlurBackground and showActionView; only
     * hideBackground sets it GONE.
     */
    private ViewBase blurBackground;
    public NativeText closeView;
    private Context context;
    private ViewBase coverView;
    private AdTextView downloadView;
    private NativeImage iconImage;
    private NativeImage descImage;
    private NativeText descText;
    private ActionView actionView;
    /**
     * Set only from the blur callback, so it stays null until a blur finishes; showBlurBackground
     * then falls back to other bitmaps.
     */
    private Bitmap blurBitmap;
    /**
     * displayCount, backUrlInfo, sourceTag and showType are kept from bindAdData only so that
     * startAction can pass them to the action view.
     */
    private int displayCount;
    private BackUrlInfo backUrlInfo;
    private String sourceTag;
    private int showType;

    private StarRatingView ratingView;
    private NativeText ratingText;
    private NativeText titleText;

    public AdOverlayView(Context context) {
        this.context = context;
    }

    /**
     * Needs adModel to be set. It returns early for a null or recycled bitmap, for missing splash
     * info or for splash type 0. It blurs only when the bitmap's shape suits the screen: in
     * landscape a portrait or square image (720x1280 passes, 1280x720 does not), in portrait a
     * landscape or square one. The result arrives later through the callback.
     */
    private void applyBlurEffect(Bitmap sourceBitmap) {
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        if (adModel.getSplashInfo() == null) {
            return;
        }
        if (adModel.getSplashInfo().getType() == 0) {
            return;
        }
        // 根据设备方向选择适当的模糊处理
        boolean isBlurNeeded = DeviceInfo2.isLandscape(context) ? sourceBitmap.getWidth() <= sourceBitmap
                .getHeight() : sourceBitmap.getWidth() >= sourceBitmap.getHeight();

        if (isBlurNeeded) {
            BlurUtil.blur(sourceBitmap, 1.0f, 20, new BlurUtil.BlurCallback() {
                @Override
                public void onBlurred(Bitmap blurredBitmap) {
                    // The blur can finish after the screen closes, so the result is dropped if the
                    // hosting activity is finishing.
                    if (!checkFinishingOf(AdOverlayView.this, getContext(AdOverlayView.this))) {
                        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
                            assignBlurBitmap(AdOverlayView.this, blurredBitmap);
                        }
                    }
                }

                @Override
                public void onFailed() {
                    // A failure is only logged; blurBitmap keeps its old value, and
                    // showBlurBackground uses its fallback.
                    Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 6), StringDecryptKt
                            .decrypt2(new byte[]{}, 196));
                }
            });
        }
    }

    /**
     * Static read of context so the anonymous blur callback can pass it to checkFinishingOf.
     */
    public static Context getContext(AdOverlayView adOverlayView) {
        return adOverlayView.context;
    }

    /**
     * Stores the blurred bitmap that showBlurBackground prefers, and returns the same bitmap.
     */
    public static Bitmap assignBlurBitmap(AdOverlayView adOverlayView, Bitmap bitmap) {
        adOverlayView.blurBitmap = bitmap;
        return bitmap;
    }

    /**
     * Fills the rating, title and icon views from the ad's splash info. Text or an image is
     * written only into views that are still empty, so values from the template win. Without
     * splash info, the rating, rating text, cover, title and icon views are hidden instead. Does
     * nothing before an ad is bound.
     */
    public void bindRatingContent(Context context) {
        if (adModel == null) {
            return;
        }

        AdItem splashInfo = adModel.getSplashInfo();
        if (splashInfo != null) {
            float ratio = 4f;
            if (splashInfo == null) {
                if (ratio > 5) {
                    ratio = 5f;
                }
            } else {
                // The rating is clamped to 4..5: 3.2 becomes 4.0, 4.6 stays 4.6, 7 becomes 5.0.
                ratio = splashInfo.getRatio();
                if (ratio < 4) {
                    ratio = 4f;
                }
                if (ratio > 5) {
                    ratio = 5f;
                }
            }

            if (ratingView != null) {
                ratingView.setRating(ratio);
            }

            if (ratingText != null && com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                // String.valueOf on a float gives forms such as 4.0 or 4.6.
                ratingText.setText(String.valueOf(ratio));
            }

            if (titleText != null && com.vivo.advv.TextUtils.isEmpty(titleText.getText())) {
                String icon = splashInfo.getIcon();
                if (!com.vivo.advv.TextUtils.isEmpty(icon)) {
                    // The title text is the splash info's icon value plus a suffix from the string
                    // helper, and is set only when that value is non-empty.
                    titleText.setText(icon + StringDecryptKt.decrypt2(new byte[]{}, 8));
                }
            }

            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                // A bundled drawable is loaded with the context passed in, and only when the
                // template gave no image source.
                Drawable drawable = DrawableLoader.loadDrawable(context, StringDecoder.decrypt(new byte[]{}, 204));
                iconImage.setImageDrawable(drawable, true);
            }
        } else {
            if (ratingView != null) {
                ratingView.setVisibility(ViewBase.GONE);
            }
            if (ratingText != null) {
                ratingText.setVisibility(ViewBase.GONE);
            }
            if (coverView != null) {
                coverView.setVisibility(ViewBase.GONE);
            }
            if (titleText != null) {
                titleText.setVisibility(ViewBase.GONE);
            }
            if (iconImage != null) {
                iconImage.setVisibility(ViewBase.GONE);
            }
        }
    }

    /**
     * Static entry to isContextFinishing for the anonymous blur callback.
     */
    public static boolean checkFinishingOf(AdOverlayView overlayView, Context context) {
        return overlayView.isContextFinishing(context);
    }

    /**
     * Only makes the close view visible; no other view is changed.
     */
    public void showCloseOnly() {
        if (closeView != null) {
            closeView.setVisibility(ViewBase.VISIBLE);
        }
    }

    /**
     * Looks up each named child once. A typed reference keeps its previous value when its lookup
     * fails or returns another type; the two background layers and coverView are overwritten even
     * with null. Both background layers start INVISIBLE, so nothing shows until showBlurBackground
     * or showActionView. A null view makes this a no-op.
     */
    public void bindViews(RewardVideoView rewardView, ViewBase view) {
        if (view == null) {
            return;
        }

        blurBackground = view.findViewBaseByName(StringDecryptKt.decrypt2(new byte[]{}, 219));
        backgroundView = view.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 24));
        if (blurBackground != null) {
            blurBackground.setVisibility(ViewBase.INVISIBLE);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(ViewBase.INVISIBLE);
        }

        ViewBase action = view.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 210));
        if (action instanceof ActionView) {
            actionView = (ActionView) action;
        }

        // The description text and image are searched inside the description container, not the
        // whole tree; the container's ad-mark child, if present, is hidden.
        ViewBase descCon = view.findViewBaseByName(StringDecryptKt.decrypt2(new byte[]{}, 102));
        if (descCon != null) {
            ViewBase tvContent = descCon.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 229));
            if (tvContent instanceof NativeText) {
                descText = (NativeText) tvContent;
            }

            ViewBase ivContent = descCon.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 9));
            if (ivContent instanceof NativeImage) {
                descImage = (NativeImage) ivContent;
            }

            ViewBase adMark = descCon.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 175));
            if (adMark != null) {
                adMark.setVisibility(ViewBase.GONE);
            }
        }

        ViewBase close = view.findViewBaseByName(StringDecryptKt.decrypt2(new byte[]{}, 104));
        if (close instanceof NativeText) {
            final NativeText closeTextView = (NativeText) close;
            closeView = closeTextView;


            View closeNativeView = closeTextView.getNativeView();
            if (closeNativeView != null) {

                // A tap counts only while the close view is clickable by either flag. Consuming
                // ACTION_DOWN is what lets the view receive the matching ACTION_UP, where
                // onEndCardClose runs. With a null rewardView the tap is still consumed but goes
                // nowhere. When disabled, returning false lets the touch pass on.
                closeNativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean enabled = closeTextView.isClickable() || closeTextView.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (enabled) {
                                return true;
                            }
                            return false;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (enabled && rewardView != null) {
                                rewardView.onEndCardClose();
                            }
                            if (enabled) {
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                });


            }

            // The default close text is applied only when the template left the text empty.
            if (com.vivo.advv.TextUtils.isEmpty(closeTextView.getText())) {
                closeTextView.setText(StringDecryptKt.decrypt2(new byte[]{}, 164));
            }
        }

        ViewBase startBtn = view.findViewBaseByName(StringDecryptKt.decrypt2(new byte[]{}, 205));
        if (startBtn instanceof AdTextView) {
            downloadView = (AdTextView) startBtn;
        }

        ViewBase ratingBar = view.findViewBaseByName(StringDecryptKt.decrypt2(new byte[]{}, 165));
        if (ratingBar instanceof StarRatingView) {
            ratingView = (StarRatingView) ratingBar;
        }

        ViewBase tvRating = view.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 128));
        if (tvRating instanceof NativeText) {
            ratingText = (NativeText) tvRating;
        }

        ViewBase tvTitle = view.findViewBaseByName(StringDecryptKt.decrypt2(new byte[]{}, 244));
        if (tvTitle instanceof NativeText) {
            titleText = (NativeText) tvTitle;
        }

        ViewBase tvIcon = view.findViewBaseByName(StringDecryptKt.decrypt2(new byte[]{}, 69));
        if (tvIcon instanceof NativeImage) {
            iconImage = (NativeImage) tvIcon;
        }

        // coverView is read only by bindRatingContent, which hides it when there is no splash
        // info.
        coverView = view.findViewBaseByName(StringDecryptKt.decrypt2(new byte[]{}, 136));
    }

    /**
     * Hides only the blur layer; backgroundView and the action view keep their state.
     */
    public void hideBackground() {
        if (blurBackground != null) {
            blurBackground.setVisibility(ViewBase.GONE);
        }
    }

    /**
     * This and the next three setters forward to the action view and do nothing until bindViews
     * has found it.
     */
    public void setActionViewEnabled(boolean enabled) {
        if (actionView != null) {
            actionView.setActionEnabled(enabled);
        }
    }

    public void setActionMuted(boolean muted) {
        if (actionView != null) {
            actionView.setMuted(muted);
        }
    }

    public void setActionActive(boolean active) {
        if (actionView != null) {
            actionView.setActive(active);
        }
    }

    public void setActionMode(int mode) {
        if (actionView != null) {
            actionView.setMode(mode);
        }
    }

    /**
     * Returns false both when no close view was bound and when it is hidden or gone.
     */
    public boolean isCloseVisible() {
        return closeView != null && closeView.getVisibility() == ViewBase.VISIBLE;
    }

    public boolean isBlurBackgroundVisible() {
        return blurBackground != null && blurBackground.getVisibility() == ViewBase.VISIBLE;
    }

    /**
     * adModel must be non-null, because loadBlurIfNeeded reads it directly. The remaining
     * arguments are stored for startAction.
     */
    public void bindAdData(AdModel adModel, String sourceTag, BackUrlInfo backUrlInfo, int showType, int displayCount) {
        this.adModel = adModel;
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceTag = sourceTag;
        adModel.getTag();
        this.showType = showType;
        this.displayCount = displayCount;
        loadBlurIfNeeded();
    }

    /**
     * A blur is prepared only when the ad has no background URL; otherwise blurBitmap stays unset
     * and showBlurBackground uses its fallback.
     */
    private void loadBlurIfNeeded() {
        if (TextUtils.isEmpty(adModel.getBackgroundUrl())) {
            loadBlurFromModel(adModel);
        }
    }

    /**
     * Only interaction types 2, 8 and 12 get a blurred image, taken from the deal info's privacy
     * URL. When isManagerEnabled is true, the image is fetched through ImageLoader and blurred in
     * its callback. Otherwise only the disk cache is checked, and a null result is ignored by
     * applyBlurEffect.
     */
    private void loadBlurFromModel(AdModel adModel) {
        int interactionType = adModel.getInteractionType();
        AdAppInfo dealInfo = adModel.getDealInfo();
        if (dealInfo == null) {
            return;
        }
        final String privacyUrl = dealInfo.getPrivacyUrl();
        if (interactionType == 2 || interactionType == 8 || interactionType == 12) {
            if (adModel.isManagerEnabled()) {
                ImageLoader.getInstance().loadImage(privacyUrl, new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(String url, Bitmap bitmap) {
                        blurInto(AdOverlayView.this, bitmap);
                    }

                    // A failed image load leaves blurBitmap unset.
                    @Override
                    public void onImageLoadFailed(com.vivo.mobilead.unified.base.VivoAdError error) {
                    }
                });
            } else {
                Bitmap cachedBitmap = DiskCache.getInstance().getBitmap(privacyUrl);
                applyBlurEffect(cachedBitmap);
            }
        }

    }

    /**
     * Lets the image-load callback start the blur on this instance.
     */
    public static void blurInto(AdOverlayView adOverlayView, Bitmap bitmap) {
        adOverlayView.applyBlurEffect(bitmap);
    }

    /**
     * A null bitmap hides the image view instead of leaving the template image. The description is
     * set only when non-empty, so an empty one keeps the template text.
     */
    public void bindDescriptionImage(String description, Bitmap bitmap) {
        if (bitmap != null) {
            if (descImage != null) {
                descImage.setBitmap(bitmap);
            }
        } else {
            if (descImage != null) {
                descImage.setVisibility(ViewBase.GONE);
            }
        }

        if (descText != null && !TextUtils.isEmpty(description)) {
            descText.setText(description);
        }
    }

    /**
     * Passes the values saved by bindAdData to the action view; before bindAdData these are null
     * and zero.
     */
    public void startAction() {
        if (actionView != null) {
            actionView.bindAdData(adModel, sourceTag, backUrlInfo, showType, displayCount);
        }
    }

    public boolean isActionVisible() {
        return actionView != null && actionView.getVisibility() == ViewBase.VISIBLE;
    }

    /**
     * resumeAction and pauseAction map to start and pause on the action view.
     */
    public void resumeAction() {
        if (actionView != null) {
            actionView.start();
        }
    }

    public void pauseAction() {
        if (actionView != null) {
            actionView.pause();
        }
    }

    /**
     * Hands the current ad to the download button view through bindAd.
     */
    public void reportDownloadClick() {
        if (downloadView != null) {
            downloadView.bindAd(adModel);
        }
    }

    public void resetAction() {
        if (actionView != null) {
            actionView.resetState();
        }
    }

    public void showCloseView() {
        if (closeView != null) {
            closeView.setVisibility(ViewBase.VISIBLE);
        }
    }

    /**
     * The callback is passed to the action view and not stored here, so a call before bindViews
     * has no effect.
     */
    public void setActionListener(WebCallback webCallback) {
        if (actionView != null) {
            actionView.setWebCallback(webCallback);
        }
    }

    /**
     * The reference is kept after destroy, so later calls still reach the same action view.
     */
    public void destroyAction() {
        if (actionView != null) {
            actionView.destroy();
        }
    }

    /**
     * Shows both background layers, hides the action view, then picks an image: the blurred bitmap
     * if present and not recycled, else the disk-cached privacy image, else a bundled bitmap.
     * adModel must be set, since its deal info is read unchecked.
     */
    public void showBlurBackground() {
        if (blurBackground != null) {
            blurBackground.setVisibility(ViewBase.VISIBLE);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(ViewBase.VISIBLE);
        }
        if (actionView != null) {
            actionView.setVisibility(ViewBase.GONE);
        }

        AdAppInfo deal = adModel.getDealInfo();
        String privacyUrl = deal == null ? "" : deal.getPrivacyUrl();

        Bitmap bitmap;
        if (blurBitmap == null || blurBitmap.isRecycled()) {

            Bitmap diskCached = TextUtils.isEmpty(privacyUrl) ? null : DiskCache.getInstance().getBitmap(privacyUrl);
            bitmap = diskCached != null ? diskCached : DrawableLoader.loadBitmap(context, StringDecryptKt.decrypt2(new byte[]{}, 237));

        } else {
            bitmap = blurBitmap;
        }

        if (bitmap != null) {

            Paint shaderPaint = null;
            // A bitmap whose shape does not suit the screen is tiled with a repeating shader, and
            // one that suits it is set as the background image. In landscape a 720x1280 bitmap is
            // tiled; in portrait a 1280x720 one is; a square is tiled in both.
            if (DeviceInfo2.isLandscape(context)) {

                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    shaderPaint = new Paint();
                    BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    shaderPaint.setShader(bitmapShader);
                }
            } else if (bitmap.getHeight() <= bitmap.getWidth()) {
                shaderPaint = new Paint();
                BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                shaderPaint.setShader(bitmapShader);
            }

            if (backgroundView != null) {
                if (shaderPaint != null) {
                    backgroundView.setShaderPaint(shaderPaint);
                } else {
                    backgroundView.setBackgroundImg(bitmap);
                }
            }
        }
    }

    /**
     * Opposite of showBlurBackground for the full-screen layer: backgroundView is hidden, the blur
     * layer stays visible, and the action view restarts from position 0.
     */
    public void showActionView() {
        if (blurBackground != null) {
            blurBackground.setVisibility(ViewBase.VISIBLE);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(ViewBase.GONE);
        }
        if (actionView != null) {
            actionView.setVisibility(ViewBase.VISIBLE);
            actionView.seekTo(0);
            actionView.start();
        }
    }

    /**
     * Only an Activity can report finishing; any other context counts as not finishing.
     */
    private boolean isContextFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }
}
