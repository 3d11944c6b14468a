/*
 * Parses one ad-configuration JSON object into a serializable holder of settings that other code
 * reads back through getters and boolean checks. All parsing happens in the constructor. It reads
 * each key with a fallback value and builds lists and maps from nested arrays and objects. While
 * parsing, it also pushes several values into process-wide singletons (the AdConfigManager
 * timestamp and the FileCacheManager limits) and starts a CacheHelper prefetch of the splash
 * resource. After construction the only mutators are setAdStyle and applyPreloadConfig, and
 * applyPreloadConfig only copies one parsed value into AdConfigManager.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.FileCacheManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.CacheHelper;
import com.vivo.mobilead.util.JsonUtil;
import com.vivo.mobilead.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONException;

/**
 * To trace a value, follow the getter to its field, because several names differ. getScaleFactor
 * reads extraData, getPlayConfig reads bidInfo, and getMinScore reads ratioScore. Every field
 * except adStyle and the trailing reward block is assigned only inside the constructor.
 */
public class AdDetail implements Serializable {
    private int bannerMode;
    private int retryCount;
    private int autoClose;
    private long cacheTimeSecs;
    private AdErrorInfo ctaConfig;
    private int cacheDuration;
    private int widthPx;
    private int requestTimeout;
    private int closeDelay;
    private int autoDownload;
    private int clickAreaType;
    private int videoPreloadSize;
    private int minDuration;
    private AdSource videoInfo;
    private int preloadTimeout;
    private int bufferSize;
    private int refreshInterval;
    private int ratio;
    private int closeAfter;
    private int interactionType;
    private AdMaterial2 tokenConfig;
    private int playCount;
    private int maxLength;
    private int cacheSize;
    private int cacheWindow;
    private int renderMode;
    private int minTimeout;
    private int blockCount;
    private int slotCount;
    private int playbackCount;
    private int orientation;
    private int sceneCode;
    private AdDownloadInfo preloadConfig;
    private int imageMode;
    private int topLimit;
    private String imageHash;
    private int mediaType;
    private int skipDelay;
    private int imageCount;
    private String pageUrl;
    /**
     * Keyed by each AdStyleInfo's style type. It is created empty before parsing, so it is never
     * null after construction.
     */
    private HashMap<Integer, AdStyleInfo> posConfigMap;
    private int mutePolicy;
    private List<AdTextInfo> adItems;
    private int interstitialMode;
    private AdDisplayConfig2 bidInfo;
    private int nonBidFlag;
    private int enableModeFlag;
    private int dwellTime;
    private int sourceType;
    private int maxWidth;
    private int cacheStrategy;
    private int layoutType;
    private List<AdSize> actionList;
    private int minLength;
    private int enableFlag;
    private int refreshMode;
    private int ratioScore;
    private int ctaFlag;
    private String splashUrl;
    /**
     * Keyed by AdSizeConfig.width. It stays null when its array is absent, but is an empty map
     * when the array is present and empty.
     */
    private HashMap<Integer, AdSizeConfig> cachedPlacements;
    private int maxRetry;
    private float extraData;
    private int heightPx;
    private List<AdMaterial> sizeList;
    private int autoPlayMode;
    private int splashStyle;
    private int clickIntervalMs;
    private int showMode;
    private int countdownEnabled;
    private String splashMd5;
    private int rewardCount;
    private int videoFlag;
    private int adStatusFlag;
    private int fullScreenFlag;
    /**
     * Parsed from a JSON string value, not a nested object, and left null when that string is
     * empty. getExtraString therefore guards against a null map.
     */
    private Map<String, Object> extraStrings;
    private String extraKey;
    private Map<String, Object> extraMap;
    private int countdownSecs;
    /**
     * Keyed by an integer read from each array element. It stays null when the array is missing or
     * empty.
     */
    private HashMap<Integer, AdMaterial2> subConfigMap;
    private int rewardDelay;
    private int dislikeMode;
    private int maxCountdown;
    private int splashAlpha;
    private int rollDelay;
    private int adStyle;
    private int rank;
    private boolean checkSwitch;

    /**
     * adType and flag only choose the default for bufferSize: flag matters only when adType is 4.
     * Every other value comes from the JSON or a per-key fallback given as the last argument to
     * JsonParserUtil. Constructing an instance is not side-effect free. It overwrites the
     * AdConfigManager timestamp and three FileCacheManager limits, and starts a splash prefetch.
     */
    public AdDetail(org.json.JSONObject json, int adType, boolean flag) {
        this.bannerMode = 0;
        this.autoClose = 0;
        this.autoDownload = 0;
        this.countdownEnabled = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 48), json, 0);
        this.mediaType = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 121), json, 0);
        // Falls back to 2 when the key yields no value; maxLength and minLength below both fall
        // back to 15.
        this.maxRetry = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 190), json, 2);
        this.splashStyle = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 74), json, 0);
        this.minDuration = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 4), json, 0);
        this.maxLength = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 207), json, 15);
        this.minLength = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 38), json, 15);
        JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 46), json, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 46), json, 0);
        JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 78), json, 0);
        JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 164), json, 300000);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 23), json, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 94), json, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 255), json, 0);
        // cacheStrategy is what getEnableFlag returns; enableFlag is read separately further down
        // and backs isEnableFlag.
        this.cacheStrategy = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 3), json, 1);
        this.maxWidth = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 243), json, 80);
        this.minTimeout = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 156), json, 5);
        this.videoPreloadSize = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 1), json, 0);
        this.preloadTimeout = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 24), json, 180);
        this.closeAfter = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 68), json, 60);
        this.clickAreaType = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 10), json, 0);
        this.rewardDelay = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 140), json, 0);
        this.splashAlpha = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 52), json, 0);
        this.showMode = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 180), json, 0);
        this.skipDelay = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 78), json, 0);
        this.rollDelay = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 176), json, 0);
        this.nonBidFlag = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 73), json, 0);
        // sizeList is always a new list. A missing or empty array yields exactly one AdMaterial
        // built from the same fallbacks (10 and 6) that each parsed element uses.
        org.json.JSONArray sizeArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[0], 97), json);
        this.sizeList = new ArrayList();
        if (sizeArray == null || sizeArray.length() <= 0) {
            this.sizeList.add(new AdMaterial(10, StringDecoder.decode(new byte[0], 18), 6));
        } else {
            // An element that cannot be read as an object throws JSONException and is dropped
            // without logging. If every element fails, sizeList ends up empty even though the
            // array was present.
            for (int i = 0; i < sizeArray.length(); i++) {
                try {
                    org.json.JSONObject sizeJson = sizeArray.getJSONObject(i);
                    this.sizeList.add(new AdMaterial(
                            sizeJson.optInt(StringDecoder.decode(new byte[0], 252), 10),
                            sizeJson.optString(StringDecoder.decode(new byte[0], 83), StringDecryptKt.decrypt2(new byte[0], 178)),
                            sizeJson.optInt(StringDecryptKt.decrypt2(new byte[0], 176), 6)
                    ));
                } catch (JSONException ignored) {
                }
            }
        }
        // The default buffer size depends on the ad type
        int defaultBufferSize = 511;
        // Worked cases: adType 2 gives 383, adType 4 with flag true gives 447, and adType 9 gives
        // 447 regardless of flag. adType 4 with flag false, or any other type, keeps 511. The JSON
        // value still wins when present.
        if (adType == 2) {
            defaultBufferSize = 383;
        } else if ((adType == 4 && flag) || adType == 9) {
            defaultBufferSize = 447;
        }
        // interactionType must be read before the branch below, because it picks both the keys and
        // the fallbacks for cacheDuration and retryCount.
        this.interactionType = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 191), json, 0);
        this.bufferSize = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 239), json, defaultBufferSize);
        // When interactionType is 1, the values fall back to 15 and 10. Any other value, including
        // the default 0, reads a different pair of keys with fallbacks 30 and 12.
        if (this.interactionType == 1) {
            this.cacheDuration = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 246), json, 15);
            this.retryCount = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 232), json, 10);
        } else {
            this.cacheDuration = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 66), json, 30);
            this.retryCount = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 162), json, 12);
        }
        this.playCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 43), json, 3);
        this.pageUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 106), json);
        // Read as a long with a fallback of 1800 and exposed unchanged through getCacheTimeSecs.
        this.cacheTimeSecs = JsonParserUtil.getLong(StringDecoder.decode(new byte[0], 101), json, 1800);
        this.autoPlayMode = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 249), json, 0);
        this.mutePolicy = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 172), json, 0);
        this.fullScreenFlag = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 169), json, 0);
        JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 245), json, 200);
        this.layoutType = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 254), json, 0);
        // The fallback of 1 makes isInterstitialMode true when the key is absent.
        this.interstitialMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 229), json, 1);
        this.videoFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 88), json, 0);
        this.dwellTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 17), json, 0);
        this.clickIntervalMs = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 116), json, 1);
        this.dislikeMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 102), json, 0);
        this.countdownSecs = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 155), json, 0);
        this.maxCountdown = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 119), json, 5);
        // ctaConfig is built only when the nested object exists, so getCtaConfig can return null.
        org.json.JSONObject ctaJson = JsonParserUtil.getObject(StringDecryptKt.decrypt2(new byte[0], 205), json);
        if (ctaJson != null) {
            this.ctaConfig = new AdErrorInfo(ctaJson);
        }
        // adItems stays null, not an empty list, when the array is missing or empty. Callers of
        // getAdItems must handle null.
        org.json.JSONArray itemArray = JsonParserUtil.getJSONArray(StringDecryptKt.decrypt2(new byte[0], 140), json);
        if (itemArray != null && itemArray.length() > 0) {
            this.adItems = new ArrayList(itemArray.length());
            for (int i = 0; i < itemArray.length(); i++) {
                try {
                    org.json.JSONObject itemJson = itemArray.getJSONObject(i);
                    if (itemJson != null) {
                        this.adItems.add(new AdTextInfo(itemJson));
                    }
                } catch (JSONException e) {
                    // A failing element is logged and skipped, and the loop continues with the
                    // next index.
                    Logger.logErrorWithThrowable(StringDecryptKt.decrypt2(new byte[0], 28), "", e);
                }
            }
        }
        this.sceneCode = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 201), json, 0);
        this.blockCount = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 199), json, 0);
        // tokenConfig is null unless the nested object is present.
        org.json.JSONObject tokenJson = JsonParserUtil.getObject(StringDecryptKt.decrypt2(new byte[0], 80), json);
        if (tokenJson != null) {
            this.tokenConfig = new AdMaterial2(tokenJson);
        }
        org.json.JSONArray subConfigArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[0], 223), json);
        if (subConfigArray != null && subConfigArray.length() > 0) {
            this.subConfigMap = new HashMap();
            for (int i = 0; i < subConfigArray.length(); i++) {
                // optJSONObject is used here instead of getJSONObject, so a non-object element
                // yields null and is skipped without an exception.
                org.json.JSONObject subConfigJson = subConfigArray.optJSONObject(i);
                if (subConfigJson != null) {
                    int key = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 121), subConfigJson);
                    org.json.JSONObject configJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[0], 140), subConfigJson);
                    if (configJson != null) {
                        AdMaterial2 config = new AdMaterial2(configJson);
                        // A duplicate key in the array replaces the earlier AdMaterial2, because
                        // HashMap.put keeps the last one.
                        this.subConfigMap.put(key, config);
                    }
                }
            }
        }
        this.enableFlag = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 20), json, 0);
        String extraStringsJson = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[0], 20), json);
        // TextUtils.isEmpty treats null and "" alike, so extraStrings is parsed only from a
        // non-empty string.
        if (!TextUtils.isEmpty(extraStringsJson)) {
            this.extraStrings = JsonUtil.parseJsonToMap(extraStringsJson, 10);
        }
        String extraMapJson = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 84), json);
        if (!TextUtils.isEmpty(extraMapJson)) {
            this.extraMap = JsonUtil.parseJsonToMap(extraMapJson, 10);
        }
        // Unlike extraStrings, extraMap is guaranteed non-null after construction. Callers of
        // getExtraMap can use it without a null check.
        if (this.extraMap == null) {
            this.extraMap = new HashMap();
        }
        // This global side effect runs on every construction. The AdConfigManager timestamp is set
        // to -1 when the key is absent, replacing any value stored by an earlier instance.
        AdConfigManager.getInstance().setTimestamp(JsonParserUtil.getLong(StringDecoder.decode(new byte[0], 191), json, -1));
        this.sourceType = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 107), json, 0);
        // The fallback of 1 makes isAdStatusActive true when the key is absent.
        this.adStatusFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 185), json, 1);
        this.refreshMode = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 27), json, 0);
        this.bannerMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 178), json, 0);
        // preloadConfig is null unless the nested object exists.
        org.json.JSONObject preloadJson = JsonParserUtil.getObject(StringDecryptKt.decrypt2(new byte[0], 250), json);
        if (preloadJson != null) {
            this.preloadConfig = new AdDownloadInfo(preloadJson);
        }
        // The fallback of 1 makes isEnableModeFlag true when the key is absent.
        this.enableModeFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 126), json, 1);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 88), json, -1);
        this.slotCount = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 30), json, 6);
        this.orientation = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 93), json, 0);
        this.cacheSize = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 87), json, 10);
        // Each limit is pushed to the FileCacheManager singleton as soon as it is read. Whichever
        // AdDetail was constructed last decides the values: 10, 3000 and 4320 when the keys are
        // absent.
        FileCacheManager.getInstance().setMaxConcurrentDownloads(this.cacheSize);
        this.requestTimeout = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 220), json, 3000);
        FileCacheManager.getInstance().setMaxSizeKb(this.requestTimeout);
        this.cacheWindow = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 6), json, 4320);
        FileCacheManager.getInstance().setExpireMinutes(this.cacheWindow);
        this.posConfigMap = new HashMap();
        org.json.JSONArray styleArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[0], 209), json);
        if (styleArray != null) {
            // The array length is read once before the loop; the array is not modified inside it.
            int length = styleArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    org.json.JSONObject styleJson = styleArray.getJSONObject(i);
                    if (styleJson != null) {
                        AdStyleInfo styleInfo = new AdStyleInfo(styleJson);
                        // Style entries sharing a style type overwrite one another, so only the
                        // last one in array order stays reachable.
                        this.posConfigMap.put(Integer.valueOf(styleInfo.getStyleType()), styleInfo);
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        this.splashUrl = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[0], 56), json);
        this.splashMd5 = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[0], 155), json);
        this.ratio = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 117), json, 0);
        this.extraKey = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 195), json);
        // bidInfo, exposed as getPlayConfig, and videoInfo below are each null when their nested
        // object is absent.
        org.json.JSONObject bidJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[0], 106), json);
        if (bidJson != null) {
            this.bidInfo = new AdDisplayConfig2(bidJson);
        }
        org.json.JSONObject videoJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[0], 153), json);
        if (videoJson != null) {
            this.videoInfo = new AdSource(videoJson);
        }
        this.imageHash = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 166), json);
        this.refreshInterval = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 251), json, 0);
        // This call must follow the reads of splashUrl and splashMd5, which it takes as arguments.
        // It uses the context held by the AdManager singleton and passes null as the last
        // argument.
        CacheHelper.prefetch(AdManager.getInstance().getContext(), this.splashUrl, this.splashMd5, null);
        this.autoClose = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 96), json, 0);
        org.json.JSONArray placementArray = JsonParserUtil.getJSONArray(StringDecryptKt.decrypt2(new byte[0], 252), json);
        if (placementArray != null) {
            this.cachedPlacements = new HashMap();
            for (int i = 0; i < placementArray.length(); i++) {
                try {
                    org.json.JSONObject placementJson = placementArray.getJSONObject(i);
                    if (placementJson != null) {
                        AdSizeConfig placement = new AdSizeConfig(placementJson);
                        // The map key is the placement's width field, so two placements with equal
                        // width keep only the later one.
                        this.cachedPlacements.put(placement.width, placement);
                    }
                } catch (JSONException e) {
                    // Unlike the style loop, a failing placement element is logged before it is
                    // skipped.
                    Logger.logThrowable(e);
                }
            }
        }
        this.topLimit = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 254), json, 0);
        this.rewardCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 34), json, 0);
        this.playbackCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 145), json, 0);
        this.renderMode = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 158), json, 0);
        // AdSize.parseList receives whatever getJSONArray returned. The null checks on the other
        // arrays show this can be null when the key is absent.
        this.actionList = AdSize.parseList(JsonParserUtil.getJSONArray(StringDecryptKt.decrypt2(new byte[0], 103), json));
        this.autoDownload = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 49), json, 0);
        // widthPx falls back to 1552 while heightPx falls back to 0, so the pair is not a matched
        // default size.
        this.widthPx = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 23), json, 1552);
        this.heightPx = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 168), json, 0);
        this.ctaFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 200), json, 1);
        // Read as a float with a 1.5F fallback and exposed through getScaleFactor.
        this.extraData = JsonParserUtil.getFloat(StringDecoder.decode(new byte[0], 8), json, 1.5F);
        this.closeDelay = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 50), json, 0);
        this.ratioScore = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 204), json, 1);
        this.imageCount = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 211), json, 0);
        this.imageMode = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[0], 10), json, 0);
    }

    /**
     * adStyle is set only here and is kept separate from every parsed field.
     */
    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public int getRank() {
        return this.rank;
    }

    public boolean shouldCheckSwitch() {
        return this.checkSwitch;
    }

    public int getMinLength() {
        return this.minLength;
    }

    public boolean isNonBid() {
        // The flag's fallback is 0, so a response without the key counts as non-bid.
        return this.nonBidFlag == 0;
    }

    public int getMaxLength() {
        return this.maxLength;
    }

    public int getDislikeMode() {
        return this.dislikeMode;
    }

    public AdDownloadInfo getPreloadConfig() {
        return this.preloadConfig;
    }

    public int getCacheDuration() {
        return this.cacheDuration;
    }

    /**
     * Returns the entry under one fixed key only when it is a String. Otherwise it returns "" and
     * never null. For example, an Integer 5 stored under that key yields "", and so does a null
     * extraStrings map.
     */
    public String getExtraString() {
        Object obj;
        Map<String, Object> map = this.extraStrings;
        if (!(map == null || (obj = map.get(StringDecryptKt.decrypt2(new byte[0], 47))) == null || !(obj instanceof String))) {
            return (String) obj;
        }
        return "";
    }

    public int getSplashStyle() {
        return this.splashStyle;
    }

    public int getImageMode() {
        return this.imageMode;
    }

    public int getImageCount() {
        return this.imageCount;
    }

    public String getSplashUrl() {
        return this.splashUrl;
    }

    public String getSplashMd5() {
        return this.splashMd5;
    }

    public int getFullScreenFlag() {
        return this.fullScreenFlag;
    }

    public int getRewardCount() {
        return this.rewardCount;
    }

    public AdDisplayConfig2 getPlayConfig() {
        return this.bidInfo;
    }

    public int getHeightPx() {
        return this.heightPx;
    }

    public int getEnableFlag() {
        return this.cacheStrategy;
    }

    public int getSceneCode() {
        return this.sceneCode;
    }

    public int getRefreshInterval() {
        return this.refreshInterval;
    }

    public int getCountdownSecs() {
        return this.countdownSecs;
    }

    public String getImageHash() {
        return this.imageHash;
    }

    public List<AdSize> getActionList() {
        return this.actionList;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    public int getMutePolicy() {
        return this.mutePolicy;
    }

    public int getPlaybackCount() {
        return this.playbackCount;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public int getPlayCount() {
        return this.playCount;
    }

    /**
     * Looks up by the same width value that was used as the map key during parsing. It returns
     * null both when the placement array was absent and when no entry matches.
     */
    public AdSizeConfig getCachedPlacement(int width) {
        HashMap<Integer, AdSizeConfig> hashMap = this.cachedPlacements;
        if (hashMap != null) {
            return hashMap.get(width);
        }
        return null;
    }

    public int getBannerMode() {
        return this.bannerMode;
    }

    public long getCacheTimeSecs() {
        return this.cacheTimeSecs;
    }

    /**
     * Only ad types 9 and 5 have an effect: type 9 copies videoPreloadSize (fallback 0) and type 5
     * copies preloadTimeout (fallback 180). Any other type leaves AdConfigManager untouched.
     */
    public void applyPreloadConfig(int adType) {
        if (adType == 9) {
            AdConfigManager.getInstance().setVideoPreloadSize(this.videoPreloadSize);
        } else if (adType == 5) {
            AdConfigManager.getInstance().setPreloadTimeout(this.preloadTimeout);
        }
    }

    /**
     * True only for exactly 1; values such as 2 read as false.
     */
    public boolean isAutoDownload() {
        return this.autoDownload == 1;
    }

    public List<AdTextInfo> getAdItems() {
        return this.adItems;
    }

    public int getCloseDelay() {
        return this.closeDelay;
    }

    public int getDwellTime() {
        return this.dwellTime;
    }

    public int getSplashAlpha() {
        return this.splashAlpha;
    }

    public int getClickIntervalMs() {
        return this.clickIntervalMs;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getMinDuration() {
        return this.minDuration;
    }

    public int getInteractionType() {
        return this.interactionType;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    public int getRatio() {
        return this.ratio;
    }

    public AdErrorInfo getCtaConfig() {
        return this.ctaConfig;
    }

    public int getClickAreaType() {
        return this.clickAreaType;
    }

    public float getScaleFactor() {
        return this.extraData;
    }

    public AdSource getVideoInfo() {
        return this.videoInfo;
    }

    public int getRollDelay() {
        return this.rollDelay;
    }

    public int getShowMode() {
        return this.showMode;
    }

    public List<AdMaterial> getSizeList() {
        return this.sizeList;
    }

    public int getLayoutType() {
        return this.layoutType;
    }

    public int getSkipDelay() {
        return this.skipDelay;
    }

    public Map<String, Object> getExtraMap() {
        return this.extraMap;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public int getBlockCount() {
        return this.blockCount;
    }

    public int getTopLimit() {
        return this.topLimit;
    }

    public int getMinTimeout() {
        return this.minTimeout;
    }

    public AdMaterial2 getTokenConfig() {
        return this.tokenConfig;
    }

    public int getSlotCount() {
        return this.slotCount;
    }

    public String getExtraKey() {
        return this.extraKey;
    }

    public boolean isAutoClose() {
        return this.autoClose == 1;
    }

    public int getMaxCountdown() {
        return this.maxCountdown;
    }

    /**
     * isVideoMediaType and isSplashMode test the same field for 1 and 2. A value of 0, the
     * fallback, makes both false.
     */
    public boolean isVideoMediaType() {
        return this.mediaType == 1;
    }

    public int getRewardDelay() {
        return this.rewardDelay;
    }

    public boolean isEnableModeFlag() {
        return this.enableModeFlag == 1;
    }

    public int getMinScore() {
        return this.ratioScore;
    }

    /**
     * Only 1 counts as landscape; the fallback 0 and any other value read as portrait.
     */
    public boolean isLandscape() {
        return this.orientation == 1;
    }

    public HashMap<Integer, AdMaterial2> getSubConfigMap() {
        return this.subConfigMap;
    }

    public boolean isSplashMode() {
        return this.mediaType == 2;
    }

    public HashMap<Integer, AdStyleInfo> getPosConfigMap() {
        return this.posConfigMap;
    }

    public boolean isVideoFlag() {
        return this.videoFlag == 1;
    }

    public int getRenderMode() {
        return this.renderMode;
    }

    public boolean isCountdownEnabled() {
        return this.countdownEnabled == 1;
    }

    public int getRefreshMode() {
        return this.refreshMode;
    }

    /**
     * Any non-zero value counts, and the fallback is 1, so this is true when the key is absent.
     */
    public boolean isCtaFlag() {
        return this.ctaFlag != 0;
    }

    public int getAutoPlayMode() {
        return this.autoPlayMode;
    }

    public boolean isInterstitialMode() {
        return this.interstitialMode == 1;
    }

    public int getWidthPx() {
        return this.widthPx;
    }

    /**
     * Reads enableFlag, not the cacheStrategy value that getEnableFlag returns.
     */
    public boolean isEnableFlag() {
        return this.enableFlag == 1;
    }

    public int getCloseAfter() {
        return this.closeAfter;
    }

    public boolean isAdStatusActive() {
        return this.adStatusFlag == 1;
    }

    // Reward-video settings: their keys are not named in the parser, so they keep the reward view's defaults.
    private long exposureDelay;
    private int panelType;
    private int panelStyle;
    private long panelShowTime;
    private boolean mute;
    private int flags;
    /**
     * No method in the class assigns this block. getPlayPercent therefore always returns 80,
     * getReportInterval 5, getRewardTime 30 and isClickPauseEnabled true, while the rest return
     * zero or false.
     */
    private int playPercent = 80;
    private int reportInterval = 5;
    private int reportTime;
    private int rewardTime = 30;
    private long endCardDelay;
    private boolean clickPauseEnabled = true;
    private int showStage;
    private boolean interactiveEndCard;

    public long getExposureDelay() {
        return exposureDelay;
    }

    public int getPanelType() {
        return panelType;
    }

    public int getPanelStyle() {
        return panelStyle;
    }

    public long getPanelShowTime() {
        return panelShowTime;
    }

    public boolean isMute() {
        return mute;
    }

    public int getFlags() {
        return flags;
    }

    public int getPlayPercent() {
        return playPercent;
    }

    public int getReportInterval() {
        return reportInterval;
    }

    public int getReportTime() {
        return reportTime;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public long getEndCardDelay() {
        return endCardDelay;
    }

    public boolean isClickPauseEnabled() {
        return clickPauseEnabled;
    }

    public int getShowStage() {
        return showStage;
    }

    public boolean isInteractiveEndCard() {
        return interactiveEndCard;
    }
}
