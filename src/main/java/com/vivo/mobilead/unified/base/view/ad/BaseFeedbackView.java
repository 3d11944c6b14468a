/*
 * An abstract RelativeLayout base for ad cards. Subclasses supply the dimension setup, default
 * layout, app-info row and countdown view, and the base assembles a rounded app-info row from
 * them. The base also answers the ComponentDataProvider queries for the click report: alpha,
 * rectangle and overlap of the card itself and of rootLayout through ViewUtils. Button and
 * component-info queries return null or empty strings unless a subclass overrides them. adData,
 * adParams and the listeners are public fields that callers and subclasses fill in directly.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.listener.ComponentDataProvider;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.view.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad card: the ad (adData, adParams) drawn at a scale (density), its app-info row and close button (rootLayout).
 * Clicks on the card go to clickListener, on the close button to closeClickListener. At click time it tells
 * how the card and its close button are shown, for the click report.
 */
public abstract class BaseFeedbackView extends RelativeLayout implements ComponentDataProvider {
    protected Context context;
    /**
     * Starts at 1, meaning no scaling, until a subclass sets it.
     */
    protected float density = 1f;
    public AdModel adData;
    public AdParams adParams;
    /**
     * Serves as the close area in the close alpha, coordinate and cover queries. It is null until
     * a subclass assigns it.
     */
    protected RelativeLayout rootLayout;
    public AdClickListener clickListener;
    public View.OnClickListener closeClickListener;

    public BaseFeedbackView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public abstract void initDimens(AdModel adData, AdParams adParams);

    public abstract LinearLayout buildDefaultLayout(AdModel adData, AdParams adParams);

    public abstract LinearLayout createAppInfoLayout(AdItem adItem);

    public abstract AdTagView createCountdownView(Context context);

    public GradientDrawable createBackground(float[] radius) {
        // Only the corners are set, and the fill colour is left to the caller. radius is the
        // eight-value array setCornerRadii takes: x and y radii for top-left, top-right,
        // bottom-right and bottom-left.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radius);
        return drawable;
    }

    /** The app-info row of the ad on a background with the given corners. */
    public LinearLayout buildRoundedLayout(AdModel adData, AdParams adParams, float[] radius) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackground(createBackground(radius));
        // A null ad gives a row with only its background. createAppInfoLayout gets the ad's splash
        // info and may also return null, in which case nothing is added.
        LinearLayout appInfo = adData == null ? null : createAppInfoLayout(adData.getSplashInfo());
        if (appInfo != null) {
            layout.addView(appInfo);
        }
        return layout;
    }

    /** The app's name and summary, as the app-info row shows them. */
    public String buildAppInfoText(AdItem adItem) {
        StringBuilder text = new StringBuilder();
        // Null parts are skipped. Name "Maps" and summary "Offline" give "Maps Offline", while a
        // summary alone gives " Offline" with a leading space. adItem itself must not be null.
        if (adItem.getName() != null) {
            text.append(adItem.getName());
        }
        if (adItem.getSummary() != null) {
            text.append(' ').append(adItem.getSummary());
        }
        return text.toString();
    }

    /**
     * Subclasses that have a button override this. getBtnCompntInfos builds on it.
     */
    public JSONObject getBtnCompntInfo() {
        return null;
    }

    @Override
    public String getBtnCoordinate() {
        return "";
    }

    @Override
    public String getBtnAlpha() {
        return "";
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        JSONObject info = getBtnCompntInfo();
        // Wraps the single button info in a one-element array. A null info yields null, not an
        // empty array.
        return info == null ? null : new JSONArray().put(info);
    }

    @Override
    public JSONObject getAdCompntInfo() {
        return null;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        return null;
    }

    @Override
    public String getAdAlpha() {
        // Reported as the string form of ViewUtils' alpha percentage for the whole card.
        return String.valueOf(ViewUtils.getAlphaPercent(this));
    }

    @Override
    public String getCloseAlpha() {
        // A null rootLayout gives an empty string.
        return rootLayout == null ? "" : String.valueOf(ViewUtils.getAlphaPercent(rootLayout));
    }

    @Override
    public String getAdCoordinate() {
        return ViewUtils.getViewRectString(this);
    }

    @Override
    public String getCloseCoordinate() {
        return ViewUtils.getViewRectString(rootLayout);
    }

    @Override
    public String getAdAreaCover() {
        return ViewUtils.getOverlapDescription(this);
    }

    @Override
    public String getCloseAreaCover() {
        // A null rootLayout gives an empty string.
        return rootLayout == null ? "" : ViewUtils.getOverlapDescription(rootLayout);
    }
}
