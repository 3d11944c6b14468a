/*
 * Abstract FrameLayout base for interstitial ad views: it builds a RelativeLayout root holding a
 * fixed-width vertical content column, an optional three-entry feedback strip to its left, a small
 * close control at the top of the column and a centre close button below subclass content. The
 * constructor runs initViews (root, column, close control, initAdContent, centre button), then
 * initBodyViews, then initAnimation, which adds a looping animation only when its source is
 * already cached, then initFeedbackDialog, which adds a FeedbackView to adContainer, so a subclass
 * must set adContainer in one of the two hooks. Either close control calls OnCloseListener. After
 * attachment, pre-draw passes report adContainer's screen rectangle once through
 * OnPositionListener. setInterstitialStyle chooses which close control shows for the current
 * orientation and moves the feedback strip.
 */
package com.vivo.ad.interstitial;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.FeedbackView;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdSource;
import com.vivo.ad.view.AdDialog;
import com.vivo.ad.view.AnimationView;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.player.AdEventListener;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickable;
import com.vivo.mobilead.unified.base.view.click.AdBaseView;
import com.vivo.mobilead.unified.base.view.click.InterstitialTouchClickView;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.util.AdTypeCheckUtil;
import com.vivo.mobilead.util.AdViewUtil;
import com.vivo.mobilead.util.ColorUtils;
import app.ui.text.TextViewHelper;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.DeviceInfo2;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.HybridAdUtils;
import com.vivo.mobilead.util.Logger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public abstract class BaseInterstitialView extends FrameLayout {

    public AdModel adInfo;
    public LinearLayout contentLayout;
    private AnimationView animationView;

    private FrameLayout closeContainer;
    public InterstitialTouchClickView adContainer;
    public RelativeLayout rootLayout;
    private Button closeButton;
    public Button centerButton;
    public TextView titleView;
    public TextView descriptionView;
    public TextView ctaView;
    public TextView privacyView;
    public TextView tagView;
    public TextView infoView;
    public String posId;
    public AdClickListener clickListener;
    private LinearLayout feedbackLayout;
    /**
     * Set to 0, 1 or 2 by the first, second or third feedback entry, and passed to AdDialog.show.
     */
    public int selectedOption;
    public int adType;
    public AdEventListener adEventListener;

    /**
     * 0 shows the centre button in portrait and the top close control in landscape; 1 always shows
     * the centre button; updateLayoutForStyle leaves the layout untouched for other values.
     */
    private int interstitialStyle = 0;

    /**
     * Top margins in dp for the feedback strip; the landscape value is used only by style 0 in
     * landscape.
     */
    private float portraitTopMargin = 20;
    private float landscapeTopMargin = 45;

    public FeedbackView feedbackView;

    /**
     * Empty hook called when the FeedbackView dialog is shown (true) or dismissed (false).
     */
    public void onFeedbackVisibilityChanged(boolean visible) {

    }

    public BaseInterstitialView(Context context, AdModel ad, AdItem item,
                                InterstitialParams data, String posId,
                                AdClickListener listener,
                                AdEventListener adEventListener, int type) {
        super(context);
        adType = type;
        this.adEventListener = adEventListener;
        adInfo = ad;
        this.posId = posId;
        clickListener = listener;
        // These hooks run inside the superclass constructor, so subclass field initializers have
        // not yet run when initAdContent and initBodyViews execute; initViews must also come first
        // because the later steps add views to rootLayout and adContainer.
        initViews();
        initBodyViews();
        initAnimation();
        initFeedbackDialog(ad, context);
        HybridAdUtils.launchHybrid(context, ad);
    }

    /**
     * Returns without effect when the model, bid info or video source is missing, the source is
     * disabled, its URL is empty, or the URL is not in the secondary disk cache, so this method
     * never starts a download.
     */
    private void initAnimation() {
        if (adInfo == null || adInfo.getBidInfo() == null
                || adInfo.getBidInfo().getVideoInfo() == null) {
            return;
        }
        AdSource source = adInfo.getBidInfo().getVideoInfo();
        if (source == null || !source.isEnabled() || TextUtils.isEmpty(source.getUrl())) {
            return;
        }
        if (!DiskCache.getInstance().containsSecondary(source.getUrl())) {
            return;
        }

        animationView = new AnimationView(getContext());
        animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        animationView.loop(true);
        // If loading from the cached path throws, the error is logged and the view is dropped
        // before it is attached, leaving the root unchanged.
        try {
            animationView.setAnimation(DiskCache.getInstance().getDataPath(getContext(), source.getUrl()), source.getUrl());
        } catch (Exception e) {
            Logger.logThrowable(e);
            animationView = null;
            return;
        }


        // A later asynchronous load failure undoes the success-path setup below: it removes the
        // view, clears the background, drops the widget click listener and makes the root not
        // clickable.
        animationView.setOnCompositionLoadedListener(new AnimationView.OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(boolean success) {
                if (!success) {
                    if (rootLayout != null) {
                        rootLayout.removeView(animationView);
                        rootLayout.setBackgroundColor(Color.TRANSPARENT);
                        if (rootLayout instanceof AdWidgetClickable) {
                            ((AdWidgetClickable) rootLayout).setOnADWidgetClickListener(null);
                        }
                        rootLayout.setClickable(false);
                        animationView = null;
                    }
                }
            }
        });
        // The animation fills the root, the root background is parsed from the source's name, and
        // widget clicks go to clickListener only when the root implements AdWidgetClickable.
        rootLayout.addView(animationView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setBackgroundColor(ColorUtils.parseColor(source.getName()));
        if (rootLayout instanceof AdWidgetClickable) {
            ((AdWidgetClickable) rootLayout).setOnADWidgetClickListener(clickListener);
        }
    }

    /**
     * Called inside initViews after the close control and before the centre button, so the views
     * it adds sit between them in the column.
     */
    public abstract void initAdContent();

    public abstract void initBodyViews();

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnPositionListener {
        void onPositionReady(int l, int t, int r, int b);
    }

    public OnPositionListener showListener;

    /**
     * Stacks three small text entries, each on a background rounded on its left side; a tap
     * records the entry's index in selectedOption, reports ad status and opens the feedback
     * dialog.
     */
    private View createFeedbackLayout() {
        feedbackLayout = new LinearLayout(getContext());
        feedbackLayout.setOrientation(LinearLayout.VERTICAL);

        feedbackLayout.setId(AdViewUtil.generateViewId());

        // 3dp corner radius, also used as the padding of every entry.
        float radius = TextViewHelper.dpToPx(getContext(), 3);

        // Corner order: top-left, top-right, bottom-right, bottom-left; only the left side is rounded.
        float[] radiusArray = new float[]{
                radius, radius,
                0, 0,
                0, 0,
                radius, radius
        };

        int padding = TextViewHelper.dpToPx(getContext(), 3);

        TextView feedbackButton1 = new TextView(getContext());
        feedbackButton1.setText(StringDecoder.decode(new byte[]{}, 210));
        feedbackButton1.setId(AdViewUtil.generateViewId());
        feedbackButton1.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 250)));

        feedbackButton1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        feedbackButton1.setPadding(padding, padding, padding, padding);
        feedbackButton1.setBackground(
                createRoundedBackground(Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 169)), radiusArray)
        );
        LinearLayout.LayoutParams button1Params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        TextView feedbackButton2 = new TextView(getContext());
        feedbackButton2.setText(StringDecryptKt.decrypt2(new byte[]{}, 236));
        feedbackButton2.setTextColor(Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 238)));
        feedbackButton2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        feedbackButton2.setPadding(padding, padding, padding, padding);
        feedbackButton2.setBackground(
                createRoundedBackground(Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 23)), radiusArray)
        );
        LinearLayout.LayoutParams button2Params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Entries after the first are spaced 4dp apart.
        button2Params.topMargin = TextViewHelper.dpToPx(getContext(), 4);

        TextView feedbackButton3 = new TextView(getContext());
        feedbackButton3.setText(StringDecoder.decode(new byte[]{}, 166));
        feedbackButton3.setTextColor(Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 64)));
        feedbackButton3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        feedbackButton3.setPadding(padding, padding, padding, padding);
        feedbackButton3.setBackground(
                createRoundedBackground(Color.parseColor(StringDecoder.decode(new byte[]{}, 171)), radiusArray)
        );
        LinearLayout.LayoutParams button3Params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        button3Params.topMargin = TextViewHelper.dpToPx(getContext(), 4);

        feedbackLayout.addView(feedbackButton1, button1Params);
        feedbackLayout.addView(feedbackButton2, button2Params);
        feedbackLayout.addView(feedbackButton3, button3Params);

        feedbackButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedOption = 1;
                AdReporter2.reportAdStatus(adInfo,posId);
                showFeedbackDialog();
            }
        });

        feedbackButton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedOption = 0;
                AdReporter2.reportAdStatus(adInfo,posId);
                showFeedbackDialog();
            }
        });

        feedbackButton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedOption = 2;
                AdReporter2.reportAdStatus(adInfo,posId);
                showFeedbackDialog();
            }
        });

        return feedbackLayout;
    }

    /**
     * Puts the 16dp-wide feedback strip directly left of the content column, top-aligned with it
     * and offset 10dp in landscape or 20dp otherwise; contentLayout must already have its id.
     */
    private RelativeLayout.LayoutParams getPrivacyPolicyParams() {

        int topMarginPx;
        if (Configuration.ORIENTATION_LANDSCAPE == AdUtils2.getOrientation(this.getContext())) {
            topMarginPx = TextViewHelper.dpToPx(this.getContext(), 10f);
        } else {
            topMarginPx = TextViewHelper.dpToPx(this.getContext(), 20f);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                TextViewHelper.dpToPx(this.getContext(), (float) 16),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.topMargin = topMarginPx;
        params.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());
        params.addRule(RelativeLayout.LEFT_OF, contentLayout.getId());
        return params;
    }

    private void initViews() {
        rootLayout = createRootLayout();
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                getRootWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setId(AdViewUtil.generateViewId());
        rootLayout.addView(contentLayout, contentLayoutParams);

        // Without the feedback entry, feedbackLayout stays null and setFeedbackTopMargin does
        // nothing.
        if (AdTypeCheckUtil.shouldShowFeedbackEntry(adInfo)) {
            View feedbackView = createFeedbackLayout();
            rootLayout.addView(feedbackView, getPrivacyPolicyParams());
        }

        addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The close control is added first so it tops the column; the centre button is added after
        // the subclass content so it ends up below it.
        initCloseButton();
        initAdContent();
        initCenterButton();
    }

    /**
     * Builds a new AdDialog for each tap and sends its show and dismiss events to
     * onFeedbackStateChanged, a separate hook from onFeedbackVisibilityChanged.
     */
    private void showFeedbackDialog() {
        AdDialog dislikeDialog = new AdDialog(getContext(), adInfo, posId);
        dislikeDialog.setDialogListener(new AdDialog.DialogListener() {
            @Override
            public void dismiss() {
                BaseInterstitialView.this.onFeedbackStateChanged(false);
            }

            @Override
            public void onShow() {
                BaseInterstitialView.this.onFeedbackStateChanged(true);
            }
        });
        dislikeDialog.show(selectedOption);
    }

    public void onFeedbackStateChanged(boolean visible) {
    }

    /**
     * The 15.33dp close icon is not clickable, so taps reach the surrounding 25dp container, which
     * carries closeClickListener and gives a larger touch target.
     */
    public void initCloseButton() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(TextViewHelper.dpToPx(getContext(), 15.33f),
                TextViewHelper.dpToPx(getContext(), 15.33f));
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        closeButton = new Button(getContext());
        closeButton.setClickable(false);
        closeButton.setBackgroundDrawable(DrawableLoader.loadDrawable(getContext(),
                StringDecoder.decode(new byte[]{}, 46)));
        closeButton.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(TextViewHelper.dpToPx(getContext(), 25),
                TextViewHelper.dpToPx(getContext(), 25));
        params.gravity = Gravity.RIGHT;

        closeContainer = new FrameLayout(getContext());
        closeContainer.setLayoutParams(params);
        closeContainer.addView(closeButton);

        contentLayout.addView(closeContainer);
        closeContainer.setOnClickListener(closeClickListener);
    }

    /**
     * Width of the content column, 266.67dp; subclasses may override it.
     */
    public int getRootWidth() {
        return TextViewHelper.dpToPx(getContext(), 266.67f);
    }

    /**
     * Returns a View visibility constant, or -1 when no root exists.
     */
    public int getViewVisible() {
        if (rootLayout != null) {
            return rootLayout.getVisibility();
        } else {
            return -1;
        }
    }

    /**
     * Ready only when an animation view exists, is attached to a window and has a drawable.
     */
    public boolean isAnimationReady() {
        return animationView != null && animationView.isAttachedToWindow()
                && animationView.getDrawable() != null;
    }

    /**
     * Overridable factory; initAnimation wires clicks only when the returned layout implements
     * AdWidgetClickable.
     */
    public RelativeLayout createRootLayout() {
        return new AdBaseView(getContext());
    }

    /**
     * Shared by both close controls; does nothing when no OnCloseListener is set.
     */
    public View.OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    };

    /**
     * Needs centerButton and closeContainer, so it works only after construction. For style 0 in
     * portrait the centre button shows with a 27dp top margin and the strip sits at 20dp; in
     * landscape the top control shows and the strip sits at 45dp. Style 1 always shows the centre
     * button, with a 27dp margin in portrait or 13dp in landscape, and the strip at 20dp.
     */
    public void updateLayoutForStyle() {
        int buttonSizePx = TextViewHelper.dpToPx(getContext(), 33);
        LinearLayout.LayoutParams centerButtonParams =
                new LinearLayout.LayoutParams(buttonSizePx, buttonSizePx);

        int orientation = AdUtils2.getOrientation(getContext());

        if (interstitialStyle == 0) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                centerButtonParams.topMargin = TextViewHelper.dpToPx(getContext(), 27f);
                centerButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
                centerButton.setLayoutParams(centerButtonParams);

                centerButton.setVisibility(View.VISIBLE);
                closeContainer.setVisibility(View.GONE);
                setFeedbackTopMargin(portraitTopMargin);
            } else {
                closeContainer.setVisibility(View.VISIBLE);
                centerButton.setVisibility(View.GONE);
                setFeedbackTopMargin(landscapeTopMargin);
            }
        } else if (interstitialStyle == 1) {
            centerButton.setVisibility(View.VISIBLE);
            closeContainer.setVisibility(View.GONE);

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                centerButtonParams.topMargin = TextViewHelper.dpToPx(getContext(), 27f);
            } else {
                centerButtonParams.topMargin = TextViewHelper.dpToPx(getContext(), 13f);
            }

            centerButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
            centerButton.setLayoutParams(centerButtonParams);
            setFeedbackTopMargin(portraitTopMargin);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and removed only after a successful report, so it runs before
        // each frame until then.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    public void setInterstitialStyle(int interstitialStyle) {
        this.interstitialStyle = interstitialStyle;
        updateLayoutForStyle();
    }


    /**
     * Adds the values from getVisibleRectBottomRight to adContainer's screen location; location
     * (100, 400) with values (600, 300) reports (100, 400, 700, 700). It always returns true, so
     * drawing is never cancelled.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (showListener != null) {
                if (adContainer != null) {
                    int[] location = DeviceInfo2.getViewLocationOnScreen(adContainer);
                    int[] rectPosition = DeviceInfo2.getVisibleRectBottomRight(adContainer);
                    if (null != location && location.length > 1) {
                        if (null != rectPosition && rectPosition.length > 1) {
                            showListener.onPositionReady(location[0], location[1], location[0] + rectPosition[0], location[1] + rectPosition[1]);
                            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                        }
                    }
                }
            }
            return true;
        }
    };

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setOnShowListener(OnPositionListener showListener) {
        this.showListener = showListener;
    }

    public OnCloseListener closeListener;


    /**
     * A 33dp square button centred horizontally with a 27dp top margin; it uses the same close
     * listener as the top control.
     */
    public void initCenterButton() {
        centerButton = new Button(getContext());
        centerButton.setBackgroundDrawable(DrawableLoader
                .loadDrawable(getContext(), StringDecryptKt.decrypt2(new byte[]{}, 73)));
        int buttonSizePx = TextViewHelper.dpToPx(getContext(), 33);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonSizePx, buttonSizePx);
        params.topMargin = TextViewHelper.dpToPx(getContext(), 27f);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        centerButton.setLayoutParams(params);
        contentLayout.addView(centerButton);
        centerButton.setOnClickListener(closeClickListener);
    }


    /**
     * The builder routes dialog show and dismiss events to onFeedbackVisibilityChanged; the first
     * call creates the view and adds it to adContainer's right edge, and later calls update the
     * existing view. adContainer must be non-null by this point.
     */
    public void initFeedbackDialog(AdModel adModel, Context context) {
        FeedbackView.Builder builder = new FeedbackView.Builder(context, adModel, posId);
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onFeedbackVisibilityChanged(true);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onFeedbackVisibilityChanged(false);
            }
        });
        if (feedbackView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            feedbackView = builder.build();
            feedbackView.setId(AdViewUtil.generateViewId());
            adContainer.addView(feedbackView, params);
        } else {
            feedbackView.update(builder);
        }
    }

    /**
     * setCornerRadii takes eight values, an x and y radius for each corner in turn.
     */
    public Drawable createRoundedBackground(int color, float[] radiusArray) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadii(radiusArray);
            return gradientDrawable;
    }

    /**
     * Converts the dp value to pixels and applies it as the strip's top margin; skipped when the
     * entry is not shown or the strip was never built.
     */
    public void setFeedbackTopMargin(float transformedProgress) {
        if (!AdTypeCheckUtil.shouldShowFeedbackEntry(adInfo)){
            return;
        }
        if (feedbackLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) feedbackLayout.getLayoutParams();
            int topMarginPx = TextViewHelper.dpToPx(getContext(), transformedProgress);
            params.topMargin = topMarginPx;
            feedbackLayout.setLayoutParams(params);
        }
    }
}
