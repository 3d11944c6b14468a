/*
 * Runs one ad load request, checks each returned ad, and hands the accepted ads or an error to a
 * callback on the main thread. A caller builds an instance with create() and the chained setters,
 * then runs it; safelyRun tracks and reports the start, then moves to a worker thread that submits
 * a request task and waits on its Future for up to timeoutMillis. Each returned AdModel is checked
 * against rules chosen by its source type, landscape flag, adMode and templateType, and every
 * rejection or failure is reported through reportAdResult. The request's failure listener and the
 * final main-thread delivery share callbackDelivered and lastError: each onError call checks and
 * sets the flag first, so an error already delivered by one path is not delivered again by the
 * other.
 */
package com.vivo.mobilead.util;

import app.activity.tracking.MainThread;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdResponseInfo;
import com.vivo.ad.model.AdTagInfo;
import com.vivo.ad.model.AdTemplate;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.parser.Parser;
import com.vivo.mobilead.request.AdLoadListener;
import com.vivo.mobilead.splash.tracker.SplashTracker;
import com.vivo.mobilead.unified.base.codes.CodeMessages;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * Built with create() and the setters before it runs; safelyRun is the entry point that
 * SafeRunnable calls, and it returns before the load finishes.
 */
public class AdLoadTask extends SafeRunnable {
    private String positionId;
    private String appKey;
    private String appId;
    private String sourceId;
    /**
     * Defaults to 1. It is passed to the request task, to the start report and, as a string, to
     * every load-result report.
     */
    private int loadCount = 1;
    private int pageNum;
    private int adMode;
    private int adCount;
    /**
     * Defaults to -1 and is passed unchanged to both the start report and the request task.
     */
    private int priceFloor = -1;
    private int templateType = 1;
    private int adScene = 1;
    private String reportKey;
    private boolean cacheEnabled;
    /**
     * A value of zero or less is replaced by Long.MAX_VALUE when the task runs, so the wait on the
     * request has no practical limit.
     */
    private long timeoutMillis;
    private String requestToken;
    private String traceId;
    private String slotId;
    /**
     * Forwarded to the request task. It decides the landscape video check through hasExtraForType,
     * and whether it is non-null is passed as a flag in the start report.
     */
    private Map<String, String> extras;
    private LoadCallback listener;
    /**
     * Volatile because it is read and written from the request's failure callback and from the
     * main-thread delivery runnable.
     */
    private volatile boolean callbackDelivered = false;
    /**
     * Set on the worker thread and read later by the runnable posted to the main thread; it holds
     * the error delivered when no ad is accepted.
     */
    private AdError lastError;

    @Override
    public void safelyRun() {
        SplashTracker.getInstance().track(reportKey, StringDecryptKt.decode(new byte[]{}, 81));
        // For example, a caller that never set a timeout leaves 0 here, which becomes
        // Long.MAX_VALUE.
        if (timeoutMillis <= 0) {
            timeoutMillis = Long.MAX_VALUE;
        }

        // In adMode 2 the orientation comes from a config integer that defaults to 1; in every
        // other mode it comes from the device's current orientation.
        final int currentOrientation = adMode == 2 ? AdConfigManager.getConfig().getInt(StringDecryptKt.decode(new byte[]{}, 71), 1) : AdUtils2.getCurrentOrientation();
        SplashTracker.getInstance().track(reportKey, StringDecoder.decode(new byte[]{}, 108));
        // The start report is sent before any request work is scheduled, so it goes out even when
        // the load later fails.
        AdReporter.reportVideoEnd(slotId, appId, positionId, sourceId, currentOrientation, templateType, adScene, 0, loadCount, -1, priceFloor,
                Parser.AdConstants.TYPE_A, extras != null);
        Logger.logDebug(StringDecryptKt.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 125) + timeoutMillis);

        // The blocking wait on the request Future runs on a worker thread so that the caller's
        // thread is not held.
        ThreadUtil.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Install and update times are added only when positive, so a missing value (zero
                // or negative) leaves its key out of the map.
                HashMap<String, String> extraMap = new HashMap<>();
                long firstInstallTime = DeviceInfo2.AppInfo.getFirstInstallTime();
                if (firstInstallTime > 0) {
                    extraMap.put(StringDecoder.decode(new byte[]{}, 30), String.valueOf(firstInstallTime));
                }
                long lastUpdateTime = DeviceInfo2.AppInfo.getLastUpdateTime();
                if (lastUpdateTime > 0) {
                    extraMap.put(StringDecoder.decode(new byte[]{}, 52), String.valueOf(lastUpdateTime));
                }

                // The request task gets the builder's values by position, plus a fixed 1 and -1.
                // The cache flag is mapped to 1 or 0.
                final Future<List<AdModel>> future = ThreadUtil.submit(new com.vivo.mobilead.request.AdLoadTask(
                        AdLoadTask.this.positionId,
                        AdLoadTask.this.sourceId,
                        AdLoadTask.this.adMode,
                        AdLoadTask.this.templateType,
                        AdLoadTask.this.loadCount,
                        AdLoadTask.this.pageNum,
                        1,
                        AdLoadTask.this.appId,
                        AdLoadTask.this.extras,
                        extraMap,
                        new AdLoadListener() {
                            @Override
                            public void onSuccess(List<AdModel> data) {
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                Logger.logDebug(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 131) + errCode
                                        + StringDecryptKt.decode(new byte[]{}, 210) + errMsg);
                                SplashTracker.getInstance().track(reportKey, StringDecryptKt.decode(new byte[]{}, 48));
                                // Check then set, so the final delivery in the finally block skips
                                // its own onError once this path has already delivered one.
                                if (!callbackDelivered) {
                                    callbackDelivered = true;
                                    final AdError error = new AdError(errCode, errMsg, null, null);
                                    error.setRequestId(appId);
                                    if (listener != null) {
                                        MainThread.post(new SafeRunnable() {
                                            @Override
                                            public void safelyRun() {
                                                listener.onError(error);
                                            }
                                        });
                                    }
                                }
                                reportAdResult(null, StringDecryptKt.decode(new byte[]{}, 202));
                            }
                        },
                        -1, priceFloor, requestToken, traceId, adCount, cacheEnabled ? 1 : 0));

                // Final so that the main-thread runnable in finally can read it. token and weights
                // keep values from the last ad examined, so an error can carry them.
                final List<AdModel> adModels = new ArrayList<>();
                long timeout = timeoutMillis;
                String token = null;
                int[] weights = null;
                try {
                    // A timeout, a failed request or an interrupt is thrown from here and handled
                    // by the catch block below.
                    List<AdModel> result = future.get(timeout, TimeUnit.MILLISECONDS);
                    applyAppIdToAds(result);
                    // Preset as the error for the case where no ad is accepted; the default branch
                    // of the switch may later replace its code and message.
                    lastError = new AdError(40218, StringDecoder.decode(new byte[]{}, 159), appId, null, null);
                    SplashTracker.getInstance().track(reportKey, StringDecryptKt.decode(new byte[]{}, 105));
                    // A null or empty result skips the per-ad checks, so adModels stays empty and
                    // finally delivers the preset lastError.
                    if (result == null || result.isEmpty()) {
                        reportAdResult(null, StringDecryptKt.decode(new byte[]{}, 241));
                    } else {
                        for (AdModel model : result) {
                            // Overwritten on each pass, so after the loop these hold the values of
                            // the last ad, whether it was accepted or not.
                            token = model.getTargetUrl();
                            weights = model.getWeights();
                            // Only source type 1 can be accepted. Every other type falls to the
                            // default branch, which records an error and adds nothing.
                            switch (model.getSourceType()) {
                                case 1:
                                    // Landscape ads need a video with a non-empty URL, and the
                                    // extras must contain the key tied to that video's type.
                                    if (model.isLandscape()) {
                                        if (model.getVideoInfo() == null || TextUtils.isEmpty(model.getVideoInfo().getUrl())) {
                                            Logger.logError(StringDecoder.decode(new byte[]{}, 156), StringDecryptKt.decode(new byte[]{}, 232));
                                            reportAdResult(model, StringDecryptKt.decode(new byte[]{}, 125));
                                            continue;
                                        }

                                        if (!hasExtraForType(model.getVideoInfo().getType())) {
                                            Logger.logError(StringDecryptKt.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 150));
                                            reportAdResult(model, StringDecoder.decode(new byte[]{}, 56));
                                            continue;
                                        }
                                    } else {
                                        // The ad's style must match resolveAdType. For example,
                                        // with adMode 10 only ads of style 2 pass, and with adMode
                                        // 9 only ads of style 9 pass.
                                        if (model.getAdStyle() != AdLoadTask.this.resolveAdType()) {
                                            Logger.logError(StringDecryptKt.decode(new byte[]{}, 174), StringDecryptKt.decode(new byte[]{}, 100));
                                            reportAdResult(model, StringDecryptKt.decode(new byte[]{}, 250));
                                            continue;
                                        }

                                        // Ads with interaction type 2 or 12 are rejected unless
                                        // splash info is present.
                                        if ((model.getInteractionType() == 2
                                                || model.getInteractionType() == 12)
                                                && model.getSplashInfo() == null) {
                                            Logger.logError(StringDecryptKt.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 161));
                                            reportAdResult(model, StringDecoder.decode(new byte[]{}, 1));
                                            continue;
                                        }

                                        // Native ads need both splash info and an ad report.
                                        if (model.isNativeType() && (model.getSplashInfo() == null || model.getAdReport() == null)) {
                                            Logger.logError(StringDecryptKt.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 120));
                                            reportAdResult(model, StringDecoder.decode(new byte[]{}, 206));
                                            continue;
                                        }

                                        // Interaction type 1 needs a non-empty deep link.
                                        if (model.getInteractionType() == 1 && TextUtils.isEmpty(model.getDeepLink())) {
                                            Logger.logError(StringDecryptKt.decode(new byte[]{}, 44), StringDecryptKt.decode(new byte[]{}, 45));
                                            reportAdResult(model, StringDecoder.decode(new byte[]{}, 51));
                                            continue;
                                        }

                                        // Interaction type 8 is rejected only when the ad report,
                                        // the template info and the splash info are all missing;
                                        // any one of them is enough.
                                        if (model.getInteractionType() == 8) {
                                            AdTagInfo adReport = model.getAdReport();
                                            AdTemplate templateInfo = model.getTemplateInfo();
                                            if (adReport == null && templateInfo == null && model.getSplashInfo() == null) {
                                                Logger.logError(StringDecryptKt.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 124));
                                                reportAdResult(model, StringDecryptKt.decode(new byte[]{}, 202));
                                                continue;
                                            }
                                        }

                                        // In adMode 9 the rule depends on priority. 44 needs an
                                        // interaction message, 7 needs a non-empty deal value, and
                                        // 45 needs both. Any other priority passes this step.
                                        if (9 == adMode) {
                                            if (44 == model.getPriority()) {
                                                AdResponseInfo interactionInfo = model.getInteractionInfo();
                                                if (interactionInfo == null || TextUtils.isEmpty(interactionInfo.getMessage())) {
                                                    Logger.logError(StringDecryptKt.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 187));
                                                    reportAdResult(model, StringDecoder.decode(new byte[]{}, 19));
                                                    continue;
                                                }
                                            } else if (7 == model.getPriority()) {
                                                if (model.getDealInfo() == null || TextUtils.isEmpty(model.getDealInfo().getValue())) {
                                                    Logger.logError(StringDecoder.decode(new byte[]{}, 113), StringDecryptKt.decode(new byte[]{}, 147));
                                                    reportAdResult(model, StringDecryptKt.decode(new byte[]{}, 167));
                                                    continue;
                                                }
                                            } else if (45 == model.getPriority()) {
                                                if (model.getDealInfo() == null || TextUtils.isEmpty(model.getDealInfo().getValue())
                                                        || model.getInteractionInfo() == null || TextUtils.isEmpty(model.getInteractionInfo().getMessage())) {
                                                    Logger.logError(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 192));
                                                    reportAdResult(model, StringDecryptKt.decode(new byte[]{}, 55));
                                                    continue;
                                                }
                                            }
                                        } else {
                                            // Outside adMode 9, an ad needs either image info or a
                                            // non-empty deal value.
                                            if (model.getImageInfo() == null &&
                                                    (model.getDealInfo() == null || TextUtils.isEmpty(model.getDealInfo().getValue()))) {
                                                Logger.logError(StringDecryptKt.decode(new byte[]{}, 56), StringDecryptKt.decode(new byte[]{}, 97));
                                                reportAdResult(model, StringDecryptKt.decode(new byte[]{}, 138));
                                                continue;
                                            }

                                            // With templateType 2 and no deal info, adMode 4 keeps
                                            // only ads with image info, and every other mode
                                            // rejects the ad.
                                            if (model.getDealInfo() == null && templateType == 2) {
                                                if (4 == adMode) {
                                                    if (model.getImageInfo() == null) {
                                                        reportAdResult(model, StringDecoder.decode(new byte[]{}, 58));
                                                        continue;
                                                    }
                                                } else {
                                                    reportAdResult(model, StringDecoder.decode(new byte[]{}, 105));
                                                    continue;
                                                }
                                            }
                                        }
                                    }

                                    // Reached only when an ad of source type 1 has passed every
                                    // check above that applies to it.
                                    adModels.add(model);
                                    break;
                                default:
                                    // The code and message of lastError are derived from the
                                    // rejected source type. When several ads are rejected here,
                                    // the last one decides the error.
                                    Logger.logError(StringDecryptKt.decode(new byte[]{}, 6), StringDecryptKt.decode(new byte[]{}, 58) + model.getSourceType());
                                    lastError.setErrorCode(CodeMessages.parseBaseInt(model.getSourceType()));
                                    lastError.setErrorMsg(CodeMessages.getMessage(model.getSourceType()));
                                    reportAdResult(model, StringDecoder.decode(new byte[]{}, 8));
                                    break;
                            }
                        }
                        // With nothing accepted, the error carries the token and weights of the
                        // last ad examined.
                        if (adModels.size() == 0) {
                            lastError.setToken(token);
                            lastError.setShowPriority(weights);
                        } else {
                            // Only the first accepted ad is changed. Its interaction message is
                            // parsed as a URI, and enabled becomes true when a fixed query
                            // parameter equals a fixed value.
                            AdModel adModel = adModels.get(0);
                            if (adModel != null) {
                                AdResponseInfo adResponseInfo = adModel.getInteractionInfo();
                                if (adResponseInfo != null) {
                                    Uri uri = Uri.parse(adResponseInfo.getMessage());
                                    adResponseInfo.enabled = TextUtils.equals(uri.getQueryParameter(StringDecoder.decode(new byte[]{}, 238)),
                                            StringDecoder.decode(new byte[]{}, 134));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception replaces lastError with code 40213, which carries the token
                    // and weights collected so far. Ads accepted before the exception still reach
                    // onSuccess in finally.
                    Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 62), StringDecryptKt.decode(new byte[]{}, 154), e);
                    lastError = new AdError(40213, StringDecoder.decode(new byte[]{}, 134), appId, token, weights);
                    SplashTracker.getInstance().track(reportKey, StringDecryptKt.decode(new byte[]{}, 249));
                    reportAdResult(null, StringDecryptKt.decode(new byte[]{}, 211));
                } finally {
                    // The result is delivered on every path, failures included.
                    if (listener != null) {
                        // Posted to the main thread. Success takes precedence: when any ad was
                        // accepted, onSuccess gets the whole list and no error is sent.
                        MainThread.post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (adModels.size() > 0) {
                                    listener.onSuccess(adModels);
                                } else if (lastError != null) {
                                    // Skips the error when the request's failure callback has
                                    // already delivered one.
                                    if (!callbackDelivered) {
                                        callbackDelivered = true;
                                        listener.onError(lastError);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The only construction path shown; the fields keep their defaults until the setters are
     * called.
     */
    public static AdLoadTask create() {
        return new AdLoadTask();
    }

    /**
     * Builds one load-result report. A null model yields an empty interaction type, an empty ad
     * app id and a tag flag of 0. The tag flag is 1 only when the ad report's count is exactly 1,
     * and the second-to-last field is always 0.
     */
    private void reportAdResult(AdModel model, String msg) {
        String wi = model == null ? "" : String.valueOf(model.getInteractionType());
        boolean hasTag = false;
        String raUit = "";
        if (model != null) {
            AdTagInfo adReport = model.getAdReport();
            if (adReport != null && 1 == adReport.getCount()) {
                hasTag = true;
            }
            raUit = model.getAppId();
        }
        AdReportUtil.reportLoadResult(positionId, appKey, wi, String.valueOf(hasTag ? 1 : 0), appId, raUit,
                msg, String.valueOf(loadCount), String.valueOf(0), String.valueOf(adMode));
    }

    public AdLoadTask setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public AdLoadTask setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdLoadTask setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    public AdLoadTask setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public AdLoadTask setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public AdLoadTask setLoadCount(int loadCount) {
        this.loadCount = loadCount;
        return this;
    }

    public AdLoadTask setAdScene(int adScene) {
        this.adScene = adScene;
        return this;
    }

    public AdLoadTask setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /**
     * adMode selects the orientation source, the style expected by resolveAdType and the branch of
     * the per-ad checks.
     */
    public AdLoadTask setAdMode(int adMode) {
        this.adMode = adMode;
        return this;
    }

    public AdLoadTask setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdLoadTask setPriceFloor(int priceFloor) {
        this.priceFloor = priceFloor;
        return this;
    }

    /**
     * A templateType of 2 turns on the extra deal-info check for ads outside adMode 9.
     */
    public AdLoadTask setTemplateType(int templateType) {
        this.templateType = templateType;
        return this;
    }

    public AdLoadTask setReportKey(String reportKey) {
        this.reportKey = reportKey;
        return this;
    }

    public AdLoadTask setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained and has to be called
     * as a separate statement.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Maps adModes 10 and 2 to 2 and returns every other mode unchanged. For example, 4 gives 4
     * and 10 gives 2.
     */
    private int resolveAdType() {
        if (adMode == 10 || adMode == 2) {
            return 2;
        }
        return adMode;
    }

    public AdLoadTask setRequestToken(String requestToken) {
        this.requestToken = requestToken;
        return this;
    }

    /**
     * Read when the task runs, so it must be set before the task is started; zero or a negative
     * value means no limit.
     */
    public AdLoadTask setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    /**
     * The callback methods are called from runnables posted to the main thread, never directly
     * from the worker.
     */
    public AdLoadTask setListener(LoadCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Stamps this task's appId onto each returned model's extra info before any checks run. A null
     * or empty list is left alone.
     */
    private void applyAppIdToAds(List<AdModel> originData) {
        if (originData == null || originData.size() == 0) {
            return;
        }
        for (AdModel model : originData) {
            model.getExtraInfo().setAppId(appId);
        }
    }

    public AdLoadTask setExtras(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    /**
     * Checks whether the extras hold the key that belongs to the given video type.
     */
    private boolean hasExtraForType(int type) {
        // With no extras every landscape video fails this check. Otherwise the loop looks for the
        // one key that belongs to the type; a type other than the three handled constants never
        // matches.
        if (extras == null || extras.isEmpty()) {
            return false;
        }
        for (String key : extras.keySet()) {
            if (type == Parser.AdConstants.TYPE_B && StringDecoder.decode(new byte[]{}, 191).equals(key)
                    || (type == Parser.AdConstants.TYPE_C && StringDecryptKt.decode(new byte[]{}, 244).equals(key))
                    || (type == Parser.AdConstants.TYPE_D && StringDecryptKt.decode(new byte[]{}, 128).equals(key))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both methods are called on the main thread. onSuccess gets only the ads that passed the
     * checks, and onError gets the error built by the failure callback or by the worker.
     */
    public interface LoadCallback {
        void onSuccess(List<AdModel> data);

        void onError(AdError error);
    }
}
