/*
 * Routes an ad click to a handler chosen mainly by the ad's interaction type, and also by the bid
 * enable flag and an install-dialog check. Depending on the path, a handler launches an installed
 * app, opens an ad link, a deep link, a browser URL or a URL through AdJumpUtils.openByUrlType, or
 * starts a download or an install from cache, and returns an int status code.
 * handleAdClickWithCallback is the central dispatcher; it resets the shared AdRequestParams status
 * to -1 before any handler runs, and some handlers set it to 1 later. Many handlers try openAdLink
 * first when the ad report count is exactly 1, report the outcome, and fall back to another
 * handler on failure. Download decisions that read the file cache run on a pooled thread, so those
 * paths return 5 before any download starts.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdKeyValue;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTagInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.DownloadCacheManager;
import com.vivo.mobilead.cache2.FileCacheManager;
import com.vivo.mobilead.manager.AdInstallManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.util.thread.SafeRunnable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * 广告点击处理工具类
 * 负责处理广告的各种点击行为，包括跳转、下载、唤起等
 */
public class AdClickHandler {

    /**
     * Handles interaction type 9. An installed app is launched and gives 1. Otherwise, only when
     * the ad report count is 1, the ad link is opened: success gives 3 and reports action (2,1);
     * failure reports (2,2) and gives -1. Any -1 with a non-empty deep link is turned into 0 after
     * opening by URL type.
     */
    public static int handleAdClick(Context context, AdModel adModel, AdRequestParams params) {
        int result = 0;
        AdItem splashInfo = adModel.getSplashInfo();
        AdTagInfo adReport = adModel.getAdReport();
        // The install check here uses getName, while the other handlers use getPackageName. A null
        // splash item goes straight to the not-installed branch.
        if (splashInfo == null || !AdJumpUtils.isPackageInstalled(context, splashInfo.getName())) {
            if (adReport == null || adReport.getCount() != 1) {
                result = -1;
            } else {
                AdResult adResult = AdJumpUtils.openAdLink(context, adModel, null, params.requestType);
                if (adResult != null && adResult.success) {
                    result = 3;
                    AdReporter2.reportAdAction(adModel, 2, 1, "", params.requestToken);
                } else {
                    // A null result from openAdLink is reported with an empty message instead of
                    // being dereferenced.
                    AdReporter2.reportAdAction(adModel, 2, 2, adResult == null ? "" : adResult.message, params.requestToken);
                    result = -1;
                }
            }
        } else {
            result = 1;
            AdJumpUtils.launchAppByPackage(context, splashInfo.getName(), adModel, params.requestToken,
                    String.valueOf(params.sourceType), String.valueOf(params.requestType));
        }
        // Example: app not installed and report count 0 gives -1; with deep link "x" the ad is
        // opened by URL type with a null back URL and the result becomes 0.
        if (result == -1 && !TextUtils.isEmpty(adModel.getDeepLink())) {
            result = 0;
            AdJumpUtils.openByUrlType(context, adModel, false,
                    null, params.requestToken, mapResultCode(params.resultType), params.requestType, params.sourceType);
        }
        return result;
    }
    
    /**
     * Runs the full dispatcher with no callback, so no ClickCallback is consulted on this path.
     */
    public static int handleAdClickDefault(Context context, AdModel adModel, AdRequestParams params) {
        return handleAdClickWithCallback(context, adModel, params, null);
    }

    /**
     * Handles interaction type 10. Opens the URL with the back-URL info and reports action type 3
     * with 1 on success or 2 on failure. On failure it falls back to openByUrlType, and this is
     * the only fallback here that passes params.showInstallDialog instead of false.
     */
    private static int handleCallbackLanding(Context context, AdModel adModel, AdRequestParams params) {
        int result;
        AdResult adResult = AdJumpUtils.openUrlAndGetResult(context, adModel, params.backUrlInfo, params.requestType);
        if (adResult.success) {
            result = 1;
            AdReporter2.reportAdAction(adModel, 3, 1, "", params.requestToken);
        } else {
            result = 0;
            AdReporter2.reportAdAction(adModel, 3, 2, adResult.message, params.requestToken);
            AdJumpUtils.openByUrlType(context, adModel, params.showInstallDialog,
                    params.backUrlInfo, params.requestToken,
                    mapResultCode(params.resultType),
                    params.requestType, params.sourceType);
        }
        return result;
    }

    /**
     * Maps params.resultType to the code passed to openByUrlType. Example: 1 gives 1, 3 gives 2, 4
     * gives 3, and anything else, including 2, gives -1.
     */
    private static int mapResultCode(int resultType) {
        switch (resultType) {
            case 1:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Handles interaction type 8. When the report count is not 1, the intent helper takes its own
     * non-1 branch, reports a deep-link failure and returns params.statusCode. With count 1 the ad
     * link is tried first. Success reports event (0,0) and gives 1; failure reports event 1 with
     * the link's code and returns the intent helper's result.
     */
    private static int handleDeepLink(Context context, AdModel adModel, AdRequestParams params) {
        int result;
        AdTagInfo adReport = adModel.getAdReport();
        int statusCode = params.statusCode;
        if (adReport == null || 1 != adReport.getCount()) {
            result = handleOpenDeepLinkIntent(context, adModel, params.resultType, params.clickPosition,
                    params.requestToken, params.source, statusCode, params.requestType);
        } else {
            AdResult adResult = AdJumpUtils.openAdLink(context, adModel, params.backUrlInfo, params.requestType);
            if (adResult.success) {
                result = 1;
                AdReporter2.reportAdEventAsync(adModel, 0, 0, "", params.requestToken,
                        params.resultType, params.clickPosition, params.source);
            } else {
                result = 1;
                AdReporter2.reportAdEventAsync(adModel, 1, adResult.code, adResult.message, params.requestToken,
                        params.resultType, params.clickPosition, params.source);
                result = handleOpenDeepLinkIntent(context, adModel, params.resultType, params.clickPosition,
                        params.requestToken, params.source, params.statusCode,
                        params.requestType);
            }
        }
        return result;
    }

    /**
     * Handles interaction type 1. When the report count is not 1, the ad is opened by URL type and
     * 0 is returned. With count 1, a successful ad link gives 1; a failed one is reported, the ad
     * is opened by URL type, and 0 is returned.
     */
    private static int handleDownloadTrigger(Context context, AdModel adModel, AdRequestParams params) {
        int result = 0;
        AdTagInfo adReport = adModel.getAdReport();
        if (adReport == null || 1 != adReport.getCount()) {
            AdJumpUtils.openByUrlType(context, adModel, false,
                    params.backUrlInfo, params.requestToken,
                    mapResultCode(params.resultType),
                    params.requestType, params.sourceType);
        } else {
            AdResult adResult = AdJumpUtils.openAdLink(context, adModel, params.backUrlInfo, params.requestType);
            if (adResult.success) {
                result = 1;
                AdReporter2.reportAdEventAsync(adModel, 0, 0, "", params.requestToken,
                        params.resultType, params.clickPosition, params.source);
            } else {
                result = 0;
                AdReporter2.reportAdEventAsync(adModel, 1, adResult.code, adResult.message, params.requestToken,
                        params.resultType, params.clickPosition, params.source);
                AdJumpUtils.openByUrlType(context, adModel, false,
                        params.backUrlInfo, params.requestToken,
                        mapResultCode(params.resultType),
                        params.requestType, params.sourceType);
            }
        }
        return result;
    }

    /**
     * Handles interaction type 11. With null bonus info nothing is opened or reported and 0 is
     * returned. Otherwise each failed check sets an error code: install manager not ready for the
     * request id gives 1, unsupported gives 3, empty key gives 2, failed launch gives 4. Every
     * error reports event 1 with its code and falls back to openByUrlType. Only a successful
     * launch returns 1.
     */
    private static int handleLaunchApp(Context context, AdModel adModel, AdRequestParams params) {
        int errorCode = 0;
        String errorMsg = "";
        AdKeyValue bonusInfo = adModel.getBonusInfo();
        if (bonusInfo != null) {
            AdInstallManager installManager = AdInstallManager.getInstance(context);
            if (installManager.isReady(adModel.getRequestId())) {
                if (!installManager.isSupported()) {
                    errorCode = 3;
                    errorMsg = StringDecoder.decode(new byte[]{}, 112);
                } else if (TextUtils.isEmpty(bonusInfo.key)) {
                    errorCode = 2;
                    errorMsg = StringDecryptKt.decrypt2(new byte[]{}, 9);
                } else {
                    try {
                        // Only on API level 29, an explicit launcher activity is started, using
                        // the component taken from a fixed package's launch intent. Any exception,
                        // including a null launch intent, is only logged, and the bonus launch
                        // below still runs.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            PackageManager globalPm = context.getPackageManager();
                            Intent hideIntent = globalPm.getLaunchIntentForPackage(StringDecoder.decode(new byte[]{}, 111));
                            Intent explicit = new Intent(StringDecoder.decode(new byte[]{}, 196));
                            explicit.addCategory(StringDecoder.decode(new byte[]{}, 209));
                            explicit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            explicit.setComponent(hideIntent.getComponent());
                            context.startActivity(explicit);
                        }
                    } catch (Exception e) {
                        String message = e.getMessage();
                        Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 101), message);
                    }

                    // launch is attempted whether or not the API 29 step succeeded.
                    if (!installManager.launch(bonusInfo)) {
                        errorCode = 4;
                        errorMsg = StringDecryptKt.decrypt2(new byte[]{}, 12);
                    } else {
                        AdReporter2.reportAdEvent(adModel, 0, 0, "", params.requestToken, params.resultType, params.clickPosition, params.source);
                        return 1;
                    }
                }
            } else {
                errorCode = 1;
                errorMsg = StringDecryptKt.decrypt2(new byte[]{}, 23);
            }
        }

        // A non-zero error code is the only case that reports failure and opens the fallback; a
        // null bonus info skips this block.
        if (errorCode != 0) {
            AdReporter2.reportAdEvent(adModel, 1, errorCode, errorMsg, params.requestToken, params.resultType, params.clickPosition, params.source);
            AdJumpUtils.openByUrlType(context, adModel, false,
                    params.backUrlInfo, params.requestToken,
                    mapResultCode(params.resultType),
                    params.requestType, params.sourceType);
        }
        return 0;
    }

    /**
     * This three-argument overload delegates to handleCallbackDownload. The four-argument
     * handleDefaultAction below is a different routine.
     */
    public static int handleDefaultAction(Context context, AdModel adModel, AdRequestParams params) {
        return handleCallbackDownload(context, adModel, params, null);
    }

    /**
     * Reached from handleCallbackRoute when the device check passes. An installed app is launched,
     * an exposure is reported with requestType as the trace id, and 1 is returned. A non-installed
     * app either ends early with 0 through the callback or the URL fallback, or goes to
     * handleAdJump and returns 2.
     */
    private static int handleInstall(Context context, AdModel adModel, AdRequestParams params, ClickCallback callback) {
        int interaction = adModel.getInteractionType();
        int statusCode = params.statusCode;
        int result = statusCode;
        AdItem adDetailInfo = adModel.getSplashInfo();
        // A null splash item gives an empty package name, and the result then stays
        // params.statusCode when the installed branch is taken.
        String packageName = adDetailInfo == null ? "" : adDetailInfo.getPackageName();
        boolean isInstalled = AdJumpUtils.isPackageInstalled(context, packageName);
        if (isInstalled) {
            if (adDetailInfo != null) {
                AdJumpUtils.launchAppByPackage(context, adDetailInfo.getPackageName(), adModel,
                        params.requestToken, String.valueOf(params.sourceType), String.valueOf(params.requestType));
                String traceId = String.valueOf(params.requestType);
                AdReportUtil.reportExposure(adModel, StringDecryptKt.decrypt2(new byte[]{}, 194), traceId);
                result = 1;
            }
        } else {
            // Interaction types 5, 6 and 12 are the only ones that can take the early URL fallback
            // below.
            boolean isInteractionDownload = interaction == 5 || interaction == 6 || interaction == 12;
            AdDetail adDetail = adModel.getBidInfo();
            // The early fallback also needs bid info and isBitSet to return false for getWidthPx
            // and params.adMode.
            if (isInteractionDownload && adDetail != null && !AdJumpUtils.isBitSet(adDetail.getWidthPx(), params.adMode)) {

                // adMode 10, 11 and 5 skip the early fallback and fall through to handleAdJump
                // like every other case.
                boolean shouldHandleDeepLink = params.adMode == 10
                        || params.adMode == 11
                        || params.adMode == 5;

                if (!shouldHandleDeepLink) {
                    // When the callback's shouldHandle returns true, the click ends with 0 and no
                    // URL is opened.
                    if (callback != null && callback.shouldHandle(adModel)) {
                        return 0;
                    }

                    AdJumpUtils.openByUrlType(context, adModel, false,
                            params.backUrlInfo,
                            params.requestToken, params.openType, params.requestType, params.sourceType);

                    return 0;
                }
            }

            // Every not-installed case that did not return early ends here with result 2.
            AdJumpUtils.handleAdJump(context, adModel, params);
            result = 2;
        }

        return result;
    }

    /**
     * 统一处理广告点击的核心方法
     * 
     * @param context 上下文
     * @param adModel data model
     * @param params 请求参数
     * @param callback 回调接口
     * @return 处理结果状态码
     */
    public static int handleAdClickWithCallback(Context context, AdModel adModel, AdRequestParams params, ClickCallback callback) {
        // Logs a debug line built from a decoded prefix and params.isRetry before dispatch.
        String isCall = StringDecoder.decode(new byte[]{}, 203) + params.isRetry;
        String tagKey = StringDecryptKt.decrypt2(new byte[]{}, 221);
        Logger.logDebug(tagKey, isCall);

        int result = -1;
        // params is shared with the handlers. handleCallbackLaunch sets its status to 1 when it
        // hands off to download handling.
        params.setStatus(-1);
        
        if (adModel != null) {
            // An enabled bid flag takes priority over the interaction type.
            boolean bidEnabled = adModel.getBidInfo() != null && adModel.getBidInfo().isEnableFlag();
            if (bidEnabled) {
                result = handleCallbackLaunch(context, adModel, params, callback);
            } else {
                // Next, when the install dialog applies, the dispatcher jumps to the ad app and
                // returns 0 without reporting anything here.
                if (shouldShowInstallDialog(context, adModel, params.showInstallDialog)) {
                    AdJumpUtils.jumpToAdApp(context, adModel, params.requestToken);
                    return 0;
                } else {
                    int interaction = adModel.getInteractionType();
                    // Interaction types with no case, such as 3 or 7, leave result at -1, and so
                    // does a null adModel.
                    switch (interaction) {
                        case 1:
                            result = handleDownloadTrigger(context, adModel, params);
                            break;
                        case 2:
                        case 5:
                        case 6:
                            result = handleCallbackRoute(context, adModel, params, callback);
                            break;
                        case 8:
                            result = handleDeepLink(context, adModel, params);
                            break;
                        case 9:
                            result = handleAdClick(context, adModel, params);
                            break;
                        case 10:
                            result = handleCallbackLanding(context, adModel, params);
                            break;
                        case 11:
                            result = handleLaunchApp(context, adModel, params);
                            break;
                        case 12:
                            result = handleCallbackRoute(context, adModel, params, callback);
                            break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Without a splash item this returns params.statusCode. With an empty id, only interaction
     * type 2 acts, through the callback or the URL fallback, and returns 0; other types return the
     * status code unchanged. With an id, an exclusive item opens it as a URL and gives 4 or -1;
     * otherwise 5 is returned at once and the download decision runs on a pooled thread.
     */
    public static int handleDefaultAction(Context context, AdModel adModel, AdRequestParams params, ClickCallback callback) {
        int statusCode = params.statusCode;
        if (adModel==null || adModel.getSplashInfo() == null) {
            return statusCode;
        }

        AdItem adDetailInfo = adModel.getSplashInfo();
        String id = adDetailInfo.getId();
        String packageName = adDetailInfo.getPackageName();

        if(TextUtils.isEmpty(id)){
            if(adModel.getInteractionType() == 2){
                if (callback != null) {
                    callback.onResult(adModel);
                }else {
                    AdJumpUtils.openByUrlType(context, adModel, false,
                            params.backUrlInfo,
                            params.requestToken, params.openType, params.requestType, params.sourceType);
                }
                statusCode = 0;
            }
        }else {
            if (adDetailInfo.isExclusive()) {
                statusCode = openUrl(context, adModel, id);
            } else {
                statusCode = 5;
                // The background task treats adMode 9, 2, 4 and 14 as short video. It proceeds
                // only when the mode is short video, downloads are enabled for the package, or the
                // file cache read succeeds.
                ThreadUtil.executeOnCachedPool(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        boolean isCache = FileCacheManager.getInstance().readFile(AdManager.getInstance().getContext(), packageName, adDetailInfo.getTime());
                        boolean isShortVideo = params.adMode == 9
                                || params.adMode == 2
                                || params.adMode == 4
                                || params.adMode == 14;
                        boolean canDownload = isShortVideo || DownloadCacheManager.getInstance().isDownloadEnabled(packageName) || isCache;
                        if (!canDownload) {
                            return;
                        }

                        // The cache is read a second time, and the install from cache happens only
                        // when both reads succeed.
                        if (isCache && FileCacheManager.getInstance().readFile(AdManager.getInstance().getContext(), packageName, adDetailInfo.getTime())) {
                            DownloadCacheManager.getInstance().installFromCache(adModel);
                        } else if (!DownloadCacheManager.getInstance().needsConfirm(packageName)) {
                            DownloadCacheManager.getInstance().startDownload(adModel, params.adMode, 0);
                        } else {
                            // When confirmation is needed, short video or render type 0 still
                            // starts the download at once and reports code 0.
                            int materialType = adModel.getRenderType();
                            if (isShortVideo || materialType == 0) {
                                DownloadCacheManager.getInstance().startDownload(adModel, params.adMode, 0);
                                AdReporter2.reportAdWithCode(adModel, 0, "");
                                return;
                            }

                            // Interaction type 2 starts the async download with isVideo true only
                            // for render type 1. Types 5, 6 and 12 always pass false, and any
                            // other type does nothing.
                            int interaction = adModel.getInteractionType();
                            if (interaction == 2) {
                                startDownloadAsync(context, adModel, adDetailInfo, materialType == 1, params.adMode);
                            } else if (interaction == 5 || interaction == 12 || interaction == 6) {
                                startDownloadAsync(context, adModel, adDetailInfo, false, params.adMode);
                            }
                        }
                    }
                });
            }
        }

        return statusCode;
    }

    /**
     * Used when the bid flag is enabled, or by handleCallbackRoute when the device check fails.
     * When the report count is not 1, it sets status 1 and returns handleDownloadCallback's
     * result. With count 1, a successful ad link gives 1; on failure it sets status 1, reports
     * event 1, and returns handleDownloadCallback's result.
     */
    private static int handleCallbackLaunch(Context context, AdModel adModel, AdRequestParams params, ClickCallback callback) {
        int result;
        AdTagInfo adReport = adModel.getAdReport();
        if (adReport == null || 1 != adReport.getCount()) {
            params.setStatus(1);
            result = handleDownloadCallback(context, adModel, params, callback);
        } else {
            AdResult adResult = AdJumpUtils.openAdLink(context, adModel, params.backUrlInfo, params.requestType);
            if (adResult.success) {
                result = 1;
                AdReporter2.reportAdEventAsync(adModel, 0, 0, "", params.requestToken, params.resultType, params.clickPosition, params.source);
            } else {
                params.setStatus(1);
                result = 1;
                AdReporter2.reportAdEventAsync(adModel, 1, adResult.code, adResult.message, params.requestToken, params.resultType, params.clickPosition, params.source);
                result = handleDownloadCallback(context, adModel, params, callback);
            }
        }
        return result;
    }

    /**
     * An installed app is launched and gives 1. For a non-installed app, interactions 5, 6 and 12
     * with a deep link open by URL type and return 0, unless params.isRetry is set. A disabled
     * splash item goes to the four-argument handleDefaultAction. Otherwise the browser URL is
     * tried: 1 on success, params.statusCode on failure.
     */
    public static int handleDownloadCallback(Context context, AdModel adModel, AdRequestParams params, ClickCallback callback) {
        if (adModel == null || adModel.getSplashInfo() == null) {
            return params.statusCode;
        }

        int statusCode = params.statusCode;
        AdItem adDetailInfo = adModel.getSplashInfo();
        String packageName = adDetailInfo.getPackageName();

        boolean isInstalled = AdJumpUtils.isPackageInstalled(context, packageName);
        if (isInstalled) {
            AdJumpUtils.launchAppByPackage(context, packageName, adModel, params.requestToken,
                    String.valueOf(params.sourceType), String.valueOf(params.requestType));
        } else {
            int interaction = adModel.getInteractionType();
            String deepLink = adModel.getDeepLink();
            // Example: interaction 6, deep link "d" and isRetry true skips this branch and
            // continues to the enabled check.
            if ((interaction == 5 || interaction == 6 || interaction == 12) && !TextUtils.isEmpty(deepLink) && !params.isRetry) {
                AdJumpUtils.openByUrlType(context, adModel, false,
                        params.backUrlInfo,
                        params.requestToken, params.openType, params.requestType, params.sourceType);
                return 0;
            }
            if (!adDetailInfo.isEnabled()) {
                return handleDefaultAction(context, adModel, params, callback);
            }
            if (!AdJumpUtils.openBrowserUrl(context, adModel, packageName, params.requestToken)) {
                return statusCode;
            }
        }

        return 1;
    }

    /**
     * An installed app is launched and gives 1. A disabled item on API 24 or above goes to
     * handleAppDownload. In every other case, including a disabled item below API 24, the browser
     * URL is tried; if that fails, the ad is opened by URL type and 0 is returned.
     */
    public static int handleCallbackDownload(Context context, AdModel adModel, AdRequestParams params, ClickCallback callback) {
        if (adModel == null || adModel.getSplashInfo() == null) {
            return params.statusCode;
        }

        AdItem adDetailInfo = adModel.getSplashInfo();
        String packageName = adDetailInfo.getPackageName();

        int result = 1;
        if (AdJumpUtils.isPackageInstalled(context, packageName)) {
            AdJumpUtils.launchAppByPackage(context, packageName, adModel, params.requestToken,
                    String.valueOf(params.sourceType), String.valueOf(params.requestType));
        } else if (!adDetailInfo.isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = handleAppDownload(context, adModel, params, callback);
        } else if (!AdJumpUtils.openBrowserUrl(context, adModel, packageName, params.requestToken)) {
            AdJumpUtils.openByUrlType(context, adModel, false,
                    params.backUrlInfo,
                    params.requestToken, params.openType, params.requestType, params.sourceType);
            result = 0;
        }

        return result;
    }

    /**
     * Handles interaction types 2, 5, 6 and 12. When the SystemUtils device check fails, the click
     * goes to handleCallbackLaunch. When it passes and the report count is not 1, handleInstall
     * runs. With count 1, the ad link is tried first, and its failure is reported before handing
     * off to handleInstall.
     */
    private static int handleCallbackRoute(Context context, AdModel adModel, AdRequestParams params, ClickCallback callback) {
        int result;
        AdTagInfo adReport = adModel.getAdReport();
        boolean isVivoPhone = SystemUtils.isVivoPhone();
        if (!isVivoPhone) {
            // 非vivo手机走另一套唤起流程
            result = handleCallbackLaunch(context, adModel, params, callback);
        } else if (adReport == null || 1 != adReport.getCount()) {
            result = handleInstall(context, adModel, params, callback);
        } else {
            AdResult adResult = AdJumpUtils.openAdLink(context, adModel, params.backUrlInfo, params.requestType);
            if (adResult.success) {
                result = 1;
                AdReporter2.reportAdEventAsync(adModel, 0, 0, "", params.requestToken, params.resultType, params.clickPosition, params.source);
            } else {
                result = 1;
                AdReporter2.reportAdEventAsync(adModel, 1, adResult.code, adResult.message, params.requestToken, params.resultType, params.clickPosition, params.source);
                result = handleInstall(context, adModel, params, callback);
            }
        }
        return result;
    }

    /**
     * Returns 1 when the app is installed and launched, or when the item is enabled and the
     * browser URL opens. Otherwise it returns whatever the four-argument handleDefaultAction gives
     * without a callback: 0, 4, -1, 5 or params.statusCode.
     */
    public static int handleInstallDefault(Context context, AdModel adModel, AdRequestParams params) {
        if (adModel == null || adModel.getSplashInfo() == null) {
            return params.statusCode;
        }

        int statusCode = 1;
        AdItem adDetailInfo = adModel.getSplashInfo();
        String packageName = adDetailInfo.getPackageName();

        if (AdJumpUtils.isPackageInstalled(context, packageName)) {
            AdJumpUtils.launchAppByPackage(context, packageName, adModel, params.requestToken,
                    String.valueOf(params.sourceType), String.valueOf(params.requestType));
        } else {
            if (adDetailInfo.isEnabled()) {
                if (!AdJumpUtils.openBrowserUrl(context, adModel, packageName, params.requestToken)) {
                    statusCode = handleDefaultAction(context, adModel, params, null);
                }
            } else {
                statusCode = handleDefaultAction(context, adModel, params, null);
            }
        }

        return statusCode;
    }

    /**
     * Works like the four-argument handleDefaultAction with three differences: an empty id acts
     * for any interaction type, interaction 2 in the confirm branch always passes isVideo true,
     * and interactions 5, 6 and 12 download only when the deep link is empty.
     */
    public static int handleAppDownload(Context context, AdModel adModel, AdRequestParams params, ClickCallback callback) {
        int statusCode = params.statusCode;
        if (adModel == null || adModel.getSplashInfo() == null) {
            return statusCode;
        }

        AdItem adDetailInfo = adModel.getSplashInfo();
        String id = adDetailInfo.getId();
        String packageName = adDetailInfo.getPackageName();

        if (TextUtils.isEmpty(id)) {
            if (callback != null) {
                callback.onResult(adModel);
            } else {
                AdJumpUtils.openByUrlType(context, adModel, false,
                        params.backUrlInfo,
                        params.requestToken, params.openType, params.requestType, params.sourceType);
            }
            statusCode = 0;
        } else if (adDetailInfo.isExclusive()) {
            statusCode = openUrl(context, adModel, id);
        } else {
            // From here the result is 5 no matter what the pooled task later decides.
            ThreadUtil.executeOnCachedPool(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    boolean isCache = FileCacheManager.getInstance().readFile(AdManager.getInstance().getContext(), packageName, adDetailInfo.getTime());
                    boolean isShortVideo = params.adMode == 9
                            || params.adMode == 2
                            || params.adMode == 4
                            || params.adMode == 14;
                    boolean canDownload = isShortVideo || DownloadCacheManager.getInstance().isDownloadEnabled(packageName) || isCache;
                    if (!canDownload) {
                        return;
                    }

                    if (isCache && FileCacheManager.getInstance().readFile(AdManager.getInstance().getContext(), packageName, adDetailInfo.getTime())) {
                        DownloadCacheManager.getInstance().installFromCache(adModel);
                    } else if (!DownloadCacheManager.getInstance().needsConfirm(packageName)) {
                        DownloadCacheManager.getInstance().startDownload(adModel, params.adMode, 0);
                    } else {
                        int materialType = adModel.getRenderType();
                        if (isShortVideo || materialType == 0) {
                            DownloadCacheManager.getInstance().startDownload(adModel, params.adMode, 0);
                            AdReporter2.reportAdWithCode(adModel, 0, "");
                            return;
                        }

                        int interaction = adModel.getInteractionType();
                        String deepLink = adModel.getDeepLink();
                        if (interaction == 2) {
                            startDownloadAsync(context, adModel, adDetailInfo, true, params.adMode);
                        } else if (interaction == 5 || interaction == 6 || interaction == 12) {
                            // With a deep link present, the callback's onResult or the URL
                            // fallback runs on the pool thread instead of a download.
                            if (TextUtils.isEmpty(deepLink)) {
                                startDownloadAsync(context, adModel, adDetailInfo, true, params.adMode);
                            } else if (callback != null) {
                                callback.onResult(adModel);
                            } else {
                                AdJumpUtils.openByUrlType(context, adModel, false,
                                        params.backUrlInfo,
                                        params.requestToken, params.openType, params.requestType, params.sourceType);
                            }
                        }
                    }
                }
            });
            statusCode = 5;
        }

        return statusCode;
    }

    /**
     * Only with report count 1 does this start an activity with a decoded action, NEW_TASK and the
     * label parsed as its data URI. Success reports result 0 and returns 1. A failed start reports
     * 1 and returns statusCode. Without count 1, statusCode is returned with a decoded message.
     */
    private static int handleOpenDeepLinkIntent(Context context, AdModel adModel, int resultType, int clickPosition,
                                                String requestToken, String source, int statusCode, int requestType) {
        AdTagInfo linkInfo = adModel.getAdReport();
        int result = 1;
        String errorMsg;
        if (linkInfo != null && 1 == linkInfo.getCount()) {
            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 193));
                // NEW_TASK is required by the platform when startActivity is called on a
                // non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(linkInfo.getLabel()));
                AdJumpUtils.attachAdInfo(intent, adModel);
                context.startActivity(intent);
                AdReporter2.reportDeepLinkResult(adModel, 0, requestToken, resultType, clickPosition, source);
                errorMsg = "";
            } catch (Exception e) {
                errorMsg = StringDecoder.decode(new byte[]{}, 95);
                AdReporter2.reportDeepLinkResult(adModel, 1, requestToken, resultType, clickPosition, source);
                result = statusCode;
            }
        } else {
            errorMsg = StringDecryptKt.decrypt2(new byte[]{}, 199);
            result = statusCode;
        }
        // A non-empty message is also reported as a deep-link failure, with requestType as a
        // string.
        if (!TextUtils.isEmpty(errorMsg)) {
            AdReportUtil.reportDeepLinkFailure(adModel, errorMsg, String.valueOf(requestType));
        }
        return result;
    }


    /**
     * 根据交互类型处理广告点击
     *
     * @param context 上下文
     * @param adModel 模型
     * @param interactionType 交互类型
     * @param params  参数
     * @return 指定交互类型的处理结果状态码
     */
    public static int handleAdActionByType(Context context, AdModel adModel,
                                           int interactionType, AdRequestParams params) {
        // Returns -1 when adModel or its splash item is null.
        int result = -1;
        if (adModel == null || adModel.getSplashInfo() == null) {
            return result;
        }

        AdItem adDetailInfo = adModel.getSplashInfo();
        String packageName = adDetailInfo.getPackageName();

        // Any type other than 1 sets status -1, runs handleInstallDefault, discards its result and
        // returns -1.
        if (interactionType != 1) {
            params.setStatus(-1);
            handleInstallDefault(context, adModel, params);
            return result;
        }

        if (AdJumpUtils.isPackageInstalled(context, packageName)) {
            AdJumpUtils.launchAppByPackage(context, packageName, adModel, params.requestToken,
                    String.valueOf(params.sourceType), String.valueOf(params.requestType));
            result = 1;
        } else {
            // Type 1 with an uninstalled app and downloads disabled for the package returns -1
            // without trying anything.
            if (!DownloadCacheManager.getInstance().isDownloadEnabled(packageName)) {
                return result;
            }
            if (adDetailInfo.isEnabled()) {
                if (AdJumpUtils.openBrowserUrl(context, adModel, packageName, params.requestToken)) {
                    result = 1;
                }
            } else {
                String id = adDetailInfo.getId();
                // An empty id leaves the result at -1. An exclusive item gives 4 or -1 from
                // openUrl, and any other item schedules a download and gives 5.
                if (!TextUtils.isEmpty(id)) {
                    if (adDetailInfo.isExclusive()) {
                        result = openUrl(context, adModel, id);
                    } else {
                        startDownload(context, adModel, adDetailInfo, params.adMode);
                        result = 5;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns true whenever the SystemUtils device check fails. When it passes, the result is true
     * only if bid info exists and its enable flag is set.
     */
    public static boolean isVivoPhoneOrStrict(AdModel adModel) {
        boolean isVivoPhone = SystemUtils.isVivoPhone();
        if (isVivoPhone) {
            boolean pkgEnabled = adModel != null && adModel.getBidInfo() != null && adModel.getBidInfo().isEnableFlag();
            return pkgEnabled;
        }
        return true;
    }

    /**
     * Starts an implicit activity with a decoded action and the given string as its URI. Any
     * exception while starting returns -1 with nothing reported. On success code 0 is reported, an
     * exception from the report is ignored, and 4 is returned.
     */
    private static int openUrl(Context context, AdModel adModel, String openUrl) {

        try {
            Uri uri = Uri.parse(openUrl);
            Intent implicit = new Intent(StringDecryptKt.decrypt2(new byte[]{}, 105), uri);
            implicit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(implicit);
        } catch (Exception e) {
            return -1;
        }

        try {
            AdReporter2.reportAdWithCode(adModel,0,"");
        } catch (Exception e) {
        }

        return 4;
    }

    /**
     * Always passes isVideo false.
     */
    public static void startDownload(Context context, AdModel adModel, AdItem adDetailInfo, int adMode) {
        startDownloadAsync(context, adModel, adDetailInfo, false, adMode);
    }

    /**
     * Queues an AdClickTask on a worker thread and returns before the task runs.
     */
    public static void startDownloadAsync(Context context, AdModel adModel,
                                          AdItem adDetailInfo, boolean isVideo, int adMode) {
        ThreadUtil.runOnWorker(new AdClickTask(isVideo, adModel, context, adMode, adDetailInfo));
    }

    /**
     * Does nothing without a model, a splash item or a package name. A failed cache read starts a
     * download; a successful one installs from cache. type goes in the second argument and adMode
     * in the third, while the other startDownload calls here put adMode second.
     */
    public static void reportDownloadState(AdModel adModel, AdItem adDetailInfo, int adMode, int type) {
        if (adModel == null || adDetailInfo == null || TextUtils.isEmpty(adDetailInfo.getPackageName()))
            return;

        if (!FileCacheManager.getInstance().readFile(AdManager.getInstance().getContext(), adDetailInfo.getPackageName(), adDetailInfo.getTime())) {
            DownloadCacheManager.getInstance().startDownload(adModel, type, adMode);
            return;
        }
        DownloadCacheManager.getInstance().installFromCache(adModel);
    }

    public static boolean shouldShowInstallDialog(Context context, AdModel model, boolean sceneFlag) {
        // True only when the device check passes, bid info has block count 1, and a splash item
        // has a non-empty, not-installed package. Java evaluates the scene term as (sceneCode ==
        // 1) == sceneFlag, so sceneCode 2 always passes. Example: sceneCode 3 with sceneFlag false
        // gives false == false, which is true.
        return SystemUtils.isVivoPhone() && model != null && model.getBidInfo() != null &&  model.getBidInfo().getBlockCount() == 1 && model.getSplashInfo() != null && !TextUtils
                .isEmpty(model.getSplashInfo().getPackageName()) && !AdJumpUtils.isPackageInstalled(context,
                model.getSplashInfo().getPackageName()) &&
                (model.getBidInfo().getSceneCode() == 2 || model.getBidInfo().getSceneCode() == 1 == sceneFlag);
    }


    /**
     * shouldHandle is consulted only in handleInstall, where true ends the click with 0. onResult
     * replaces the URL fallback in the four-argument handleDefaultAction and in handleAppDownload,
     * and in handleAppDownload it can run on a pool thread.
     */
    public interface ClickCallback {
        void onResult(AdModel adModel);
        boolean shouldHandle(AdModel adModel);
    }

}
