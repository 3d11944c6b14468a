/*
 * Builds the parts of an ad card for subclasses. These are an info row of optional texts and three
 * underlined links that open a feedback dialog, a close button, a rounded feedback strip, an
 * app-info row, a source tag, and factories for image and video views. initDimens must run first:
 * it stores the ad and its params, adds the content column and fills the static margin and size
 * fields that later builders such as bindInfo read. A link click records which link it was in
 * feedbackType and reports the status, then showDialog passes that type to a fresh dialog. Image
 * loads come back through post, so views are touched on the UI thread.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdBaseView;
import com.vivo.ad.view.AdDialog;
import com.vivo.ad.view.AdGifView;
import com.vivo.ad.view.AdTagView;
import com.vivo.ad.view.SimpleAdView;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.click.AdSpotClickSubView;
import com.vivo.mobilead.unified.base.view.click.ButtonClickView;
import com.vivo.mobilead.unified.base.view.click.ClickableAdButtonView;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.util.AdTypeCheckUtil;
import com.vivo.mobilead.util.AdUtils2;
import app.ui.text.TextViewHelper;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.async.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewUtils;

import java.io.File;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public abstract class AdFeedbackView extends BaseFeedbackView {

    /**
     * Static, so every instance shares these and sees the values from the most recent initDimens
     * call; before any call they are 0.
     */
    public static int margin3;
    public static int margin4;
    public static int margin5;
    public static int margin6;
    public static int margin8;
    public static int margin8Point67;
    public static int margin10;
    public static int margin12;
    public static int margin13;

    public static int size37;
    public static int size44;
    public static int size50;
    public static int size53;
    public static int size60;
    public static int size66;
    public static int size71;
    public static int size98;
    public static int size100;
    public static int size144;
    public static int size212;
    public static int size783;

    /**
     * Which info link was clicked last (0, 1 or 2); each link sets it just before showDialog,
     * which passes it to the dialog's show.
     */
    private int feedbackType;
    /**
     * Replaced by a new dialog on each showDialog call that gets past its early returns.
     */
    private AdDialog feedbackDialog;

    /**
     * Its rectangle and alpha are added to the button coordinate and alpha strings, and its JSON
     * is the button component info.
     */
    public AdSpotClickSubView spotClickView;
    /** The card's content column, filled by the subclass in initDimens. */
    protected LinearLayout container;
    /** The material's frame (image or video), its video, its cover and the extra link under the button. */
    protected SimpleAdView contentContainer;
    protected VideoPlayerView mediaView;
    protected ImageView coverView;
    protected View extraView;
    protected int materialType;

    public AdFeedbackView(Context context) {
        super(context);
    }

    public AdFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives up when there is no ad or when the context is a finishing Activity, since a dialog
     * window can't be attached to it. The source append falls back to an empty string when
     * adParams is null. An exception from show is logged instead of reaching the click handler.
     */
    private void showDialog() {
        if (adData == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        feedbackDialog = new AdDialog(getContext(), adData, adParams == null ? "" : adParams.getSourceAppend());
        if (!feedbackDialog.isShowing()) {
            try {
                feedbackDialog.show(feedbackType);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }
    }

    /**
     * Same as buildFeedbackLayout with no radius, so the strip gets the 4 dp rounded default from
     * buildDefaultLayout.
     */
    public LinearLayout createFeedbackLayout(AdModel adData, AdParams adParams, boolean showClose) {
        return buildFeedbackLayout(adData, adParams, showClose, null);
    }

    @Override
    public void initDimens(AdModel adData, AdParams adParams) {
        // Stored first so later builders and the link and close handlers see this ad and its
        // params.
        this.adData = adData;
        this.adParams = adParams;
        // The content column fills this view and centers its children; subclasses add the card's
        // rows to it.
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        addView(container, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each value is the dp amount times density, passed through dpToPx. Because the fields are
        // static, every card shares the values from the latest call.
        margin3 = TextViewHelper.dpToPx(context, 3 * density);
        margin4 = TextViewHelper.dpToPx(context, 4 * density);
        margin5 = TextViewHelper.dpToPx(context, 5 * density);
        margin6 = TextViewHelper.dpToPx(context, 6 * density);
        margin8 = TextViewHelper.dpToPx(context, 8 * density);
        margin8Point67 = TextViewHelper.dpToPx(context, 8.67f * density);
        margin10 = TextViewHelper.dpToPx(context, 10 * density);
        margin12 = TextViewHelper.dpToPx(context, 12 * density);
        margin13 = TextViewHelper.dpToPx(context, 13 * density);
        int margin16 = TextViewHelper.dpToPx(context, 16 * density);

        size37 = TextViewHelper.dpToPx(context, 37 * density);
        size44 = TextViewHelper.dpToPx(context, 44 * density);
        size50 = TextViewHelper.dpToPx(context, 50 * density);
        size53 = TextViewHelper.dpToPx(context, 53 * density);
        size60 = TextViewHelper.dpToPx(context, 60 * density);
        size66 = TextViewHelper.dpToPx(context, 66 * density);
        size71 = TextViewHelper.dpToPx(context, 71 * density);
        size98 = TextViewHelper.dpToPx(context, 98 * density);
        size100 = TextViewHelper.dpToPx(context, 100 * density);
        size144 = TextViewHelper.dpToPx(context, 144 * density);
        size212 = TextViewHelper.dpToPx(context, 212 * density);
        size783 = TextViewHelper.dpToPx(context, 783 * density);

    }

    /**
     * 信息行：两段可选文字和三个带下划线的链接，点击链接后上报并弹出对话框
     */
    public LinearLayout buildInfoLayout(final AdModel adData, boolean hasButton, final String status, int authMaxWidth, int ratingMaxWidth, int textColor, boolean hasShadow) {
        if (adData == null || adData.getSplashInfo() == null) {
            return null;
        }
        // This local row shadows the container field. hasButton picks ClickableAdButtonView,
        // otherwise ButtonClickView, and both receive the widget click listener at the end.
        AdBaseView container;
        if (hasButton) {
            container = new ClickableAdButtonView(context);
        } else {
            container = new ButtonClickView(context);
        }
        container.setOrientation(LinearLayout.HORIZONTAL);
        AdItem item = adData.getSplashInfo();
        final LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dividers are 10 dp times density tall, but their width is converted from 0.5 without the
        // density factor, giving a thin vertical rule with margin4 on each side. The same params
        // object is used for every divider in the row.
        lineLp.height = TextViewHelper.dpToPx(context, 10 * density);
        lineLp.width = TextViewHelper.dpToPx(context, 0.5f);
        lineLp.leftMargin = lineLp.rightMargin = margin4;
        // Truncated to int before use as a DIP size: with density 1.5, 9 * 1.5 = 13.5 becomes 13.
        int textSize = (int) (9 * density);
        // The first text and its divider appear only when the item has a second description; it is
        // cut at authMaxWidth with an ellipsis.
        if (!TextUtils.isEmpty(item.getDescription2())) {
            TextView authName = new TextView(context);
            authName.setIncludeFontPadding(false);
            authName.setSingleLine();
            authName.setEllipsize(TextUtils.TruncateAt.END);
            authName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            authName.setTextColor(textColor);
            authName.setMaxWidth(authMaxWidth);
            authName.setText(item.getDescription2());
            container.addView(authName);
            if (hasShadow) {
                // 77 << 24 is an ARGB color with alpha 77 and zero red, green and blue: a black
                // shadow at about 30% opacity, offset 4 downward with blur 4.
                authName.setShadowLayer(4.0f, 0, 4.0f, 77 << 24);
            }
            View line = new View(context);
            line.setBackgroundColor(textColor);
            container.addView(line, lineLp);
        }

        // The second text is a decoded prefix followed by the summary, limited to ratingMaxWidth
        // and followed by its own divider.
        if (!TextUtils.isEmpty(item.getSummary())) {
            TextView rating = new TextView(context);
            rating.setIncludeFontPadding(false);
            rating.setSingleLine();
            rating.setEllipsize(TextUtils.TruncateAt.END);
            rating.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            rating.setTextColor(textColor);
            rating.setMaxWidth(ratingMaxWidth);
            rating.setText(StringDecoder.decode(new byte[]{}, 37) + item.getSummary());
            container.addView(rating);
            if (hasShadow) {
                rating.setShadowLayer(4.0f, 0, 4.0f, 77 << 24);
            }
            View line = new View(context);
            line.setBackgroundColor(textColor);
            container.addView(line, lineLp);
        }

        // The three links are always added, separated by two dividers, so the row ends with the
        // third link and has no trailing divider.
        TextView firstLink = new TextView(context);
        firstLink.setIncludeFontPadding(false);
        firstLink.setSingleLine();
        firstLink.setEllipsize(TextUtils.TruncateAt.END);
        firstLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        firstLink.setTextColor(textColor);
        firstLink.setText(StringDecoder.decode(new byte[]{}, 77));
        firstLink.setPaintFlags(firstLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        firstLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is set before showDialog because showDialog reads the field, not an
                // argument; the second and third links set 1 and 2 the same way.
                feedbackType = 0;
                // The status report is sent before the dialog opens, so it goes out even when
                // showDialog returns early.
                AdReporter2.reportAdStatus(adData, status);
                showDialog();
            }
        });
        container.addView(firstLink);

        View line = new View(context);
        line.setBackgroundColor(textColor);
        container.addView(line, lineLp);

        TextView secondLink = new TextView(context);
        secondLink.setIncludeFontPadding(false);
        secondLink.setSingleLine();
        secondLink.setEllipsize(TextUtils.TruncateAt.END);
        secondLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        secondLink.setTextColor(textColor);
        secondLink.setText(StringDecryptKt.decrypt(new byte[]{}, 224));
        secondLink.setPaintFlags(secondLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        secondLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackType = 1;
                AdReporter2.reportAdStatus(adData, status);
                showDialog();
            }
        });
        container.addView(secondLink);

        line = new View(context);
        line.setBackgroundColor(textColor);
        container.addView(line, lineLp);

        TextView thirdLink = new TextView(context);
        thirdLink.setIncludeFontPadding(false);
        thirdLink.setSingleLine();
        thirdLink.setEllipsize(TextUtils.TruncateAt.END);
        thirdLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        thirdLink.setTextColor(textColor);
        thirdLink.setText(StringDecryptKt.decrypt(new byte[]{}, 222));
        thirdLink.setPaintFlags(thirdLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        thirdLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackType = 2;
                AdReporter2.reportAdStatus(adData, status);
                showDialog();
            }
        });
        container.addView(thirdLink);

        // Widget clicks on the row go to the shared click listener, while each link keeps its own
        // handler.
        container.setOnADWidgetClickListener(clickListener);
        // Link shadows are added only when hasShadow is true, matching the two optional texts
        // above.
        if (hasShadow) {
            thirdLink.setShadowLayer(4.0f, 0, 4.0f, 77 << 24);
            secondLink.setShadowLayer(4.0f, 0, 4.0f, 77 << 24);
            firstLink.setShadowLayer(4.0f, 0, 4.0f, 77 << 24);
        }
        return container;

    }

    /**
     * Stores the close button in rootLayout, replacing any earlier one; revealCard shows whichever
     * was built last. With borderRadius it gets 2 dp padding, a filled background with 4 dp
     * corners and an 11.3 dp icon. Without it, it gets 6 dp padding, no background and an 8 dp
     * icon from another drawable. These sizes are not multiplied by density.
     */
    public RelativeLayout createCloseButton(boolean borderRadius) {

        int padding = TextViewHelper.dpToPx(getContext(), borderRadius ? 2 : 6);
        rootLayout = new RelativeLayout(getContext());
        if (borderRadius) {
            float adjRadius = TextViewHelper.dpToPx(getContext(), 4);
            // GradientDrawable takes eight radii, an x and y pair per corner, so all four corners
            // round by the same 4 dp.
            float[] arrayRadius = new float[]{adjRadius, adjRadius, adjRadius, adjRadius, adjRadius, adjRadius, adjRadius, adjRadius};
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setColor(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 193)));
            backgroundDrawable.setCornerRadii(arrayRadius);
            rootLayout.setBackgroundDrawable(backgroundDrawable);
        }
        rootLayout.setPadding(padding, padding, padding, padding);
        rootLayout.setContentDescription(StringDecoder.decode(new byte[]{}, 162));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(DrawableLoader.loadDrawable(getContext(), borderRadius ? StringDecryptKt.decrypt(new byte[]{}, 18) : StringDecoder.decode(new byte[]{}, 156)));
        int iconSize = TextViewHelper.dpToPx(getContext(), borderRadius ? 11.3f : 8f);
        rootLayout.addView(imageView, new RelativeLayout.LayoutParams(iconSize, iconSize));
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards to closeClickListener, which is read at click time rather than when the
                // button is built.
                closeClickListener.onClick(view);
            }
        });
        return rootLayout;
    }

    /**
     * A horizontal strip: a feedback layout 15 dp tall first, then a rounded close button when
     * showClose is true. A null or empty radius array takes the default 4 dp corners; any other
     * array goes straight to buildRoundedLayout.
     */
    public LinearLayout buildFeedbackLayout(final AdModel adData, final AdParams adParams, boolean showClose, float[] radius) {
        LinearLayout retView = new LinearLayout(getContext());
        retView.setOrientation(LinearLayout.HORIZONTAL);
        retView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams contentLLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                TextViewHelper.dpToPx(context, 15 * 1));
        contentLLP.gravity = Gravity.CENTER;
        if (radius == null || radius.length == 0) {
            retView.addView(buildDefaultLayout(adData, adParams), contentLLP);
        } else {
            retView.addView(buildRoundedLayout(adData, adParams, radius), contentLLP);
        }
        if (showClose) {
            // The close button gets 7 dp times density before it and 13.67 dp times density after
            // it.
            int margin7 = TextViewHelper.dpToPx(getContext(), 7 * density);
            int margin14 = TextViewHelper.dpToPx(getContext(), 13.67f * density);
            RelativeLayout closeButton = createCloseButton(true);
            LinearLayout.LayoutParams insideLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            insideLp.setMargins(margin7, 0, margin14, 0);
            retView.addView(closeButton, insideLp);
        }

        return retView;
    }

    @Override
    public GradientDrawable createBackground(float[] radius) {
        // Keeps the base drawable's corners and only replaces its fill with a decoded color.
        GradientDrawable background = super.createBackground(radius);
        background.setColor(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 15)));
        return background;
    }

    @Override
    public LinearLayout buildDefaultLayout(final AdModel adData, final AdParams adParams) {
        // Eight equal radii, one x and y pair per corner, so every corner rounds by 4 dp.
        float adjRadius = TextViewHelper.dpToPx(getContext(), 4);
        float[] arrayRadius = new float[]{adjRadius, adjRadius, adjRadius, adjRadius, adjRadius, adjRadius, adjRadius, adjRadius};
        return buildRoundedLayout(adData, adParams, arrayRadius);
    }

    @Override
    public LinearLayout createAppInfoLayout(AdItem adItem) {
        if (adItem == null) {
            return null;
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (adData.isDownloadType() && adItem != null) {
            Bitmap appStateIcon = DrawableLoader.loadBitmap(context, StringDecryptKt.decrypt(new byte[]{}, 78));
            ImageView appIcon = new ImageView(context);
            int margin9 = TextViewHelper.dpToPx(context, 9 * density);
            LinearLayout.LayoutParams stateIconLlp = new LinearLayout.LayoutParams(margin9, margin9);
            appIcon.setImageBitmap(appStateIcon);
            linearLayout.addView(appIcon, stateIconLlp);

            TextView appRankTV = new TextView(getContext());
            appRankTV.setTextColor(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 189)));
            appRankTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
            // Rounds the ratio to one decimal: 4.46 gives 44.6, rounded to 45, then divided to
            // 4.5.
            float rating = Math.round(adItem.getRatio() * 10) / 10f;
            appRankTV.setText(String.valueOf(rating));
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconLp.setMargins(TextViewHelper.dpToPx(getContext(), 1 * density), 0, 0, 0);
            linearLayout.addView(appRankTV, iconLp);
            View firstDivider = new View(getContext());
            firstDivider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 165)));
            LinearLayout.LayoutParams firstDividerLp = new LinearLayout.LayoutParams(TextViewHelper.dpToPx(getContext(), 1), margin6);
            firstDividerLp.setMargins(margin6, 0, margin6, 0);
            linearLayout.addView(firstDivider, firstDividerLp);
            TextView appInfoTV = new TextView(getContext());
            appInfoTV.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 121)));
            appInfoTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
            appInfoTV.setText(buildAppInfoText(adItem));
            appInfoTV.setLines(1);
            Drawable startIconDrawable = DrawableLoader.loadDrawable(context, StringDecryptKt.decrypt(new byte[]{}, 22));
            if (startIconDrawable != null) {
                // setCompoundDrawables draws nothing sensible without bounds, so they are set from
                // the icon's minimum width and intrinsic height run through dpToPx.
                startIconDrawable.setBounds(0, 0, TextViewHelper.dpToPx(getContext(), startIconDrawable.getMinimumWidth()), TextViewHelper.dpToPx(getContext(), startIconDrawable.getIntrinsicHeight()));
                appInfoTV.setCompoundDrawables(startIconDrawable, null, null, null);
                appInfoTV.setCompoundDrawablePadding(margin4);
            }
            linearLayout.addView(appInfoTV);

            View secondDivider = new View(getContext());
            secondDivider.setBackgroundColor(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 198)));
            LinearLayout.LayoutParams secondDividerLp = new LinearLayout.LayoutParams(TextViewHelper.dpToPx(getContext(), 1), margin6);
            secondDividerLp.setMargins(margin6, 0, margin6, 0);
            linearLayout.addView(secondDivider, secondDividerLp);
        }
        TextView detailTV = new TextView(context);
        detailTV.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 127)));
        detailTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
        // The time value is divided by 1024 with integer division before a decoded suffix is
        // appended, so 3000 gives 2.
        detailTV.setText(adItem.getTime() / 1024L + StringDecoder.decode(new byte[]{}, 33));
        detailTV.setLines(1);
        linearLayout.addView(detailTV);
        return linearLayout;
    }

    /**
     * Checks splash ads first, then deal info, then image info, and returns the first match's
     * title or app name. A null ad, or one with none of these, gives an empty string.
     */
    public String getAdSource(AdModel adData) {
        if (adData != null) {
            if (AdTypeCheckUtil.isSplashAd(adData)) {
                return adData.getSplashInfo().getTitle();
            } else if (adData.getDealInfo() != null) {
                return adData.getDealInfo().getAppName();
            } else if (adData.getImageInfo() != null) {
                return adData.getImageInfo().getTitle();
            }
        }
        return "";
    }

    @Override
    public AdTagView createCountdownView(Context context) {
        // Uses the view's own context; the parameter is not read. Text is 10 times density and
        // white, with horizontal padding only.
        AdTagView countdownView = new AdTagView(getContext());
        countdownView.setTextSizeAndColor((int) (10 * density), Color.WHITE);
        int padding = TextViewHelper.dpToPx(getContext(), 4 * density);
        countdownView.setPadding(padding, 0, padding, 0);
        return countdownView;
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        return AdUtils2.buildViewJson(spotClickView);
    }

    /**
     * When the base class has no coordinate, the result is just spotClickView's rectangle.
     * Otherwise the rectangle is appended after a decoded separator.
     */
    @Override
    public String getBtnCoordinate() {
        String coordinate = super.getBtnCoordinate();
        if (TextUtils.isEmpty(coordinate)) {
            return ViewUtils.getViewRectString(spotClickView);
        } else {
            return coordinate + StringDecoder.decode(new byte[]{}, 207) + ViewUtils.getViewRectString(spotClickView);
        }
    }

    @Override
    public String getBtnAlpha() {
        // A base alpha that is empty or equals one decoded value is replaced by spotClickView's
        // alpha percent alone. Any other is kept, with the percent appended after a decoded
        // separator.
        String alpha = super.getBtnAlpha();
        if (StringDecoder.decode(new byte[]{}, 132).equals(alpha) || TextUtils.isEmpty(alpha)) {
            return String.valueOf(ViewUtils.getAlphaPercent(spotClickView));
        } else {
            return alpha + StringDecoder.decode(new byte[]{}, 47) + ViewUtils.getAlphaPercent(spotClickView);
        }
    }

    /**
     * Both callbacks post their work to this view, so the image view is updated on the UI thread.
     * A bitmap is set directly, while file data is shown as a GIF after its overlay color is set.
     */
    public void loadImageInto(final AdGifView imageView, String imageUrl) {
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadListener() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFileLoaded(String url, final byte[] bytes, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 121)));
                            imageView.setGifData(bytes, file);
                        }
                    }
                });
            }
        });
    }

    /** The material's size in the card, in pixels. */
    public abstract int getMaterialContainerWidth();

    public abstract int getMaterialContainerHeight();

    /** The card's smallest width and height in dp. */
    public abstract int[] getMinSize();

    /** The app ad's info row (developer, links to its details) at the top of the card. */
    public void bindInfo(ViewGroup parent, AdModel adData, String sourceAppend) {
        // Reads size100, so initDimens must have run first, otherwise both width limits are 0. It
        // builds the ButtonClickView row with white, shadowed text, uses sourceAppend as the
        // reported status, and adds nothing when buildInfoLayout returns null.
        LinearLayout infoLayout = buildInfoLayout(adData, false, sourceAppend, size100, size100, Color.WHITE, true);
        if (infoLayout != null) {
            parent.addView(infoLayout);
        }
    }

    /** Loads the image of the given url and hands it to onImageLoaded on the main thread (null when it failed). */
    public void loadImage(String imageUrl) {
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadListener() {
            @Override
            public void onLoaded(final String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        onImageLoaded(url, bitmap);
                    }
                });
            }

            @Override
            public void onFailed(VivoAdError error) {
                // A failure goes through onLoaded with a null bitmap, so onImageLoaded runs on the
                // UI thread in both cases.
                onLoaded(imageUrl, null);
            }
        });
    }

    /**
     * Empty here; subclasses override it to use the loaded bitmap.
     */
    public void onImageLoaded(String url, Bitmap bitmap) {
    }

    /** Shows the card when its material is ready, hides it when the material failed. */
    public void updateVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden card takes no space in its parent.
        setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the card's close button. */
    public void revealCard() {
        // rootLayout stays null until createCloseButton runs, so an earlier call does nothing.
        if (rootLayout != null) {
            rootLayout.setVisibility(VISIBLE);
        }
    }

    public SimpleAdView createContentContainer() {
        return new SimpleAdView(context);
    }

    public SimpleAdView createVideoContainer() {
        // Black fills whatever area the video does not cover.
        SimpleAdView videoContainer = createContentContainer();
        videoContainer.setBackgroundColor(Color.BLACK);
        return videoContainer;
    }

    public VideoPlayerView createVideoView() {
        VideoPlayerView videoView = new VideoPlayerView(context);
        videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return videoView;
    }

    public ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        // Center crop scales the image to cover the whole view and trims what overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /** Ties the ad to the view that shows it. */
    public void bindView(View view, AdModel adData) {
        // The ad becomes the view's tag, replacing any earlier tag.
        view.setTag(adData);
    }

    /** Names the card after its ad. */
    public void applyAdInfo(AdModel adData) {
        setContentDescription(AdInfoUtils.getTitle(adData));
    }

    /** The ad's source tag over the material. */
    public View createOverlay(AdModel adData, AdParams adParams) {
        // Reuses the countdown view's style, white text at 10 times density, to show getAdSource's
        // text.
        AdTagView tagView = createCountdownView(context);
        tagView.setText(getAdSource(adData));
        return tagView;
    }

    /** The ad's description in at most the given number of lines. */
    public TextView createInfoText(int maxLines, AdModel adData) {
        TextView textView = new TextView(context);
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.WHITE);
        // Like the countdown, the size is a density multiple given in DIP units.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * density);
        textView.setText(AdInfoUtils.getDescription(adData));
        return textView;
    }
}
