/*
 * Gathers everything one ad click or request carries: public fields that callers read directly,
 * two create factories for the click position, and setters that return this so calls can be
 * chained. Several setters write the same field under different names, so when two of them are
 * used the later call wins. Fields that nothing sets keep Java's defaults (0, false, null), except
 * viewState, which starts at -1.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.nnative.NativeManager;

import org.json.JSONArray;

/** What one ad click or request carries into its handling and its reports. */
public class AdRequestParams {
    public String requestToken;
    public int requestType;
    public int adMode;
    public int sourceType;
    public int resultType;
    public BackUrlInfo backUrlInfo;
    public String source;
    public int clickPosition;
    public int statusCode;
    public String sourceTag;
    public int openType;
    public int reportId;
    public boolean showInstallDialog;
    public boolean isRetry;
    public boolean flag;
    public String requestId;
    public int maxHeight;

    public String adAlpha;
    public String btnAlpha;
    public String closeAlpha;
    public String adCoordinate;
    public String btnCoordinate;
    public String closeCoordinate;
    public String adAreaCover;
    public String closeAreaCover;
    public String viewLocation;
    /**
     * Starts at -1, so a request whose view state was never set can be told apart from one set to
     * 0.
     */
    public int viewState = -1;
    public int visibility;
    public long touchTime;
    public int clicked;
    public int touchable;
    public JSONArray adCompntInfos;
    public JSONArray btnCompntInfos;
    public JSONArray closeCompntInfos;

    /** Where a click went down on the screen (raw) and in the clicked view. */
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    public boolean extended;
    public ApiConfig.ClickSource clickSource;
    public ApiConfig.ClickScene clickScene;
    /** The part of the clicked view on screen, in percent, and how its jump is made (2: from the background). */
    public int area;
    public int jumpType;
    public double ratioX;
    public double ratioY;
    public int viewId;
    public String viewName;
    public String viewIdText;
    public String reportViewName;
    /** A web page's download click: where on the page, whether a download may start, what it came to, how it was asked for. */
    public String extra;
    public boolean downloadEnabled;
    public int downloadState;
    public int actionType;
    public ApiConfig.RequestType requestScene;
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    /**
     * Only the click position, the extended flag and the click source are set here; every other
     * field stays at its default until a setter fills it.
     */
    public static AdRequestParams create(int rawX, int rawY, int x, int y, boolean extended, ApiConfig.ClickSource source) {
        AdRequestParams params = new AdRequestParams();
        params.rawX = rawX;
        params.rawY = rawY;
        params.x = x;
        params.y = y;
        params.extended = extended;
        params.clickSource = source;
        return params;
    }

    public static AdRequestParams create(int rawX, int rawY, int x, int y, boolean extended, ApiConfig.ClickScene scene) {
        // The cast is needed because a bare null would match both create overloads and fail to
        // compile; the click source stays null and only the scene is set.
        AdRequestParams params = create(rawX, rawY, x, y, extended, (ApiConfig.ClickSource) null);
        params.clickScene = scene;
        return params;
    }

    public AdRequestParams setArea(int area) {
        this.area = area;
        return this;
    }

    public AdRequestParams setJump(int jumpType) {
        this.jumpType = jumpType;
        return this;
    }

    public AdRequestParams setRatioX(double ratioX) {
        this.ratioX = ratioX;
        return this;
    }

    public AdRequestParams setRatioY(double ratioY) {
        this.ratioY = ratioY;
        return this;
    }

    /**
     * Only the value 1 makes flag true; for example 0 or 2 leave it false. This writes the same
     * field as setAutoDownload.
     */
    public AdRequestParams withFlag(int flag) {
        this.flag = flag == 1;
        return this;
    }

    /** Takes the clicked view's on-screen area and jump mode. */
    public AdRequestParams withView(View view) {
        // Area is the percentage of the view visible on screen: a 200x100 view with 200x50 showing
        // gives 50, and a null, zero-size or hidden view gives 0. Jump is 1 when the view's
        // context unwraps to an Activity, else 2.
        return setArea(NativeManager.getInstance().getArea(view)).setJump(NativeManager.getInstance().handlerJump(view));
    }

    /**
     * Writes the same field as setStatusCode but returns nothing, so it cannot be chained.
     */
    public void setStatus(int status) {
        this.statusCode = status;
    }

    /**
     * The ad id is stored in requestToken; there is no separate adId field.
     */
    public AdRequestParams setAdId(String adId) {
        this.requestToken = adId;
        return this;
    }

    /**
     * Writes the same source field as setSourceAppend, which replaces the value rather than
     * appending to it.
     */
    public AdRequestParams setTag(String tag) {
        this.source = tag;
        return this;
    }

    public AdRequestParams setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public AdRequestParams setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        return this;
    }

    /**
     * Writes sourceType, the same field that setSourceType writes.
     */
    public AdRequestParams setAdPosition(int adPosition) {
        this.sourceType = adPosition;
        return this;
    }

    /**
     * Shares the flag field with withFlag.
     */
    public AdRequestParams setAutoDownload(boolean autoDownload) {
        this.flag = autoDownload;
        return this;
    }

    public AdRequestParams setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public AdRequestParams setDownloadEnabled(boolean downloadEnabled) {
        this.downloadEnabled = downloadEnabled;
        return this;
    }

    public AdRequestParams setDownloadState(int downloadState) {
        this.downloadState = downloadState;
        return this;
    }

    public AdRequestParams setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public AdRequestParams setRequestType(ApiConfig.RequestType requestScene) {
        this.requestScene = requestScene;
        return this;
    }

    public AdRequestParams setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public AdRequestParams setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public AdRequestParams setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public AdRequestParams setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    // Set by the reward view's clicks.
    public int clickResult;
    public int showScene;
    public double offsetX;
    public double offsetY;
    public int clickMode;
    public int buttonType;
    public boolean backgroundJump;
    public double widgetX;
    public double widgetY;

    /**
     * Overwrites the value that create stored.
     */
    public AdRequestParams setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdRequestParams setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdRequestParams setX(int x) {
        this.x = x;
        return this;
    }

    public AdRequestParams setY(int y) {
        this.y = y;
        return this;
    }

    public AdRequestParams setClickSource(ApiConfig.ClickSource clickSource) {
        this.clickSource = clickSource;
        return this;
    }

    public AdRequestParams setClickResult(int clickResult) {
        this.clickResult = clickResult;
        return this;
    }

    public AdRequestParams setSourceAppend(String source) {
        this.source = source;
        return this;
    }

    public AdRequestParams setShowScene(int showScene) {
        this.showScene = showScene;
        return this;
    }

    public AdRequestParams setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public AdRequestParams setOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public AdRequestParams setClickMode(int clickMode) {
        this.clickMode = clickMode;
        return this;
    }

    public AdRequestParams setButtonType(int buttonType) {
        this.buttonType = buttonType;
        return this;
    }

    public AdRequestParams setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public AdRequestParams setBackgroundJump(boolean backgroundJump) {
        this.backgroundJump = backgroundJump;
        return this;
    }
}
