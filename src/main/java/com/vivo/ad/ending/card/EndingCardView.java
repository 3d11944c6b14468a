/*
 * Builds an ad end card entirely in code: an app icon, a one-line title, a description of up to
 * two lines, a row with star, score, download count and an optional app size, and a full-width
 * install button, plus in landscape an app-details strip pinned to the bottom. Orientation is read
 * when the card is constructed, and it fixes the margins, the corner shape and whether the bottom
 * strip exists at all. Callers fill the views through the setters afterwards. setBtnText,
 * bindAdWithSource, showFiveElement and setClickListener each store the ad model in adInfo, which
 * the landscape strip checks rely on. Touch coordinates saved in onTouchEvent feed the click
 * parameters that the card's own click listener sends.
 */
package com.vivo.ad.ending.card;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.click.AdFrameClickView;
import com.vivo.mobilead.unified.base.view.click.ImageClickView;
import com.vivo.mobilead.util.AdBadgeHelper;
import com.vivo.mobilead.util.AdTypeCheckUtil;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdViewUtil;
import app.ui.text.TextViewHelper;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.StringUtils;

import java.io.File;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * A RelativeLayout whose children stack vertically through BELOW rules, each pointing at the
 * generated id of the view above it.
 */
public class EndingCardView extends RelativeLayout implements S15View {

    /**
     * Last ad model handed to a binding method; it stays null until setBtnText, bindAdWithSource,
     * showFiveElement or setClickListener runs.
     */
    private AdModel adInfo;
    private Context context;
    // 点击横坐标
    private int touchX;
    // 点击纵坐标
    private int touchY;
    // 原始点击横坐标
    private int rawTouchX;
    // 原始点击纵坐标
    private int rawTouchY;
    private ImageClickView iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout scoreLayout;
    private TextView scoreView;
    private View scoreDivider;
    private TextView downloadCountView;
    // 应用大小
    private TextView appSizeView;
    private View appSizeDivider;
    private ImageView starIcon;
    private LinearLayout btnLayout;
    private AdFrameClickView installView;

    /**
     * Kept as a field so the layout listener in setDesc can change the button row's top margin
     * after the description has been measured.
     */
    private RelativeLayout.LayoutParams btnLayoutParams;
    private LinearLayout.LayoutParams installViewParams;

    /**
     * Created only when the card is built in landscape, so it is null for a card built in
     * portrait.
     */
    private FiveElementView fiveElementView;
    private String hintText = StringDecoder.decode(new byte[]{}, 28);
    private String tagText = StringDecryptKt.decrypt2(new byte[]{}, 164);
    private String labelText = StringDecoder.decode(new byte[]{}, 45);

    /**
     * The whole view tree is built here once, so a later rotation does not rebuild the layout.
     */
    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }

    public AdFrameClickView getAdInstallView() {
        return installView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    /**
     * Returns the bottom strip only when the screen is in landscape and the current adInfo
     * supports it; in every other case it returns null.
     */
    public FiveElementView getEndingCardFiveElementView() {
        if (isLandscape() && AdTypeCheckUtil.supportFiveElement(adInfo)) {
            return fiveElementView;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only ACTION_UP is recorded: view-relative and raw screen coordinates. They are stored
        // before super runs, because super is what fires the click listener on release, and that
        // listener reads these fields.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) e.getX();
            touchY = (int) e.getY();
            rawTouchX = (int) e.getRawX();
            rawTouchY = (int) e.getRawY();
        }
        return super.onTouchEvent(e);
    }

    /**
     * Integer division drops the remainder, so 5,000,000 gives 4882 followed by a fixed suffix.
     * The size text and its divider both start GONE and appear only here. An exception is
     * swallowed, so the size may stay hidden.
     */
    public void setAppSize(long length) {
        try {
            appSizeView.setText(length / 1024 + StringDecryptKt.decrypt2(new byte[]{}, 111));
            appSizeView.setVisibility(View.VISIBLE);
            appSizeDivider.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * Clicks on the install button go straight to the listener, without the card-level click
     * parameters built in setClickListener.
     */
    public void setBtnClick(AdClickListener listener) {
        installView.setOnADWidgetClickListener(listener);
    }

    /**
     * The button chooses its own label from the model; the model is also kept for the landscape
     * strip checks.
     */
    public void setBtnText(AdModel adModel) {
        this.adInfo = adModel;
        installView.setText(adModel);
    }

    /**
     * Unlike setDefaultDesc, this also schedules the adjustment of the button margin.
     */
    public void setDesc(String content) {
        descView.setText(content);

        // 根据描述的行数调整按钮区域的上边距
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                btnLayoutParams.topMargin = TextViewHelper.dpToPx(context,
                        descView.getLineCount() > 1 ? 23 : 42);
                btnLayout.setLayoutParams(btnLayoutParams);
                // Removed after the first pass so later layouts do not reapply it; each call to
                // setDesc registers a fresh listener.
                descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setDownloadCount(String content) {
        downloadCountView.setText(content);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    /**
     * String.valueOf prints the float as is, so 4.5f shows "4.5" and 4f shows "4.0".
     */
    public void setScore(float score) {
        scoreView.setText(String.valueOf(score));
    }

    /**
     * Hides or shows the whole row, including the download count and app size, not just the score.
     */
    public void setScoreState(boolean visibleState) {
        scoreLayout.setVisibility(visibleState ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Children must get their ids before the next view's BELOW rule reads getId(), so the order of
     * steps here matters.
     */
    private void initViews(final Context context) {
        this.context = context;
        // icon的宽和高
        int normalWidthAndHeight = TextViewHelper.dpToPx(context, 60);
        // 基础的左右边距
        int normalMargins = TextViewHelper.dpToPx(context, 28);
        // icon距离上方的距离
        int iconMargins = TextViewHelper.dpToPx(context, isLandscape() ? 50 : 32);
        // icon距离下方的距离
        int iconBottomMargins = TextViewHelper.dpToPx(context, 16);
        // 标题距离下方的距离
        int titleBottomMargins = TextViewHelper.dpToPx(context, 13.33f);
        // 描述距离下方的距离
        int descBottomMargins = TextViewHelper.dpToPx(context, 10);
        // iconView的margins
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(normalWidthAndHeight, normalWidthAndHeight);
        // Top gap is 50dp in landscape and 32dp in portrait; the icon is 60dp square.
        iconParams.topMargin = iconMargins;
        iconParams.bottomMargin = iconBottomMargins;
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The icon view is clickable on its own; setClickListener wires it separately from the
        // card.
        iconView = new ImageClickView(this.context, 14);
        iconView.setId(AdViewUtil.generateViewId());
        addView(iconView, iconParams);
        // 横屏时标题的左右边距
        int titleSpace = TextViewHelper.dpToPx(context, 43);
        // 标题的边距
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Side margins are 43dp in landscape and 28dp in portrait; the description uses the same
        // values.
        titleParams.leftMargin = isLandscape() ? titleSpace : normalMargins;
        titleParams.rightMargin = isLandscape() ? titleSpace : normalMargins;
        titleParams.bottomMargin = titleBottomMargins;
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.BELOW, iconView.getId());
        titleView = new TextView(this.context);
        titleView.setId(AdViewUtil.generateViewId());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        // Sizes given in COMPLEX_UNIT_DIP ignore the user's font scale, so the text keeps a fixed
        // size.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, titleParams);
        // 描述的边距
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = isLandscape() ? titleSpace : normalMargins;
        descParams.rightMargin = isLandscape() ? titleSpace : normalMargins;
        descParams.bottomMargin = descBottomMargins;
        descParams.addRule(RelativeLayout.BELOW, titleView.getId());
        descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descView = new TextView(this.context);
        descView.setId(AdViewUtil.generateViewId());
        // At most two ellipsized lines, which limits the line count checked in setDesc to one or
        // two.
        descView.setMaxLines(2);
        // The extra spacing is 10 raw pixels, not dp, with a multiplier of 1.
        descView.setLineSpacing(10, 1);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setIncludeFontPadding(false);
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(Color.GRAY);
        // Sets CENTER a second time, which has no further effect.
        descView.setGravity(Gravity.CENTER);
        addView(descView, descParams);
        // scoreLayout 的边距
        RelativeLayout.LayoutParams scoreLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scoreLayoutParams.addRule(RelativeLayout.BELOW, descView.getId());
        scoreLayout = new LinearLayout(this.context);
        scoreLayout.setId(AdViewUtil.generateViewId());
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayout.setLayoutParams(scoreLayoutParams);
        // The row holds, in order: star, score, divider, download count, size divider and app
        // size.
        Bitmap starIconBitmap = DrawableLoader.loadBitmap(context, StringDecryptKt.decrypt2(new byte[]{}, 189));
        starIcon = new ImageView(context);
        // icon宽高
        int starW_H = TextViewHelper.dpToPx(context, 11);
        // The star is 11dp square, with a 1dp gap before the score text.
        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(starW_H, starW_H);
        starIcon.setImageBitmap(starIconBitmap);
        scoreLayout.addView(starIcon, starParams);
        scoreView = new TextView(this.context);
        scoreView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 24)));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreParams.setMargins(TextViewHelper.dpToPx(this.context, 1), 0, 0, 0);
        scoreLayout.addView(scoreView, scoreParams);
        int dotHeight = TextViewHelper.dpToPx(this.context, 8);
        int spaceWidth = TextViewHelper.dpToPx(this.context, 6);
        scoreDivider = new View(this.context);
        scoreDivider.setBackgroundColor(Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 75)));
        // Each divider is 1dp wide and 8dp tall, with 6dp on both sides.
        LinearLayout.LayoutParams scoreDividerParams = new LinearLayout.LayoutParams(TextViewHelper.dpToPx(this.context, 1), dotHeight);
        scoreDividerParams.setMargins(spaceWidth, 0, spaceWidth, 0);
        scoreLayout.addView(scoreDivider, scoreDividerParams);
        downloadCountView = new TextView(this.context);
        downloadCountView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 21)));
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        downloadCountView.setLines(1);
        Drawable drawable = DrawableLoader.loadDrawable(context, StringDecoder.decode(new byte[]{}, 11));
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so they are set first. The
            // drawable's own pixel sizes are passed through dpToPx as if they were dp.
            drawable.setBounds(0, 0, TextViewHelper.dpToPx(this.context, drawable.getMinimumWidth()),
                    TextViewHelper.dpToPx(this.context, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(drawable, null, null, null);
            downloadCountView.setCompoundDrawablePadding(TextViewHelper.dpToPx(this.context, 2));
        }
        scoreLayout.addView(downloadCountView);
        appSizeDivider = new View(this.context);
        appSizeDivider.setBackgroundColor(Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 3)));
        // The size divider and the size text stay GONE until setAppSize shows them.
        appSizeDivider.setVisibility(View.GONE);
        LinearLayout.LayoutParams appSizeDividerParams = new LinearLayout.LayoutParams(TextViewHelper.dpToPx(this.context, 1), dotHeight);
        appSizeDividerParams.setMargins(spaceWidth, 0, spaceWidth, 0);
        scoreLayout.addView(appSizeDivider, appSizeDividerParams);
        appSizeView = new TextView(this.context);
        appSizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 60)));
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        appSizeView.setLines(1);
        appSizeView.setVisibility(View.GONE);
        scoreLayout.addView(appSizeView);
        addView(scoreLayout, scoreLayoutParams);
        // buttonView的边距
        int buttonMargins = TextViewHelper.dpToPx(context, 22);
        // 横屏模式的左右边距
        int landscapeSpace = TextViewHelper.dpToPx(context, 37);
        btnLayout = new LinearLayout(this.context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The button row is 48dp high and spans the parent. Side margins are 37dp in landscape and
        // 22dp in portrait.
        btnLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TextViewHelper.dpToPx(this.context, 48));
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLayoutParams.addRule(RelativeLayout.BELOW, scoreLayout.getId());
        btnLayoutParams.leftMargin = isLandscape() ? landscapeSpace : buttonMargins;
        btnLayoutParams.rightMargin = isLandscape() ? landscapeSpace : buttonMargins;
        btnLayoutParams.bottomMargin = buttonMargins;
        // The default 42dp gap above the row, which setDesc lowers to 23dp for a two-line
        // description.
        btnLayoutParams.topMargin = TextViewHelper.dpToPx(this.context, 42);
        // The install button fills the whole row.
        installViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        installView = new AdFrameClickView(this.context);
        installView.setGravity(Gravity.CENTER);
        installView.setId(AdViewUtil.generateViewId());
        installView.applyDefaultStyle();
        btnLayout.addView(installView, installViewParams);
        addView(btnLayout, btnLayoutParams);
        // The strip is pinned to the bottom with 22dp margins and starts GONE until
        // showFiveElement binds it.
        if (isLandscape()) {
            // 横屏才需要添加五要素
            RelativeLayout.LayoutParams fiveParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fiveParams.bottomMargin = buttonMargins;
            fiveParams.leftMargin = buttonMargins;
            fiveParams.rightMargin = buttonMargins;
            fiveParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            fiveParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            fiveParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fiveElementView = new FiveElementView(this.context);
            addView(fiveElementView, fiveParams);
            fiveElementView.setVisibility(View.GONE);
        }
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(Color.WHITE);
        int radiusBackground = TextViewHelper.dpToPx(context, 30);
        if (isLandscape()) {
            // The radii come in pairs for top-left, top-right, bottom-right and bottom-left, so in
            // landscape only the two left corners are rounded, at 30dp.
            backgroundDrawable.setCornerRadii(new float[]{radiusBackground, radiusBackground, 0, 0, 0, 0, radiusBackground, radiusBackground});
        } else {
            backgroundDrawable.setCornerRadius(radiusBackground);
        }
        setBackground(backgroundDrawable);
    }

    /**
     * Hands the title, the install button and the card to AdBadgeHelper, together with a card
     * position and an integer, both chosen by orientation.
     */
    public void bindAdWithSource(AdModel model, String source) {
        this.adInfo = model;
        AdBadgeHelper.applyAdBadgeViewsWithType(context, model, titleView,
                source,
                installView,
                this,
                (isLandscape() ? CardDrawer.CardPosition.LANDSCAPE : CardDrawer.CardPosition.PORTRAIT),
                (isLandscape() ? 2 : 0));
    }

    /**
     * Fills the description with one of four fixed strings through StringUtils.pick. It leaves the
     * button margin as it is.
     */
    public void setDefaultDesc() {
        descView.setText(StringUtils.pick(
                StringDecoder.decode(new byte[]{}, 251),
                StringDecoder.decode(new byte[]{}, 52),
                StringDecoder.decode(new byte[]{}, 222),
                StringDecoder.decode(new byte[]{}, 121)));
    }

    /**
     * Reads the current configuration on every call instead of caching it, so the result can
     * differ from the orientation used at construction.
     */
    private boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Binds and shows the strip only in landscape and only for ads that support it; otherwise the
     * strip stays hidden or absent.
     */
    public void showFiveElement(AdModel adModel, String source) {
        this.adInfo = adModel;
        if (isLandscape() && AdTypeCheckUtil.supportFiveElement(adModel)) {
            fiveElementView.bindData(adModel, source);
            fiveElementView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the raw image bytes and the file to the icon view.
     */
    public void saveIcon(byte[] data, File f) {
        iconView.setGifData(data, f);
    }

    /**
     * The icon gets the listener directly, and the card gets a click listener that builds the
     * parameters itself.
     */
    public void setClickListener(AdModel model, final AdClickListener listener) {
        this.adInfo = model;
        if (listener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(listener);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AdRequestParams adRequestParams = new AdRequestParams();
                    try {
                        // Uses the coordinates saved by the last ACTION_UP in onTouchEvent.
                        adRequestParams = AdRequestParams.create(
                                rawTouchX,
                                rawTouchY,
                                touchX,
                                touchY,
                                false, ApiConfig.ClickScene.DEFAULT)
                                .setArea(NativeManager.getInstance().getArea(v))
                                .setJump(NativeManager.getInstance().handlerJump(v));
                        // Adds the clicked view's state to the parameters before they are sent.
                        AdUtils2.fillClickStatus(v, adRequestParams);
                    } catch (Throwable e) {
                        // 忽略异常
                    }
                    // 分发点击事件
                    listener.onAdClick(v, adRequestParams);
                }
            }
        });
        // 绑定 FiveElement 的点击
        if (isLandscape() && AdTypeCheckUtil.supportFiveElement(this.adInfo)) {
            // Checks adInfo, which was just set to model, so the strip forwards its clicks to the
            // same listener.
            fiveElementView.setOnADWidgetClickListener(listener);
        }
    }
}
