/*
 * Holds one ad request (a string map of the position's parameters, the ready and shown flags, a
 * retry count and the native item) and turns each ad event into reports and, for the game, bus
 * posts. Each instance takes the next id from a shared counter and registers itself with AdManager
 * when constructed. The ad loaders call the on... methods here when an ad loads, shows, is clicked
 * or closes. A show posts a result of state 0. The error and failure methods all go through fail,
 * which unregisters the request and posts state 1. onClosed runs the close listener and then
 * unregisters.
 */
package ad.event;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import adsdk.ad.core.item.AdBaseItem;
import app.ads.core.MapBackedRecord;

/**
 * One ad request of the game: the position's parameters (a string map), the state of its ad, and the
 * sink of its events. Each event goes to the ad event reporter; clicks and results go back to the game
 * as a {@link MapBackedRecord} (level 0 = click, level 3 = result, state 0 = success).
 */
public class AdInfo {
    /**
     * Passed as the mode field of every record that post builds.
     */
    public static final int MODE_PRIMARY = 0;
    public static final int LEVEL_CLICK = 0;
    public static final int LEVEL_RESULT = 3;
    /**
     * Shared by all instances, so each request gets a distinct id until the int wraps. That id is
     * the key in AdManager's table and in the loaders' per-ad arrays.
     */
    private static final AtomicInteger nextId = new AtomicInteger();

    /**
     * The caller's map is kept, not copied. putParam writes into it, so entries such as p1, p2 or
     * channel are visible to whoever built the map.
     */
    public final HashMap<String, String> params;
    public final int id;
    /**
     * Set when a loader reports the ad ready, or by show. Cleared on show, close and failure. The
     * interstitial and reward video loaders refuse to show while it is false.
     */
    public boolean ready;
    /**
     * Set on show and cleared on close. AdManager's timeout clearing picks requests that have this
     * set and hold a native item.
     */
    public boolean shown;
    public int retries;
    public AdBaseItem adData;
    public AdCloseListener closeListener;

    public enum AdReportType {
        ERROR, WARNING, FAILURE, LOADED, FAIL, SHOW, CLICK, DISMISS, FINISH, CLOSE, CLOSE_PRIMARY, CLOSE_SECONDARY, CLOSE_EXTRA
    }

    public interface AdCloseListener {
        void onClose();
    }

    /**
     * The id is assigned before register is called, because register reads getId() to key this
     * request.
     */
    public AdInfo(HashMap<String, String> params) {
        this.params = params;
        this.id = nextId.getAndIncrement();
        AdManager.instance().register(this);
    }

    /** Reports an ad event to the ad event reporter, within its rate limit. */
    public static void report(String event, AdReportType type, String extra) {
        // The event name goes to the limited report. Regardless of that, a map of the event, the
        // type's name and the extra also goes to reportMap. The extra may be null, which HashMap
        // accepts.
        AdEventReporter.getInstance().reportWithLimit(event);
        HashMap<String, String> map = new HashMap<>();
        map.put("event", event);
        map.put("type", type.name());
        map.put("extra", extra);
        AdEventReporter.getInstance().reportMap(map);
    }

    // ---- parameters

    public String getParam(String key) {
        // A missing key gives an empty string, never null, so callers can join or test it
        // directly. readValue is the one getter that returns the raw map value, null included.
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public String getStringParam(String key) {
        return getParam(key);
    }

    public String getExtra(String key) {
        return getParam(key);
    }

    public String readValue(String key) {
        return params.get(key);
    }

    public int getIntParam(String key) {
        // An absent key yields "", which fails to parse. So both a missing and a non-numeric value
        // give -1: subType "2" gives 2, while a missing or "abc" subType gives -1, as does a
        // stored "-1".
        try {
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Writes through to the shared map. A null value is stored, and getParam later reads it back
     * as an empty string.
     */
    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public String getConfig(String key) {
        return getParam(key);
    }

    public String readConfig(String key) {
        return getParam(key);
    }

    public int getIntConfig(String key) {
        return getIntParam(key);
    }

    public void recordValue(String key, String value) {
        putParam(key, value);
    }

    public int getId() {
        return id;
    }

    public int getAdId() {
        return id;
    }

    public int getSlotId() {
        return id;
    }

    /** The position name the game asked for. */
    public String getLabel() {
        return getParam("name");
    }

    public String getSlot() {
        return getLabel();
    }

    public String getSlotName() {
        return getLabel();
    }

    public String getType() {
        return getParam("type");
    }

    public String getAdType() {
        return getType();
    }

    public String getOpenType() {
        return getParam("openType");
    }

    public int getSubType() {
        return getIntParam("subType");
    }

    public String getPositionId() {
        // The "code" parameter is the position id that each loader passes to the SDK's
        // AdParams.Builder.
        return getParam("code");
    }

    public String getCodeId() {
        return getPositionId();
    }

    public String getAppId() {
        return getParam("appId");
    }

    public String getPlatform() {
        return getParam("platform");
    }

    public String getAdPlatform() {
        return getPlatform();
    }

    public String getTemplate() {
        return getParam("template");
    }

    public int getTemplateId() {
        return getIntParam("templateId");
    }

    public int getLayoutType() {
        return getIntParam("layoutType");
    }

    public String getLayoutMode() {
        return getParam("layoutMode");
    }

    public int getStyle() {
        return getIntParam("style");
    }

    public String getAdVersion() {
        return getParam("version");
    }

    public String getAdSummary() {
        return getParam("summary");
    }

    public String getChannel() {
        return getParam("channel");
    }

    public String getSourceName() {
        return getParam("source");
    }

    public String getSourceTag() {
        return getParam("sourceTag");
    }

    /** -1 marks an ad that the game did not ask for (a preload): its events are only reported. */
    public int getStatus() {
        // A request with no name key, or a null or empty name, gives -1. AdManager's getAdInfo
        // always sets a name, while requests parsed from JSON may lack one.
        return TextUtils.isEmpty(getLabel()) ? -1 : 0;
    }

    public String getTrackers(String key) {
        return getParam(key);
    }

    public String getReportExtras() {
        return getLabel();
    }

    public String getReportParams() {
        return getLabel();
    }

    public String buildReport(String key) {
        return getTrackers(key);
    }

    public AdBaseItem getAdData() {
        return adData;
    }

    public void setCloseListener(AdCloseListener listener) {
        this.closeListener = listener;
    }

    // ---- state

    public void reset() {
        ready = false;
    }

    public void load() {
        shown = true;
    }

    public void retry() {
        retries++;
    }

    /**
     * Runs the other request's full close (its listener, flags and unregistering) and leaves this
     * request untouched.
     */
    public void closeEmbedded(AdInfo embedded) {
        embedded.onClosed();
    }

    // ---- events

    public void onLoaded() {
        // Only reports, with the position id as extra. The game hears nothing until a show, click
        // or failure.
        report(getLabel(), AdReportType.LOADED, getPositionId());
    }

    public void notifyLoaded() {
        onLoaded();
    }

    /**
     * Only sets the flag. The loaders call onLoaded first, so the LOADED report goes out before
     * the request counts as ready.
     */
    public void onReady() {
        ready = true;
    }

    public void notifyReady() {
        onReady();
    }

    /** A native ad came: it is kept for its position and handed to the native ad views. */
    public void show(AdBaseItem item) {
        adData = item;
        ready = true;
        // The proxy keeps the item under this request's id, and AdManager.getAdView reads it back
        // by the same id. dispatchAd gets no host.
        NativeAdProxy.getInstance().putNativeData(id, item);
        NativeAdProxy.getInstance().dispatchAd(this, null);
    }

    public void onShown() {
        shown = true;
        // A shown ad is spent, so isAdReady on this position answers false until a new load
        // finishes.
        ready = false;
        AdEventReporter.getInstance().reportSlot(getLabel());
        report(getLabel(), AdReportType.SHOW, getPositionId());
        post(LEVEL_RESULT, 0);
    }

    public void onShow() {
        onShown();
    }

    /**
     * Reports a SHOW but changes no flag and posts nothing. The reward video uses this when its
     * video appears, so the game's result waits for verification.
     */
    public void onExposed() {
        report(getLabel(), AdReportType.SHOW, getPositionId());
    }

    public void onClicked() {
        report(getLabel(), AdReportType.CLICK, getPositionId());
        // Level 0 marks a click, and state 0 tells the game it went through.
        post(LEVEL_CLICK, 0);
    }

    public void onClick() {
        onClicked();
    }

    /**
     * Only reports. Flags and registration stay as they are, unlike onClosed.
     */
    public void handleClose() {
        report(getLabel(), AdReportType.CLOSE, getPositionId());
    }

    public void onClosed() {
        // The listener runs before unregistering, so it can still look this request up by id.
        // AdManager drops the position entry only if it still maps to this request, so a newer
        // request for the same name stays.
        shown = false;
        ready = false;
        if (closeListener != null) {
            closeListener.onClose();
        }
        AdManager.instance().unregister(this);
    }

    public void onClose() {
        onClosed();
    }

    public void onDismiss() {
        report(getLabel(), AdReportType.DISMISS, getPositionId());
        onClosed();
    }

    public void onError(String where, String detail, String code, String msg) {
        // The parts are joined with no separator; for example "load", "", "40", "timeout" become
        // "load40timeout".
        fail(AdReportType.ERROR, where + detail + code + msg);
    }

    public void reportError(String where, String msg) {
        fail(AdReportType.ERROR, where + msg);
    }

    public void reportError(String where, String detail, String code, String msg) {
        fail(AdReportType.ERROR, where + detail + code + msg);
    }

    public void logError(String where, String msg) {
        fail(AdReportType.ERROR, where + msg);
    }

    public void onRenderFailed(String where, String msg) {
        fail(AdReportType.FAILURE, where + msg);
    }

    public void track(String where, String detail, String code, String msg) {
        // Reported as a WARNING, but it still goes through fail, so the request is unregistered
        // and the game gets state 1.
        fail(AdReportType.WARNING, where + detail + code + msg);
    }

    public void reportFailure(String where, String detail, String code, String msg) {
        fail(AdReportType.FAILURE, where + detail + code + msg);
    }

    public void reportRenderFailure(String where, String detail, String code, String msg) {
        fail(AdReportType.FAILURE, where + detail + code + msg);
    }

    public void onShowFailed(String code, String msg) {
        fail(AdReportType.FAIL, code + msg);
    }

    public void onShowFailed(String where, String detail, String code, String msg) {
        fail(AdReportType.FAIL, where + detail + code + msg);
    }

    public void reportShowError(String where, String detail, String code, String msg) {
        fail(AdReportType.FAIL, where + detail + code + msg);
    }

    public void onLoadFailed(String code, String msg) {
        fail(AdReportType.FAIL, code + msg);
    }

    public void trackError(String where, String detail, String code, String msg) {
        fail(AdReportType.WARNING, where + detail + code + msg);
    }

    public void setError(String code, String msg) {
        fail(AdReportType.ERROR, code + msg);
    }

    public void recordError(String where, String msg) {
        fail(AdReportType.ERROR, where + msg);
    }

    public void recordEvent(String event, String value) {
        // Unlike the failure methods, this leaves flags, registration and the game untouched; it
        // only reports.
        AdEventReporter.getInstance().reportState(event);
        report(event, AdReportType.WARNING, value);
    }

    /** A failed request tells the game and is let go, so that its position loads again when next asked for. */
    private void fail(AdReportType type, String detail) {
        ready = false;
        // Dropping the position entry makes the next getAdInfo for this name build a fresh request
        // and start a new load, instead of returning this failed one.
        AdManager.instance().unregister(this);
        AdEventReporter.getInstance().reportState(getLabel());
        report(getLabel(), type, detail);
        // State 1 marks failure, against the 0 that onShown posts. Nameless requests stay silent
        // here too, through post's check.
        post(LEVEL_RESULT, 1);
    }

    /** Tells the game of a click or a result of this ad, unless the game did not ask for it. */
    private void post(int level, int state) {
        // getStatus is -1 only for an empty name, so preloads never reach the bus.
        if (getStatus() == -1) {
            return;
        }
        // The arguments in order are the name, id, position id, platform, open type, type, state,
        // level, mode, app id and false. Each string comes through getParam, so absent parameters
        // arrive as empty strings.
        EventBus.getDefault().post(new MapBackedRecord(getLabel(), id, getPositionId(), getPlatform(),
                getOpenType(), getType(), state, level, MODE_PRIMARY, getAppId(), false));
    }
}
