/*
 * Turns an ad model and a scene into tracking events: every sendReport overload fills unknown
 * sizes and touch points with -999, empty strings and render type 1, then calls the 21-argument
 * version. That version drops splash-mode models with ad style 9 and, through shouldSkip, repeat
 * reports for the model. For each material whose priority equals the scene value it fills the
 * material's URL template with the given values and the interaction code from resolveTargetType.
 * Each resulting AdEvent is stored in CacheDatabase and then passed to ReportManager. shouldSkip
 * changes the model's extra-info flags, so the order of calls for one model matters.
 */
package com.vivo.mobilead.util;

import java.util.ArrayList;
import java.util.List;

import ad.util.text.StringDecoder;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdRankItem;
import com.vivo.ad.model.AdTagInfo;
import com.vivo.ad.model.ClickInfo;
import com.vivo.mobilead.cache.AdEvent;
import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.request.HttpUtils;

public class AdLoader {

    public static void sendReport(AdModel adModel, ApiConfig.AdScene type,
                                  int width,
                                  int height,
                                  int sourceWidth,
                                  int sourceHeight,
                                  int downX,
                                  int downY,
                                  int upX,
                                  int upY,
                                  String extPmp, ApiConfig.ReportChannel reportChannel, String traceId) {
        // Passes null as the click info, so this call lands on the 14-argument overload, which
        // adds the default render type and empty extension strings.
        sendReport(adModel, type, width, height, sourceWidth, sourceHeight, downX, downY, upX, upY, null, extPmp, reportChannel, traceId);
    }

    public static void sendReport(AdModel adModel, ApiConfig.AdScene type, String extPmp, String traceId) {
        // With eight int values, a String and a null channel, this call resolves to the overload
        // that takes a ReportChannel. -999 fills every size and touch value.
        sendReport(adModel, type, -999, -999, -999, -999, -999, -999, -999, -999, extPmp, null, traceId);
    }

    public static void sendReport(AdModel adModel, ApiConfig.AdScene type, int downX, int downY, int upX, int upY, String extPmp, String traceId) {
        // Keeps the real touch points and sets only the four size values to -999.
        sendReport(adModel, type, -999, -999, -999, -999, downX, downY, upX, upY, extPmp, null, traceId);

    }

    public static void sendReport(AdModel adModel, ApiConfig.AdScene type,
                                  int width,
                                  int height,
                                  int sourceWidth,
                                  int sourceHeight,
                                  int downX,
                                  int downY,
                                  int upX,
                                  int upY,
                                  ClickInfo clickInfo,
                                  String extPmp, ApiConfig.ReportChannel reportChannel, String traceId) {

        // Render type 1 and empty strings for every label, tc, dos, material and trace extension
        // are the defaults that the shorter overloads rely on.
        sendReport(adModel, type,
                width,
                height,
                sourceWidth,
                sourceHeight,
                clickInfo,
                downX,
                downY,
                upX,
                upY,
                extPmp,
                1,
                "",
                "",
                "",
                "",
                "",
                "", reportChannel, traceId);
    }

    public static void sendReport(AdModel adModel, ApiConfig.AdScene type, String extPmp, String extTraceId, String extDtraceId, ApiConfig.ReportChannel reportChannel, String traceId) {
        // Sends no size, click or touch data and only the two trace extensions, keeping render
        // type 1.
        sendReport(adModel, type,
                -999,
                -999,
                -999,
                -999,
                null,
                -999,
                -999,
                -999,
                -999,
                extPmp,
                1,
                "",
                "",
                "",
                "",
                extTraceId, extDtraceId, reportChannel, traceId);
    }

    public static void sendReport(AdModel adModel, ApiConfig.AdScene type, String extPmp, int render, String extLabel, String extTc, String extDos, String extMaterialId, ApiConfig.ReportChannel reportChannel, String traceId) {
        // Forwards the caller's render type, which shouldSkip reads: render type 2 does not mark
        // an impression as shown.
        sendReport(adModel, type,
                -999,
                -999,
                -999,
                -999,
                null,
                -999,
                -999,
                -999,
                -999,
                extPmp,
                render,
                extLabel,
                extTc,
                extDos,
                extMaterialId,
                "", "", reportChannel, traceId);
    }

    public static void sendReport(AdModel adModel,
                                  ApiConfig.AdScene type,
                                  int width,
                                  int height,
                                  int sourceWidth,
                                  int sourceHeight,
                                  ClickInfo clickInfo,
                                  int downX,
                                  int downY,
                                  int upX,
                                  int upY,
                                  String extPmp,
                                  int renderType,
                                  String extLabel,
                                  String extTc,
                                  String extDos,
                                  String extMaterialId,
                                  String extTraceId,
                                  String extDtraceId, ApiConfig.ReportChannel reportChannel, String traceId) {
        // A null model sends nothing, and no dedup flag is touched.
        if (null == adModel) {
            return;
        }
        AdDetail bidInfo = adModel.getBidInfo();
        // Splash-mode bids with ad style 9 never report from here, whatever the scene.
        if (bidInfo != null && bidInfo.isSplashMode()) {
            if (adModel.getAdStyle() == 9) {
                return;
            }
        }
        // A model with no materials returns before shouldSkip, so its shown and interacted flags
        // stay unchanged.
        if (null != adModel.getMaterials() && adModel.getMaterials().size() > 0) {
            // Must run before any event is built, because it both checks and sets the model's
            // dedup flags.
            if (shouldSkip(adModel, type, renderType)) {
                return;
            }
            int interactionTypeTemp = resolveTargetType(adModel, type);
            List<AdRankItem> cacheList = new ArrayList<>();
            // Only materials whose priority equals the scene's value are sent. For example, if the
            // scene value is 2 and the materials have priorities 1, 2 and 2, two events go out.
            for (AdRankItem item : adModel.getMaterials()) {
                if (item.getPriority() == type.getValue()) {
                    cacheList.add(item);
                }
            }
            // Computed once and shared by every event in this report.
            String zyInfo = AdUtils.getExtraString(adModel, type, reportChannel);
            for (AdRankItem adRankItem : cacheList) {
                // The timestamp is read again for each material, so events in one call can carry
                // slightly different times.
                AdEvent adEvent = new AdEvent(HttpUtils.fillTemplate(adRankItem.getLabel(),
                        System.currentTimeMillis(),
                        interactionTypeTemp,
                        width,
                        height,
                        sourceWidth,
                        sourceHeight,
                        downX,
                        downY,
                        upX,
                        upY,
                        clickInfo,
                        renderType,
                        extLabel,
                        extTc,
                        extDos,
                        extMaterialId, extTraceId, extDtraceId, zyInfo, traceId), StringDecoder.decode(new byte[]{}, 118));
                adEvent.setPriority(adRankItem.getSequence());
                adEvent.setRetryCount(1);
                adEvent.setAdInfo(type);
                adEvent.setDesc(extPmp);
                // The model's retry count is copied into the event's status field, while the
                // event's own retry count is fixed at 1 just above.
                adEvent.setStatus(adModel.getRetryCount());
                // The event is inserted into the cache database before ReportManager receives it,
                // so it is already stored when reporting starts.
                CacheDatabase.getInstance().insert(adEvent);
                ReportManager.getInstance().report(adEvent);
            }
        }
    }

    private static int resolveTargetType(AdModel adModel, ApiConfig.AdScene adScene) {
        // Every scene except SCENE_D reports interaction code 0.
        int interactionTypeTemp = 0;
        if (ApiConfig.AdScene.SCENE_D == adScene) {
            if (adModel.isDownloadType()) {
                // Download ads: 0 when there is no splash item, 1 when the package checked with
                // getIconUrl is not installed, otherwise 3 if the ad report count is exactly 1 and
                // 2 in every other case, including a null report.
                AdItem info = adModel.getSplashInfo();
                if (info == null) {
                    interactionTypeTemp = 0;
                } else if (!AdJumpUtils.isPackageInstalled(AdManager.getInstance().getContext(),
                        info.getIconUrl())) {
                    interactionTypeTemp = 1;
                } else {
                    AdTagInfo cutInfo = adModel.getAdReport();
                    if (null != cutInfo && 1 == cutInfo.getCount()) {
                        interactionTypeTemp = 3;
                    } else {
                        interactionTypeTemp = 2;
                    }
                }
            } else if (adModel.isNativeType()) {
                // Native ads: 0 without a splash item, 4 when the package named by getName is not
                // installed, and 2 when it is installed.
                AdItem info = adModel.getSplashInfo();
                if (info != null) {
                    if (!AdJumpUtils.isPackageInstalled(AdManager.getInstance().getContext(),
                            info.getName())
                    ) {
                        interactionTypeTemp = 4;
                    } else {
                        interactionTypeTemp = 2;
                    }
                } else {
                    interactionTypeTemp = 0;
                }
            } else {
                // All other SCENE_D ads report 0 in landscape and 3 otherwise.
                interactionTypeTemp = adModel.isLandscape() ? 0 : 3;
            }
        }
        return interactionTypeTemp;
    }

    private static boolean shouldSkip(AdModel adModel, ApiConfig.AdScene type, int renderType) {
        // Impression dedup. A missing bid counts as source type 0. Source types 0 and 1 are
        // blocked once the model has been shown.
        if (type == ApiConfig.AdScene.SCENE_D) {
            AdDetail detail = adModel.getBidInfo();
            int sourceType = detail != null ? detail.getSourceType() : 0;
            if (sourceType == 0 || sourceType == 1) {
                if (adModel.getExtraInfo().isShown()) {
                    return true;
                }
            }
            // Render type 2 never sets the shown flag, so a later report with another render type
            // still goes through once. Other source types set the flag but are never blocked by
            // it.
            if (renderType != 2) {
                adModel.getExtraInfo().setShown(true);
            }
        } else if (type == ApiConfig.AdScene.SCENE_C) {
            AdDetail detail = adModel.getBidInfo();
            int sourceType = detail != null ? detail.getSourceType() : 0;
            // Click dedup. Source types 0 (or no bid) and 2 report only the first interaction.
            if (sourceType == 0 || sourceType == 2) {
                if (adModel.getExtraInfo().isInteracted()) {
                    return true;
                }
            }

            // The flag is set for every source type, even those the check above ignores.
            adModel.getExtraInfo().setInteracted(true);
        }
        // Scenes other than SCENE_D and SCENE_C are never skipped and leave both flags alone.
        return false;
    }
}
