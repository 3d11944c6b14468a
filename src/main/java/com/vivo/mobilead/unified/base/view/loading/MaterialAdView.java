/*
 * Builds a full-screen card ad and wraps it in one of two entrance animations, chosen by the style
 * type passed to the constructor. The card is one vertical layout holding the media area, an
 * overlay, a close button, info text, an optional app title row and an action button. initDimens
 * assembles the layout through createMaterialLayout, wraps it, and then requests the image.
 * onImageLoaded later fills the image views and lays a blurred copy behind the media. The
 * animation's end listener sets animationDone and calls revealCard, and revealCard does nothing
 * until that flag is set, so the card is revealed only after the animation ends or animations are
 * turned off through setAnimationEnable.
 */
package com.vivo.mobilead.unified.base.view.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.ad.AdFeedbackView;
import com.vivo.mobilead.unified.base.view.click.AdSpotClickSubView;
import com.vivo.mobilead.unified.base.view.click.JumpClickView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdTypeCheckUtil;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BlurUtils;
import app.ui.text.TextViewHelper;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.ExtraViewUtils;
import com.vivo.mobilead.util.HybridAdUtils;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class MaterialAdView extends AdFeedbackView {

    /**
     * Holds the ad picture for non-video creatives. It stays null for creative type 4, so
     * onImageLoaded then skips both it and coverView.
     */
    private ImageView backgroundImage;
    /**
     * The wrapper chosen in initDimens: RevealProgressView for style 52, SwingAnimationView for
     * any other value. It is null until initDimens runs.
     */
    private AnimatedContainerView animatedContent;
    /**
     * The gate read by revealCard. It is set by the animation end listener or by
     * setAnimationEnable(false).
     */
    private boolean animationDone;
    /**
     * Only the (Context, int) constructor sets this. The other constructors leave it 0, which
     * selects the swing animation.
     */
    private int styleType;

    public MaterialAdView(@NonNull Context context, int type) {
        this(context, null);
        // This is assigned after the chained constructors return, so it is still 0 while the
        // superclass constructor runs.
        styleType = type;
    }

    public MaterialAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GradientDrawable createBackground(float[] cornerRadii) {
        // Keeps the shape and corner radii built by the superclass and only replaces the fill
        // color.
        GradientDrawable drawable = super.createBackground(cornerRadii);
        drawable.setColor(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 160)));
        return drawable;
    }

    @Override
    public void initDimens(AdModel adModel, AdParams adParams) {
        super.initDimens(adModel, adParams);
        // Falls back to an empty source string when no params are given. The same value is passed
        // to bindInfo.
        final String append = adParams != null ? adParams.getSourceAppend() : "";
        setBackgroundColor(AdUtils.getBackgroundColor(adModel));
        // Only app ads get their app info bound on the outer container.
        if (AdTypeCheckUtil.isAppAd(adModel)) {
            bindInfo(container, adModel, append);
        }
        // The card content must exist before it is wrapped, because both branches below add it to
        // the animation view.
        final LinearLayout layout = createMaterialLayout();
        // Style 52 makes the content a direct, padded child of the reveal view. Any other value
        // puts the content inside the swing view's back layer through addContent.
        if (styleType == 52) {
            layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 117)));
            animatedContent = new RevealProgressView(getContext());
            // Each size is density times a dp figure, converted to pixels. For example, with
            // density 1 the content is inset 32.67 dp left and right and 48 dp top and bottom.
            final int horizontalPadding = TextViewHelper.dpToPx(getContext(), density * 32.67f);
            final int verticalPadding = TextViewHelper.dpToPx(getContext(), density * 48f);
            animatedContent.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            animatedContent.addView(layout);
        } else {
            animatedContent = new SwingAnimationView(getContext(), density);
            layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 184)));
            animatedContent.addContent(layout);
        }
        setPadding(0, 0, 0, 0);

        // The listener is registered before the wrapper is attached. SwingAnimationView only
        // stores it, so it has to be set before that view's animation starts.
        animatedContent.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationDone = true;
                revealCard();
            }
        });
        // The image is requested only after the tree exists, because onImageLoaded writes into
        // backgroundImage, coverView and contentContainer.
        container.addView(animatedContent);
        final String imageUrl = AdInfoUtils.getImageUrl(adModel);
        loadImage(imageUrl);
    }

    @Override
    public int getMaterialContainerWidth() {
        // The figure 268 is scaled by density and then converted from dp to pixels. This width
        // sizes the content container and the blur target in onImageLoaded.
        return TextViewHelper.dpToPx(getContext(), density * 268);
    }

    @Override
    public int getMaterialContainerHeight() {
        return TextViewHelper.dpToPx(getContext(), density * 214.33f);
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // A missing or recycled bitmap leaves the ad visible only for creative type 4, which uses
        // a video view instead of backgroundImage. Every other creative type is hidden.
        if (bitmap == null || bitmap.isRecycled()) {
            updateVisibility(AdInfoUtils.getCreativeType(adData) == 4);
        } else {
            // 배경사진이 변경되었습니다.
            if (backgroundImage != null) {
                backgroundImage.setImageBitmap(bitmap);
                if (coverView != null) {
                    coverView.setImageBitmap(bitmap);
                }
            }
            // The blur works on a copy scaled to a third of the container in each axis. For
            // example, an 804 x 643 px container gives a 268 x 214 px bitmap, since integer
            // division drops the remainder.
            final int width = getMaterialContainerWidth() / 3;
            final int height = getMaterialContainerHeight() / 3;
            final Bitmap result = BlurUtils.scaleBitmap(bitmap, width, height);
            BlurUtils.blur(result, 3, 50, new BlurUtils.BlurCallback() {
                @Override
                public void onBlurred(Bitmap bitmap) {
                    if (contentContainer != null) {
                        // Adding the view at index 0 puts it first in drawing order, behind the
                        // media or image view and the overlays already in the container.
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(bitmap);
                        contentContainer.addView(imageView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                    updateVisibility(true);
                }

                @Override
                public void onFailed() {
                    // A blur failure still shows the ad, just without the blurred backdrop.
                    updateVisibility(true);
                }
            });
        }
    }

    // 미디어（비디오, 동태도）광고를 만듭니다.
    private LinearLayout createMaterialLayout() {
        // One shared margin is used for the overlay, the close button, the info text and the title
        // row.
        final int padding = TextViewHelper.dpToPx(getContext(), density * 12);
        final LinearLayout layout = new LinearLayout(getContext());
        // The layout's width is fixed to the material width so every row lines up with the media
        // area; its height follows the children.
        layout.setLayoutParams(new FrameLayout.LayoutParams(getMaterialContainerWidth(), FrameLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        // Creative type 4 gets a video container with a bound media view. Anything else gets an
        // image container whose picture arrives later in onImageLoaded. Both branches set
        // materialType to 0.
        if (AdInfoUtils.getCreativeType(adData) == 4) {
            materialType = 0;
            // 비디오 컨테이너입니다.
            contentContainer = createVideoContainer();
            // 비디오 재생 컨트롤러
            mediaView = createVideoView();
            // Audio focus stays null when there are no params and is passed to bindMedia as is.
            final Boolean audio = adParams != null ? adParams.getAudioFocus() : null;
            mediaView.bindMedia(adData, adParams == null ? "" : adParams.getSourceAppend(), StringDecryptKt.decrypt(new byte[]{}, 240), audio);
            contentContainer.addView(mediaView, new LinearLayout.LayoutParams(mediaView.getLayoutParams()));
            contentContainer.setOnADWidgetClickListener(clickListener);
            bindView(mediaView, adData);
        } else {
            materialType = 0;
            // 이미지 컨테이너입니다.
            contentContainer = createContentContainer();
            backgroundImage = createImageView();
            contentContainer.addView(backgroundImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            contentContainer.setOnADWidgetClickListener(clickListener);
            bindView(contentContainer, adData);
        }
        // The media area gets a fixed width and height from the two size getters, whatever its
        // children measure.
        layout.addView(contentContainer, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        applyAdInfo(adData);

        // The overlay sits at the top-left of the media area, inset by the shared margin. The
        // close button below is aligned to the right edge at the same inset.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = padding;
        layoutParams.leftMargin = padding;
        contentContainer.addView(createOverlay(adData, adParams), layoutParams);

        final int closeBtnSize = TextViewHelper.dpToPx(getContext(), density * 24f);
        final RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeBtnSize, closeBtnSize);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParams.setMargins(0, padding, padding, 0);
        contentContainer.addView(createCloseButton(), closeButtonParams);

        // The info text row goes directly under the media area, indented on the left, right and
        // top.
        final TextView adTip = createInfoText(2, adData);
        final LinearLayout.LayoutParams adTipParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adTipParms.setMargins(padding, padding, padding, 0);
        layout.addView(adTip, adTipParms);
        // The icon-and-title row is added only for app ads, with a fixed row height.
        if (AdTypeCheckUtil.isAppAd(adData)) {
            final LinearLayout showTitleLayout = createTitleRow();
            final LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TextViewHelper.dpToPx(getContext(), density * 24f));
            titleRowParams.topMargin = padding;
            titleRowParams.leftMargin = padding;
            titleRowParams.rightMargin = padding;
            layout.addView(showTitleLayout, titleRowParams);
        }

        // The action button is fixed at 244 x 48 scaled by density and centred horizontally. Both
        // setWidth/setHeight and the layout params carry that size.
        spotClickView = new AdSpotClickSubView(getContext());
        spotClickView.applyDefaultStyle();
        spotClickView.setText(adData);
        spotClickView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, density * 16);
        spotClickView.setOnAWClickListener(clickListener);
        final int width = TextViewHelper.dpToPx(getContext(), density * 244);
        final int height = TextViewHelper.dpToPx(getContext(), density * 48);
        spotClickView.setWidth(width);
        spotClickView.setHeight(height);
        LinearLayout.LayoutParams clickViewParams = new LinearLayout.LayoutParams(width, height);
        clickViewParams.topMargin = TextViewHelper.dpToPx(getContext(), density * 28.67f);
        clickViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(spotClickView, clickViewParams);

        // When ExtraViewUtils adds an extra line under the button, that line fills the space below
        // it. Otherwise the button gets a bottom margin instead; because the button already holds
        // this params object, changing it after addView still applies.
        if (ExtraViewUtils.shouldAdd(context, layout, adData)) {
            final int actionTextHeight = TextViewHelper.dpToPx(getContext(), density * 20.67f);
            LinearLayout.LayoutParams actionViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, actionTextHeight);
            actionViewParams.topMargin = TextViewHelper.dpToPx(getContext(), density * 8f);
            actionViewParams.gravity = Gravity.CENTER_HORIZONTAL;
            extraView = ExtraViewUtils.addExtraView(context, layout, actionViewParams, adData, (int) (12 * density), extraView, clickListener);
        } else {
            clickViewParams.bottomMargin = TextViewHelper.dpToPx(getContext(), density * 28f);
        }

        // This is called after setText(adData), so any text it applies to the button replaces that
        // default label.
        HybridAdUtils.setTextByType(context, 5, adData, spotClickView);
        return layout;
    }

    private LinearLayout createTitleRow() {
        final int imageViewSize = TextViewHelper.dpToPx(getContext(), density * 24);
        final LinearLayout showTitleLayout = new LinearLayout(getContext());
        JumpClickView jumpImage = new JumpClickView(getContext(), TextViewHelper.dpToPx(getContext(), density * 4));
        jumpImage.setOnADWidgetClickListener(clickListener);
        showTitleLayout.addView(jumpImage, imageViewSize, imageViewSize);
        loadImageInto(jumpImage, AdUtils.getIconUrl(adData));

        final TextView titleText = new TextView(getContext());
        titleText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 90)));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, density * 12);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setIncludeFontPadding(false);
        // The short title is the default text. Splash ads replace it with the splash title, which
        // needs splash info to be present for them.
        titleText.setText(AdInfoUtils.getShortTitle(adData));
        if (AdTypeCheckUtil.isSplashAd(adData)) {
            titleText.setText(adData.getSplashInfo().getTitle());
        }
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = TextViewHelper.dpToPx(getContext(), density * 8);
        textLp.gravity = Gravity.CENTER_VERTICAL;
        showTitleLayout.addView(titleText, textLp);

        return showTitleLayout;
    }

    @Override
    public AdTagView createCountdownView(Context context) {
        final AdTagView infoView = new AdTagView(context);
        // This padding uses plain 4 and 2 dp, unlike the density-scaled sizes elsewhere in this
        // class.
        final int paddingH = TextViewHelper.dpToPx(getContext(), 4);
        final int paddingV = TextViewHelper.dpToPx(getContext(), 2);
        infoView.setPadding(paddingH, paddingV, paddingH, paddingV);

        // 계시 레이아웃
        infoView.setTextSizeAndColor(10, Color.WHITE);
        return infoView;
    }

    private RelativeLayout createCloseButton() {
        final int iconSize = TextViewHelper.dpToPx(getContext(), density * 8);
        // This also assigns the shared rootLayout field, so the field refers to the most recently
        // built close button.
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setContentDescription(StringDecoder.decode(new byte[]{}, 25));
        ImageView closeImage = new ImageView(getContext());
        Drawable imageDrawable = DrawableLoader.loadDrawable(getContext(), StringDecoder.decode(new byte[]{}, 47));
        closeImage.setImageDrawable(imageDrawable);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(closeImage, layoutParams);
        // The click is forwarded to closeClickListener only at tap time. The listener may
        // therefore be set after the button is built, but it must be non-null when the button is
        // tapped.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClickListener.onClick(v);
            }
        });
        final int radius = TextViewHelper.dpToPx(getContext(), 12 * density);
        // GradientDrawable takes an x and a y radius for each of the four corners, so eight equal
        // values round every corner the same way.
        final float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 221)));
        shape.setCornerRadii(radii);
        rootLayout.setBackground(shape);
        return rootLayout;
    }

    @Override
    public int[] getMinSize() {
        // These are fixed values, not scaled by density like the other sizes here.
        return new int[]{240, 377};
    }

    @Override
    public void revealCard() {
        // The base reveal is skipped until the entrance animation has ended or been turned off, so
        // it never runs mid-animation.
        if (!animationDone) {
            return;
        }
        super.revealCard();
    }

    /**
     * Before initDimens, animatedContent is null, so only the flag changes.
     */
    public void setAnimationEnable(boolean enable) {
        if (animatedContent != null) {
            animatedContent.setAnimationEnable(enable);
        }
        // Disabling marks the animation as done, so revealCard proceeds at once. Enabling clears
        // the flag, so the reveal waits for onAnimationEnd.
        animationDone = !enable;
    }

}
