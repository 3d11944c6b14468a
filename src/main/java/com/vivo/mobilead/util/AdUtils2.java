/*
 * Static helpers for an ad SDK's view and reporting layer. They tear down groups of ad wrappers,
 * turn an ad model's item list into menu nodes, and collect alpha, coordinate, cover, visibility
 * and touch data from ad views into an AdRequestParams. putReportParams then flattens that holder
 * into a string map. fillClickInfo and fillLayoutInfo both end with fillClickStatus, so touch time
 * and click flags always come from the container view, not the content view. The only shared
 * mutable state is the atomic seed used for view ids on older platforms; every other method works
 * only on its arguments and on singletons such as AdManager and AntiFraudManager.
 */
package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTextInfo;
import com.vivo.ad.model.MenuNode;
import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.internal.constants.AdConstants;
import com.vivo.mobilead.listener.AdStateListener;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.listener.ComponentDataProvider;
import com.vivo.mobilead.listener.RealTimeDataProvider;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.unified.UnifiedAdWrapper;
import com.vivo.mobilead.unified.banner.BannerAdWrapper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.interstitial.InterstitialAdWrapper;
import com.vivo.mobilead.unified.reward.RewardVideoAdWrapper;
import com.vivo.mobilead.unified.splash.SplashAdWrapper;
import com.vivo.mobilead.unified.vnative.FirstNativeAdWrapper;
import com.vivo.mobilead.unified.vnative.FourthNativeAdWrapper;
import com.vivo.mobilead.unified.vnative.SecondNativeAdWrapper;
import com.vivo.mobilead.unified.vnative.ThirdNativeAdWrapper;
import com.vivo.mobilead.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import ad.util.text.StringDecoder;
import guard.runtime.core.strings.codec.TextDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no instance state; every member is static and callable from any thread, with nextId as the
 * only method that mutates shared state.
 */
public class AdUtils2 {
    /**
     * Seed for view ids on platforms below API 17. It starts at 1 and is atomic because newViewId
     * may be called from several threads at once.
     */
    private static final AtomicInteger idSeed = new AtomicInteger(1);

    // Wraps back to 1 once the id exceeds 0xFFFFFF
    private static int nextId() {
        // Compare-and-set loop: it reads the seed, computes the successor and retries if another
        // thread changed the seed in between. Each caller therefore gets a distinct value. It
        // returns the value before the increment, so the first call returns 1 and leaves 2.
        while(true) {
            int current = idSeed.get();
            int next = current+1;
            // With current at 16777215 the next value becomes 1 instead of 16777216, so returned
            // ids stay in 1..16777215 and are never 0.
            if(next > 16777215) {
                next = 1;
            }
            if(idSeed.compareAndSet(current, next)) {
                return current;
            }
        }
    }

    /**
     * Finds this process's name by matching its pid against the running app process list. It
     * returns the empty string for a null context, a null list, no match, or any exception during
     * the lookup.
     */
    public static String getProcessName(Context context) {
        String processName = "";
        if (context == null) {
            return processName;
        } else {
            try {
                int pid = android.os.Process.myPid();
                // A failing lookup or cast here is caught by the handler below and yields the
                // empty string, not a crash.
                ActivityManager activityManager = (ActivityManager)context.getSystemService(TextDecoder.decode(new byte[0], 230));
                List processList = activityManager.getRunningAppProcesses();
                if (processList == null) {
                    return processName;
                } else {
                    Iterator iterator = processList.iterator();

                    while(iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo process = (ActivityManager.RunningAppProcessInfo)iterator.next();
                        // The first entry whose pid equals the current pid wins; the rest of the
                        // list is not examined.
                        if (process.pid == pid) {
                            String tempProcessName = process.processName;
                            return tempProcessName;
                        }
                    }

                    return processName;
                }
            } catch (Exception e) {
                return processName;
            }
        }
    }

    public static int newViewId() {
        // View.generateViewId exists only from API 17 (JELLY_BEAN_MR1), so older platforms fall
        // back to the local counter.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? nextId() : View.generateViewId();
    }

    /**
     * Uses the global context held by AdManager rather than a caller-supplied one, and reduces the
     * configuration to two values. It returns 2 for landscape (Configuration value 2) and 1 for
     * everything else, including undefined orientation, a null context and any exception.
     */
    public static int getCurrentOrientation() {
        int currentOrientation = 1;

        try {
            Context context = AdManager.getInstance().getContext();
            if (context == null) {
                return currentOrientation;
            } else {
                return context.getResources().getConfiguration().orientation == 2 ? 2 : 1;
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(StringDecoder.decode(new byte[0], 80), e.getMessage(), e);
            return currentOrientation;
        }
    }

    /**
     * Compares the time saved by AntiFraudManager with now, in whole days of 86400000 ms. A saved
     * time of 0 counts as never saved and is expired. Example: saved 30 hours ago gives 108000000
     * / 86400000 = 1, so true; saved 23 hours ago gives 0, so false. A saved time in the future
     * gives a negative difference and returns false.
     */
    public static boolean isDayExpired() {
        long saveTimeMillis = AntiFraudManager.getInstance().getSmidTime();
        if (saveTimeMillis == 0L) {
            return true;
        } else {
            long dayDiff = (System.currentTimeMillis() - saveTimeMillis) / 86400000L;
            return dayDiff >= 1L;
        }
    }

    /**
     * Destroys every wrapper in the array except the one keyed by exceptId, then clears the array.
     * The spared wrapper is not destroyed, but clear() still removes it, so a caller that keeps it
     * must hold its own reference. A null or empty array is left untouched.
     */
    public static <T extends UnifiedAdWrapper> void destroyAdsExcept(Integer exceptId, SparseArray<T> adsArr) {
        if (adsArr != null && adsArr.size() != 0) {
            for(int i = 0; i < adsArr.size(); ++i) {
                // A null exceptId means no entry is spared. Otherwise exceptId is unboxed to int
                // and compared with each key.
                if (exceptId == null || adsArr.keyAt(i) != exceptId) {
                    UnifiedAdWrapper adsObj = (UnifiedAdWrapper)adsArr.valueAt(i);
                    if (adsObj != null) {
                        // destroy() runs while the listener is still attached, so callbacks raised
                        // during destroy can still reach it. The listener is detached only
                        // afterwards.
                        adsObj.destroy();
                        // Only these four subclasses have their listener cleared; any other
                        // UnifiedAdWrapper is destroyed with its listener left in place.
                        if (adsObj instanceof InterstitialAdWrapper) {
                            ((InterstitialAdWrapper)adsObj).setAdStateListener((AdStateListener)null);
                        }

                        if (adsObj instanceof RewardVideoAdWrapper) {
                            ((RewardVideoAdWrapper)adsObj).setAdStateListener((AdStateListener)null);
                        }

                        if (adsObj instanceof BannerAdWrapper) {
                            ((BannerAdWrapper)adsObj).setAdStateListener((AdStateListener)null);
                        }

                        if (adsObj instanceof SplashAdWrapper) {
                            ((SplashAdWrapper)adsObj).setAdStateListener((AdStateListener)null);
                        }
                    }
                }
            }

            // Clearing after the loop, not during it, keeps keyAt/valueAt indexes stable while
            // iterating.
            adsArr.clear();
        }
    }

    /**
     * Chooses one of five status strings. A non-empty value in parseResult under its key takes
     * precedence over everything else. Otherwise the result depends on whether supply has a
     * non-empty url, then on whether SdkAvailabilityChecker accepts source, and finally on
     * ThirdPartyAdHelper readiness.
     */
    private static String checkAdStatus(int source, ReportData supply, Map<String, String> parseResult) {
        if (parseResult != null && !TextUtils.isEmpty((CharSequence)parseResult.get(StringDecoder.decode(new byte[0], 3)))) {
            return StringDecoder.decode(new byte[0], 76);
        } else {
            boolean hasSupply = supply != null && !TextUtils.isEmpty(supply.url);
            if (hasSupply) {
                if (!SdkAvailabilityChecker.isTtSdkForType(source)) {
                    return TextDecoder.decode(new byte[0], 185);
                } else {
                    return ThirdPartyAdHelper.isSdkReady() ? StringDecoder.decode(new byte[0], 178) : StringDecoder.decode(new byte[0], 94);
                }
            } else {
                return TextDecoder.decode(new byte[0], 182);
            }
        }
    }

    /**
     * Same contract as destroyAdsExcept, including clearing the spared entry. BaseAdWrapper
     * exposes setAdStateListener itself, so every destroyed wrapper has its listener detached
     * after destroy().
     */
    public static <T extends BaseAdWrapper> void destroyBaseAdsExcept(Integer exceptId, SparseArray<T> adsArr) {
        if (adsArr != null && adsArr.size() != 0) {
            for(int i = 0; i < adsArr.size(); ++i) {
                if (exceptId == null || adsArr.keyAt(i) != exceptId) {
                    BaseAdWrapper adsObj = (BaseAdWrapper)adsArr.valueAt(i);
                    if (adsObj != null) {
                        adsObj.destroy();
                        adsObj.setAdStateListener((AdStateListener)null);
                    }
                }
            }

            adsArr.clear();
        }
    }

    /**
     * Wraps text between a fixed prefix and suffix, logs the wrapped value, and returns its Base64
     * form. Any exception, such as an unsupported charset name in the String constructor, yields
     * the empty string.
     */
    public static String encodeBase64(String text) {
        try {
            String param = TextDecoder.decode(new byte[0], 242) + text + TextDecoder.decode(new byte[0], 129);
            String tag = TextDecoder.decode(new byte[0], 53);
            Logger.logDebug(tag, StringDecoder.decode(new byte[0], 117) + param);
            // getBytes() uses the platform default charset, which is UTF-8 on Android. NO_WRAP
            // keeps the output on one line, without the trailing newline Base64.DEFAULT would add.
            byte[] bs = Base64.encode(param.getBytes(), Base64.NO_WRAP);
            return new String(bs, StringDecoder.decode(new byte[0], 227));
        } catch (Exception e) {
            String tag = StringDecoder.decode(new byte[0], 119);
            Logger.logErrorWithThrowable(tag, StringDecoder.decode(new byte[0], 39), e);
            return "";
        }
    }

    /**
     * Destroys and detaches every non-null wrapper in the map, then empties the map. A null or
     * empty map is left as it is, and null values are skipped.
     */
    public static <T extends BaseAdWrapper> void destroyAll(HashMap<Integer, T> adsMap) {
        if (adsMap != null && !adsMap.isEmpty()) {
            for (T value : adsMap.values()) {
                BaseAdWrapper adsObj = (BaseAdWrapper)value;
                if (adsObj != null) {
                    adsObj.destroy();
                    adsObj.setAdStateListener((AdStateListener)null);
                }
            }

            adsMap.clear();
        }
    }

    /**
     * Starts from a default string and replaces it based on the IP held by AntiFraudManager. If
     * the IP starts with the first prefix, the IP itself is returned. If it starts with the second
     * prefix, a fixed string is returned. Any other IP, or an empty one after both reads, returns
     * the default.
     */
    public static String getNetworkState() {
        String source = StringDecoder.decode(new byte[0], 38);
        String ip = AntiFraudManager.getInstance().getIp();
        if (TextUtils.isEmpty(ip)) {
            // The IP is read a second time only when the first read was empty.
            ip = AntiFraudManager.getInstance().getIp();
        }

        if (!TextUtils.isEmpty(ip)) {
            if (ip.startsWith(TextDecoder.decode(new byte[0], 109))) {
                source = ip;
            } else if (ip.startsWith(TextDecoder.decode(new byte[0], 181))) {
                source = TextDecoder.decode(new byte[0], 154);
            }
        }

        return source;
    }

    /**
     * Builds a fresh AdParams for positionId, carrying over the listed settings from adParams. It
     * returns null when adParams is null or positionId is empty. The game id slot is filled from
     * getSourceAppend().
     */
    public static AdParams copyAdParams(AdParams adParams, String positionId) {
        if (adParams != null && !TextUtils.isEmpty(positionId)) {
            AdParams.Builder builder = new AdParams.Builder(positionId);
            builder.setWxAppid(adParams.getWxAppId()).setBackUrlInfo(adParams.getBackUrlInfo()).setGameId(adParams.getSourceAppend()).setFetchTimeout(adParams.getFetchTimeout()).setSplashOrientation(adParams.getSplashOrientation()).setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds()).setVideoPolicy(adParams.getVideoPolicy()).setNativeExpressWidth(adParams.getNativeExpressWidth()).setNativeExpressHegiht(adParams.getNativeExpressHegiht()).setFloorPrice(adParams.getFloorPrice()).setWxAppid(adParams.getWxAppId()).setVideoPlayMute(adParams.getVideoPlayMute()).setAudioFocus(adParams.getAudioFocus()).setAdCount(adParams.getAdCount());
            // autoNativeExpressHegiht() takes no argument, so it is called only when the source
            // flag is true; otherwise the builder keeps its own default.
            if (adParams.getAutoNativeExpressHegiht()) {
                builder.autoNativeExpressHegiht();
            }

            return builder.build();
        } else {
            return null;
        }
    }

    /**
     * Takes a snapshot of a view implementing ComponentDataProvider, in a new holder; any other
     * view gives null. Visibility passes through mapOrientationType: an effective visibility of 8
     * (GONE) becomes 3, 4 (INVISIBLE) becomes 2, anything else 1.
     */
    public static AdRequestParams buildViewInfo(View adView) {
        if (!(adView instanceof ComponentDataProvider)) {
            return null;
        } else {
            ComponentDataProvider realTimeDataProvider = (ComponentDataProvider)adView;
            AdRequestParams realTimeParamHolder = new AdRequestParams();
            realTimeParamHolder.adAlpha = realTimeDataProvider.getAdAlpha();
            realTimeParamHolder.btnAlpha = realTimeDataProvider.getBtnAlpha();
            realTimeParamHolder.closeAlpha = realTimeDataProvider.getCloseAlpha();
            realTimeParamHolder.adCoordinate = realTimeDataProvider.getAdCoordinate();
            realTimeParamHolder.btnCoordinate = realTimeDataProvider.getBtnCoordinate();
            realTimeParamHolder.closeCoordinate = realTimeDataProvider.getCloseCoordinate();
            realTimeParamHolder.adAreaCover = realTimeDataProvider.getAdAreaCover();
            realTimeParamHolder.closeAreaCover = realTimeDataProvider.getCloseAreaCover();
            int visibilityStatus = ViewUtils.getEffectiveVisibility(adView);
            realTimeParamHolder.visibility = mapOrientationType(visibilityStatus);
            // Single component infos are wrapped into one-element JSONArrays, while button infos
            // already come as an array and are stored as they are. Any of the three left null by
            // the provider stays at the holder's default.
            if (realTimeDataProvider.getAdCompntInfo() != null) {
                realTimeParamHolder.adCompntInfos = new JSONArray();
                realTimeParamHolder.adCompntInfos.put(realTimeDataProvider.getAdCompntInfo());
            }

            if (realTimeDataProvider.getBtnCompntInfos() != null) {
                realTimeParamHolder.btnCompntInfos = realTimeDataProvider.getBtnCompntInfos();
            }

            if (realTimeDataProvider.getCloseCompntInfo() != null) {
                realTimeParamHolder.closeCompntInfos = new JSONArray();
                realTimeParamHolder.closeCompntInfos.put(realTimeDataProvider.getCloseCompntInfo());
            }

            return realTimeParamHolder;
        }
    }

    /**
     * Applies only to ad styles 3, 9 and 4 with bid info. It rebuilds the model's sub-ad list from
     * the bid info's items, mapping title to name, subtitle to url, icon to icon, and button text
     * to id. Example: items [A, B, C], not an app ad, existing sub ads [X]. B is skipped, C gets a
     * copy of [X] as children, and the sub ads become [A, C].
     */
    public static void normalizeAdList(AdModel adModel) {
        if (adModel != null) {
            if (adModel.getAdStyle() == 3 || adModel.getAdStyle() == 9 || adModel.getAdStyle() == 4) {
                AdDetail bidInfo = adModel.getBidInfo();
                if (bidInfo != null) {
                    List<AdTextInfo> itemList = bidInfo.getAdItems();
                    ArrayList<MenuNode> resultList = null;
                    if (itemList != null && itemList.size() > 0) {
                        resultList = new ArrayList();

                        for(int i = 0; i < itemList.size(); ++i) {
                            AdTextInfo item = itemList.get(i);
                            // Null items are skipped but still count toward the index. The item at
                            // index 1 is dropped unless AdTypeCheckUtil says the model is an app
                            // ad.
                            if (item != null && (AdTypeCheckUtil.isAppAd(adModel) || i != 1)) {
                                MenuNode menuNode = new MenuNode();
                                menuNode.setName(item.getTitle());
                                menuNode.setUrl(item.getSubtitle());
                                menuNode.setIcon(item.getIconUrl());
                                menuNode.setId(item.getButtonText());
                                // Only the node built from the final list position can carry
                                // children. If that item is null or skipped, no node gets
                                // children.
                                if (i == itemList.size() - 1) {
                                    if (adModel.getSubAds() != null) {
                                        // A copy is required: the sub-ad list is cleared and
                                        // refilled below. Sharing it would make the node's
                                        // children empty and then contain the node itself.
                                        ArrayList<MenuNode> childList = new ArrayList(adModel.getSubAds());
                                        menuNode.setChildren(childList);
                                    }
                                } else {
                                    menuNode.setChildren((ArrayList)null);
                                }

                                resultList.add(menuNode);
                            }
                        }
                    }

                    if (resultList != null && resultList.size() > 0) {
                        // With no existing sub-ad list, the last node is dropped before a new list
                        // is created. Example: nodes [A, C] with null sub ads give sub ads [A].
                        if (adModel.getSubAds() == null) {
                            adModel.setSubAds(new ArrayList());
                            resultList.remove(resultList.size() - 1);
                        }

                        adModel.getSubAds().clear();
                        adModel.getSubAds().addAll(resultList);
                    } else if (adModel.getSubAds() != null) {
                        adModel.getSubAds().clear();
                    }
                }
            }

        }
    }

    /**
     * Merges a content view's ComponentDataProvider data into paramHolder, creating a holder when
     * it is null. It returns null, leaving paramHolder unchanged, when contentView is not a
     * provider. Ad and close fields are overwritten on each call. Button alpha and button
     * coordinates accumulate across calls. viewState and viewLocation are filled only once.
     */
    public static AdRequestParams fillClickInfo(AdRequestParams paramHolder, View viewContainer, View contentView) {
        if (!(contentView instanceof ComponentDataProvider)) {
            return null;
        } else {
            if (paramHolder == null) {
                paramHolder = new AdRequestParams();
            }

            ComponentDataProvider realTimeDataProvider = (ComponentDataProvider)contentView;
            paramHolder.adAlpha = realTimeDataProvider.getAdAlpha();
            // Button alpha is appended with a separator unless the held value is empty or equals a
            // marker string. In those two cases it is replaced.
            if (!StringDecoder.decode(new byte[0], 254).equals(paramHolder.btnAlpha) && !TextUtils.isEmpty(paramHolder.btnAlpha)) {
                paramHolder.btnAlpha = paramHolder.btnAlpha + StringDecoder.decode(new byte[0], 219) + realTimeDataProvider.getBtnAlpha();
            } else {
                paramHolder.btnAlpha = realTimeDataProvider.getBtnAlpha();
            }

            paramHolder.closeAlpha = realTimeDataProvider.getCloseAlpha();
            // -1 marks viewState as not yet measured; a value set by an earlier call or by the
            // caller is kept.
            if (paramHolder.viewState == -1) {
                paramHolder.viewState = ViewUtils.getEffectiveAlpha(viewContainer);
            }

            paramHolder.adCoordinate = realTimeDataProvider.getAdCoordinate();
            // Example: a held coordinate "a" and a provider value "b" give "a" + separator + "b".
            // An empty held value is simply replaced by "b".
            if (TextUtils.isEmpty(paramHolder.btnCoordinate)) {
                paramHolder.btnCoordinate = realTimeDataProvider.getBtnCoordinate();
            } else {
                paramHolder.btnCoordinate = paramHolder.btnCoordinate + StringDecoder.decode(new byte[0], 113) + realTimeDataProvider.getBtnCoordinate();
            }

            if (TextUtils.isEmpty(paramHolder.viewLocation)) {
                paramHolder.viewLocation = ViewUtils.getViewRectString(viewContainer);
            }

            paramHolder.adAreaCover = realTimeDataProvider.getAdAreaCover();
            paramHolder.closeAreaCover = realTimeDataProvider.getCloseAreaCover();
            paramHolder.closeCoordinate = realTimeDataProvider.getCloseCoordinate();
            // Touch data comes from the container view, not from contentView, and is filled only
            // when the container implements ClickStatusCallback.
            fillClickStatus(viewContainer, paramHolder);
            if (realTimeDataProvider.getAdCompntInfo() != null) {
                paramHolder.adCompntInfos = new JSONArray();
                paramHolder.adCompntInfos.put(realTimeDataProvider.getAdCompntInfo());
            }

            if (realTimeDataProvider.getBtnCompntInfos() != null) {
                paramHolder.btnCompntInfos = realTimeDataProvider.getBtnCompntInfos();
            }

            if (realTimeDataProvider.getCloseCompntInfo() != null) {
                paramHolder.closeCompntInfos = new JSONArray();
                paramHolder.closeCompntInfos.put(realTimeDataProvider.getCloseCompntInfo());
            }

            return paramHolder;
        }
    }

    public static boolean isSingleByte(char c) {
        // Encodes the single char with the platform default charset, UTF-8 on Android. Example:
        // 'a' gives one byte and returns true; 'é' gives two bytes and returns false.
        return (c + "").getBytes().length == 1;
    }

    /**
     * Returns false for null or empty input. Otherwise it stops at the first character that does
     * not encode to one byte.
     */
    public static boolean containsMultiByte(String s) {
        if (!TextUtils.isEmpty(s)) {
            for(int i = 0; i < s.length(); ++i) {
                char c = s.charAt(i);
                if (!isSingleByte(c)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * context must be non-null because it is dereferenced before the try. A package that is not
     * installed is logged and reported as version code 0.
     */
    public static int getVersionCode(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            versionCode = packageInfo.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Logger.logErrorWithThrowable(StringDecoder.decode(new byte[0], 89), "", e);
        }

        return versionCode;
    }

    /**
     * Same decision shape as checkAdStatus, but with its own parseResult key, the isGdtSdkForType
     * check, and ExtraSdkHelper initialization as the final test.
     */
    private static String checkSourceStatus(int source, ReportData supply, Map<String, String> parseResult) {
        if (parseResult != null && !TextUtils.isEmpty((CharSequence)parseResult.get(TextDecoder.decode(new byte[0], 206)))) {
            return StringDecoder.decode(new byte[0], 70);
        } else {
            boolean hasSupply = supply != null && !TextUtils.isEmpty(supply.url);
            if (hasSupply) {
                if (!SdkAvailabilityChecker.isGdtSdkForType(source)) {
                    return StringDecoder.decode(new byte[0], 187);
                } else {
                    return ExtraSdkHelper.isInitialized() ? TextDecoder.decode(new byte[0], 243) : TextDecoder.decode(new byte[0], 14);
                }
            } else {
                return TextDecoder.decode(new byte[0], 62);
            }
        }
    }

    /**
     * Returns the raw Configuration.orientation value. A null context or an exception yields 0,
     * the same value as an undefined orientation, so callers cannot tell these cases apart.
     */
    public static int getOrientation(Context context) {
        if (context != null) {
            try {
                return context.getResources().getConfiguration().orientation;
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Like buildViewInfo but for RealTimeDataProvider views, and without component infos.
     * Visibility here reflects only adZone's own flag, not its ancestors: GONE (8) becomes 3,
     * INVISIBLE (4) becomes 2, otherwise 1. When adZone is not a ViewGroup, visibility keeps the
     * holder's default.
     */
    public static AdRequestParams buildLayoutInfo(View adView, ViewParent adZone) {
        if (!(adView instanceof RealTimeDataProvider)) {
            return null;
        } else {
            RealTimeDataProvider realTimeDataProvider = (RealTimeDataProvider)adView;
            AdRequestParams realTimeParamHolder = new AdRequestParams();
            realTimeParamHolder.adAlpha = realTimeDataProvider.getAdAlpha();
            realTimeParamHolder.btnAlpha = realTimeDataProvider.getBtnAlpha();
            realTimeParamHolder.closeAlpha = realTimeDataProvider.getCloseAlpha();
            realTimeParamHolder.adCoordinate = realTimeDataProvider.getAdCoordinate();
            realTimeParamHolder.btnCoordinate = realTimeDataProvider.getBtnCoordinate();
            realTimeParamHolder.closeCoordinate = realTimeDataProvider.getCloseCoordinate();
            realTimeParamHolder.adAreaCover = realTimeDataProvider.getAdAreaCover();
            realTimeParamHolder.closeAreaCover = realTimeDataProvider.getCloseAreaCover();
            if (adZone instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)adZone;
                if (viewGroup.getVisibility() == 8) {
                    realTimeParamHolder.visibility = 3;
                } else if (viewGroup.getVisibility() == 4) {
                    realTimeParamHolder.visibility = 2;
                } else {
                    realTimeParamHolder.visibility = 1;
                }
            }

            return realTimeParamHolder;
        }
    }

    /**
     * Same merge rules as fillClickInfo, including accumulated button values and write-once
     * viewState and viewLocation, but it reads a RealTimeDataProvider and collects no component
     * infos.
     */
    public static AdRequestParams fillLayoutInfo(AdRequestParams paramHolder, View viewContainer, View contentView) {
        if (!(contentView instanceof RealTimeDataProvider)) {
            return null;
        } else {
            if (paramHolder == null) {
                paramHolder = new AdRequestParams();
            }

            RealTimeDataProvider realTimeDataProvider = (RealTimeDataProvider)contentView;
            paramHolder.adAlpha = realTimeDataProvider.getAdAlpha();
            if (!TextDecoder.decode(new byte[0], 130).equals(paramHolder.btnAlpha) && !TextUtils.isEmpty(paramHolder.btnAlpha)) {
                paramHolder.btnAlpha = paramHolder.btnAlpha + TextDecoder.decode(new byte[0], 179) + realTimeDataProvider.getBtnAlpha();
            } else {
                paramHolder.btnAlpha = realTimeDataProvider.getBtnAlpha();
            }

            paramHolder.closeAlpha = realTimeDataProvider.getCloseAlpha();
            if (paramHolder.viewState == -1) {
                paramHolder.viewState = ViewUtils.getEffectiveAlpha(viewContainer);
            }

            paramHolder.adCoordinate = realTimeDataProvider.getAdCoordinate();
            if (TextUtils.isEmpty(paramHolder.btnCoordinate)) {
                paramHolder.btnCoordinate = realTimeDataProvider.getBtnCoordinate();
            } else {
                paramHolder.btnCoordinate = paramHolder.btnCoordinate + StringDecoder.decode(new byte[0], 69) + realTimeDataProvider.getBtnCoordinate();
            }

            if (TextUtils.isEmpty(paramHolder.viewLocation)) {
                paramHolder.viewLocation = ViewUtils.getViewRectString(viewContainer);
            }

            paramHolder.adAreaCover = realTimeDataProvider.getAdAreaCover();
            paramHolder.closeAreaCover = realTimeDataProvider.getCloseAreaCover();
            paramHolder.closeCoordinate = realTimeDataProvider.getCloseCoordinate();
            fillClickStatus(viewContainer, paramHolder);
            return paramHolder;
        }
    }

    /**
     * Copies the touch time and converts the two booleans to 1 or 0. It does nothing unless the
     * container implements ClickStatusCallback and the holder is non-null.
     */
    public static void fillClickStatus(View viewContainer, AdRequestParams paramHolder) {
        if (viewContainer instanceof ClickStatusCallback && paramHolder != null) {
            ClickStatusCallback adSpirStatusDataProvider = (ClickStatusCallback)viewContainer;
            paramHolder.touchTime = adSpirStatusDataProvider.getTouchTime();
            paramHolder.clicked = adSpirStatusDataProvider.isClicked() ? 1 : 0;
            paramHolder.touchable = adSpirStatusDataProvider.isTouchable() ? 1 : 0;
        }
    }

    /**
     * Flattens the holder into params, which must be non-null whenever paramHolder is. Numeric
     * fields are written with String.valueOf. A null holder writes nothing.
     */
    public static void putReportParams(AdRequestParams paramHolder, Map<String, String> params, AdDetail bidInfo) {
        if (paramHolder != null) {
            params.put(StringDecoder.decode(new byte[0], 117), paramHolder.adAlpha);
            params.put(TextDecoder.decode(new byte[0], 253), paramHolder.btnAlpha);
            params.put(TextDecoder.decode(new byte[0], 23), String.valueOf(paramHolder.closeAlpha));
            params.put(TextDecoder.decode(new byte[0], 193), String.valueOf(paramHolder.viewState));
            params.put(StringDecoder.decode(new byte[0], 205), paramHolder.adCoordinate);
            params.put(TextDecoder.decode(new byte[0], 85), paramHolder.btnCoordinate);
            params.put(TextDecoder.decode(new byte[0], 13), paramHolder.viewLocation);
            params.put(StringDecoder.decode(new byte[0], 20), paramHolder.adAreaCover);
            params.put(TextDecoder.decode(new byte[0], 39), paramHolder.closeAreaCover);
            params.put(TextDecoder.decode(new byte[0], 8), paramHolder.closeCoordinate);
            // The freshness window is the bid info's scale factor in seconds, or 1.5 seconds
            // without bid info. Example: a touch 1000 ms ago is within 1500 ms, so the real flags
            // are sent; a touch 2000 ms ago falls outside it, and zeros are written instead. A
            // touchTime of 0 is always outside the window.
            float clickMaxDelay = bidInfo != null ? bidInfo.getScaleFactor() : 1.5F;
            if (System.currentTimeMillis() - paramHolder.touchTime <= clickMaxDelay * 1000.0F) {
                params.put(TextDecoder.decode(new byte[0], 238), String.valueOf(paramHolder.touchable));
                params.put(StringDecoder.decode(new byte[0], 89), String.valueOf(paramHolder.clicked));
            } else {
                params.put(TextDecoder.decode(new byte[0], 205), String.valueOf(0));
                params.put(TextDecoder.decode(new byte[0], 239), String.valueOf(0));
            }

        }
    }

    public static String buildStatusMessage(int source, Map<String, String> parseResult, ReportData adSupply, ReportData showSupply, ReportData clickSupply) {
        // Joins the three checks with separators in a fixed order: ad supply, then show supply,
        // then click supply. All three use the same source and parseResult.
        return checkAdStatus(source, adSupply, parseResult) + TextDecoder.decode(new byte[0], 45) + checkDisplayStatus(source, showSupply, parseResult) + StringDecoder.decode(new byte[0], 63) + checkSourceStatus(source, clickSupply, parseResult);
    }

    /**
     * Same decision shape as checkAdStatus, using its own key and isSplashSdkForType. The final
     * choice depends on whether HybridSdkManager has started.
     */
    private static String checkDisplayStatus(int source, ReportData supply, Map<String, String> parseResult) {
        if (parseResult != null && !TextUtils.isEmpty((CharSequence)parseResult.get(StringDecoder.decode(new byte[0], 10)))) {
            return TextDecoder.decode(new byte[0], 222);
        } else {
            boolean hasSupply = supply != null && !TextUtils.isEmpty(supply.url);
            if (hasSupply) {
                if (!SdkAvailabilityChecker.isSplashSdkForType(source)) {
                    return TextDecoder.decode(new byte[0], 1);
                } else {
                    return !HybridSdkManager.isStarted() ? TextDecoder.decode(new byte[0], 249) : TextDecoder.decode(new byte[0], 190);
                }
            } else {
                return TextDecoder.decode(new byte[0], 80);
            }
        }
    }

    /**
     * Builds four entries: the view's rect string, its mapped effective visibility, its
     * overlapping siblings and its parent chain. Any step that throws makes the whole result null,
     * so callers never receive a partial object. A null view also gives null.
     */
    public static JSONObject buildViewJson(View adView) {
        if (adView == null) {
            return null;
        } else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
            } catch (Exception e) {
                return null;
            }

            try {
                jsonObject.put(StringDecoder.decode(new byte[0], 55), ViewUtils.getViewRectString(adView));
            } catch (Exception e) {
                return null;
            }

            try {
                int visibilityState = ViewUtils.getEffectiveVisibility(adView);
                jsonObject.put(StringDecoder.decode(new byte[0], 212), mapOrientationType(visibilityState));
            } catch (Exception e) {
                return null;
            }

            try {
                jsonObject.put(TextDecoder.decode(new byte[0], 186), ViewUtils.getOverlappingSiblings(adView));
            } catch (Exception e) {
                return null;
            }

            try {
                jsonObject.put(TextDecoder.decode(new byte[0], 75), ViewUtils.describeParentChain(adView));
                return jsonObject;
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static boolean isValidHeader(byte[] headerBytes) {
        // Requires more than 16 bytes, so a 16-byte array returns false. The first 16 bytes are
        // decoded with the default charset and uppercased, so the prefix match ignores case.
        if (headerBytes != null && headerBytes.length > 16) {
            String header = new String(headerBytes, 0, 16);
            header = header.toUpperCase();
            return header.startsWith(StringDecoder.decode(new byte[0], 254));
        } else {
            return false;
        }
    }

    /**
     * Reports the map entry chosen by the wrapper's subclass; the first matching instanceof wins.
     * Other wrapper types report nothing. A missing key passes null to TextReporter.report.
     */
    public static void handleNativeMap(BaseAdWrapper adsObj, HashMap<Integer, String> nativeMap) {
        if (nativeMap != null) {
            if (adsObj instanceof FirstNativeAdWrapper) {
                TextReporter.report(nativeMap.get(AdConstants.FIRST_NATIVE_KEY));
            } else if (adsObj instanceof SecondNativeAdWrapper) {
                TextReporter.report(nativeMap.get(AdConstants.SECOND_NATIVE_KEY));
            } else if (adsObj instanceof ThirdNativeAdWrapper) {
                TextReporter.report(nativeMap.get(AdConstants.THIRD_NATIVE_KEY));
            } else if (adsObj instanceof FourthNativeAdWrapper) {
                TextReporter.report(nativeMap.get(AdConstants.FOURTH_NATIVE_KEY));
            }

        }
    }

    /**
     * Euclidean distance with an inclusive limit. Example: base (0, 0) and target (3, 4) give 5,
     * so a limit of 5 returns true and 4.9 returns false. All inputs and the distance are logged
     * at debug level.
     */
    public static boolean isWithinRange(float baseX, float baseY, float targetX, float targetY, float limitDistance) {
        double distance = Math.sqrt(Math.pow((double)(baseX - targetX), 2.0D) + Math.pow((double)(baseY - targetY), 2.0D));
        String msg = StringDecoder.decode(new byte[0], 187) + baseX + StringDecoder.decode(new byte[0], 113) + baseY + StringDecoder.decode(new byte[0], 127) + distance + StringDecoder.decode(new byte[0], 31) + limitDistance + TextDecoder.decode(new byte[0], 102) + targetX + StringDecoder.decode(new byte[0], 20) + targetY;
        String tag = StringDecoder.decode(new byte[0], 210);
        Logger.logDebug(tag, msg);
        return distance <= limitDistance;
    }

    /**
     * Styles 2, 3, 4, 5 and 9 each map to their own name; every other style gives the empty
     * string.
     */
    public static String getAdTypeName(int adStyle) {
        if (adStyle == 3) {
            return StringDecoder.decode(new byte[0], 148);
        } else if (adStyle == 4) {
            return StringDecoder.decode(new byte[0], 177);
        } else if (adStyle == 5) {
            return TextDecoder.decode(new byte[0], 3);
        } else if (adStyle == 9) {
            return TextDecoder.decode(new byte[0], 81);
        } else {
            return adStyle == 2 ? StringDecoder.decode(new byte[0], 109) : "";
        }
    }

    /**
     * Types 1, 2, 3 and 9 each get their own label. Every other type shares one default label
     * rather than an empty string.
     */
    public static String getAdTypeLabel(int adType) {
        if (adType != 1) {
            if (adType != 2) {
                if (adType != 3) {
                    return adType != 9 ? StringDecoder.decode(new byte[0], 234) : StringDecoder.decode(new byte[0], 253);
                } else {
                    return StringDecoder.decode(new byte[0], 171);
                }
            } else {
                return StringDecoder.decode(new byte[0], 74);
            }
        } else {
            return TextDecoder.decode(new byte[0], 28);
        }
    }

    /**
     * In this file the input comes from ViewUtils.getEffectiveVisibility. 8 maps to 3, 4 maps to 2
     * and any other value maps to 1, the same codes buildLayoutInfo writes for GONE and INVISIBLE.
     */
    public static int mapOrientationType(int tplType) {
        if (tplType == 8) {
            return 3;
        } else {
            return tplType == 4 ? 2 : 1;
        }
    }

    public static boolean isEnabled() {
        // Constant result; no argument or state affects it.
        return false;
    }
}
