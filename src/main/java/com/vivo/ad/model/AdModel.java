/*
 * Holds one ad parsed from a JSON object, together with runtime state that callers set later
 * through setters. The JSON constructor reads scalar values first and then builds a nested section
 * object for each section present, leaving absent sections null; every key is produced by a
 * StringDecoder.decode or StringDecryptKt.decrypt call. The order of parsing matters: adStyle is
 * read before the splash and bid sections that take it, dealInfo before bidInfo, and bidInfo
 * before the action and tracking entries that copy its extra map. Several values are fixed at
 * construction: the button text fallback, the expiry floor, the primary and secondary actions, the
 * tracking groups, the preload URLs and the style tag. The is... predicates classify the ad from
 * interactionType, priority, orientation and the report section, and refreshSwitchState can later
 * overwrite switchState from DownloadCacheManager.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.download.DownloadCacheManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdModel implements Serializable {
    private int sourceType;
    private String title;
    private String appId;
    private int adStyle;
    private int interactionType;
    private int priority;
    private int adLevel;
    private String targetUrl;
    private String deepLink;
    private String logoUrl;
    private int materialType;
    /**
     * Starts at 0 and changes only through setExposureTime; the parser never reads it.
     */
    private long exposureTime = 0L;
    /**
     * Created eagerly under both constructors, so getExtraText normally finds an object; the JSON
     * constructor never fills it.
     */
    private AdExtraInfo extraInfo = new AdExtraInfo();
    /**
     * The default of 3 matches the fallback passed when parsing, so both constructors give 3 when
     * no value is supplied.
     */
    private int countLimit = 3;
    private int duration;
    private String description;
    private int layout;
    /**
     * Measured in seconds; the constructor raises zero or negative values to 10800.
     */
    private long expireSeconds;
    private int renderType;
    private int orientation;
    private AdVideo videoInfo;
    private AdTagInfo adReport;
    private AdTemplate templateInfo;
    private AdExtra imageInfo;
    private AdItem splashInfo;
    private AdDetailInfo nativeInfo;
    /**
     * The JSON constructor always assigns a list, empty if the array is absent, while the no-arg
     * constructor leaves this null.
     */
    private List<AdRankItem> materials;
    private AdAppInfo dealInfo;
    private AdDetail bidInfo;
    private AdMessageInfo guide;
    private AdActionInfo primaryAction;
    private AdActionInfo secondaryAction;
    private AdResponseInfo interactionInfo;
    private FloatInfo floatInfo;
    private AdMaterialData bottomInfo;
    /**
     * Stays null unless the JSON array exists and is non-empty.
     */
    private int[] weights;
    private String landingUrl;
    private AdKeyValue bonusInfo;
    /**
     * Null when the array is absent; setSubAds can replace it later.
     */
    private ArrayList<MenuNode> subAds;
    private long lastShowTime;
    private long dataSize;
    private int videoSize;
    private String appPackage;
    private String buttonText;
    private String slotId;
    private String label;
    /**
     * These flags and timestamps are runtime state set by callers; none of them is read from JSON.
     */
    private boolean shown = false;
    private boolean interacted = false;
    private long timestamp = 0L;
    private String adSource;
    private boolean ready = false;
    /**
     * Starts at 1 and is changed only by refreshSwitchState.
     */
    private int switchState = 1;
    /**
     * Chosen from adStyle at the end of the JSON constructor; stays null for unlisted styles.
     */
    private String tag;
    private int sequence;
    /**
     * Maps each tracking group key to its events in array order; LinkedHashMap keeps keys in
     * first-insertion order.
     */
    private LinkedHashMap<Integer, LinkedList<AdNativeMaterial>> trackGroups;
    /**
     * Flat list of the URLs of events marked preload, drawn from all tracking groups.
     */
    private ArrayList<String> preloadUrls;
    private int retryCount;
    private long lastRequestTime;

    private boolean paused = false;
    private String requestId;

    private long validTime;
    private String adId;
    private String positionId;
    private String materialId;
    private String token;

    /**
     * Parses in a fixed order; a section whose object or array is missing leaves its field null,
     * except materials, which becomes an empty list.
     */
    public AdModel(JSONObject jsonObject) {
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 32), jsonObject);
        sourceType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 76), jsonObject);
        appId = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 14), jsonObject);
        adStyle = JsonParserUtil.getInt(StringDecryptKt.decrypt(new byte[]{}, 206), jsonObject);
        interactionType = JsonParserUtil.getInt(StringDecryptKt.decrypt(new byte[]{}, 198), jsonObject);
        priority = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 81), jsonObject);
        adLevel = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 88), jsonObject);
        targetUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 177), jsonObject);
        deepLink = JsonParserUtil.getString(StringDecryptKt.decrypt(new byte[]{}, 15), jsonObject);
        logoUrl = JsonParserUtil.getString(StringDecryptKt.decrypt(new byte[]{}, 140), jsonObject);
        materialType = JsonParserUtil.getInt(StringDecryptKt.decrypt(new byte[]{}, 184), jsonObject);
        // duration, layout, videoSize, dataSize and sequence pass an explicit 0 default, while the
        // other scalar reads rely on JsonParserUtil's own default.
        duration = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 37), jsonObject, 0);
        description = JsonParserUtil.getString(StringDecryptKt.decrypt(new byte[]{}, 254), jsonObject);
        layout = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 49), jsonObject, 0);
        landingUrl = JsonParserUtil.getString(StringDecryptKt.decrypt(new byte[]{}, 120), jsonObject);
        videoSize = JsonParserUtil.getInt(StringDecryptKt.decrypt(new byte[]{}, 209), jsonObject, 0);
        dataSize = JsonParserUtil.getLong(StringDecryptKt.decrypt(new byte[]{}, 123), jsonObject, 0L);
        sequence = JsonParserUtil.getInt(StringDecryptKt.decrypt(new byte[]{}, 108), jsonObject, 0);
        appPackage = JsonParserUtil.getString(StringDecryptKt.decrypt(new byte[]{}, 56), jsonObject);
        buttonText = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 115), jsonObject);
        // A missing or empty button text is replaced by a decoded default, so getButtonText has
        // text to show for parsed ads.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = StringDecoder.decode(new byte[]{}, 19);
        }
        slotId = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 70), jsonObject);
        label = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 88), jsonObject);
        // Falls back to 3 when the key is absent, matching the field initializer.
        countLimit = JsonParserUtil.getInt(StringDecryptKt.decrypt(new byte[]{}, 132), jsonObject, 3);
        expireSeconds = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 125), jsonObject);
        // Logs the final countLimit at error level after the fallback has been applied.
        Logger.logError(StringDecryptKt.decrypt(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 219) + countLimit);
        // renderType falls back to 1 rather than 0.
        renderType = JsonParserUtil.getInt(StringDecryptKt.decrypt(new byte[]{}, 64), jsonObject, 1);
        orientation = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 217), jsonObject);
        JSONObject videoObject = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 99), jsonObject);

        if (videoObject != null) {
            videoInfo = new AdVideo(videoObject);
        }

        JSONObject reportObject = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 131), jsonObject);
        if (reportObject != null) {
            adReport = new AdTagInfo(reportObject);
        }

        JSONObject templateObject = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 184), jsonObject);
        if (templateObject != null) {
            templateInfo = new AdTemplate(templateObject);
        }

        JSONObject imageObject = JsonParserUtil.getObject(StringDecryptKt.decrypt(new byte[]{}, 84), jsonObject);
        if (imageObject != null) {
            imageInfo = new AdExtra(imageObject);
        }

        JSONObject splashObject = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 236), jsonObject);
        if (splashObject != null) {
            // adStyle was already parsed above, so AdItem receives the real style and not the
            // default 0.
            splashInfo = new AdItem(splashObject, adStyle);
        }

        JSONObject nativeObject = JsonParserUtil.getObject(StringDecryptKt.decrypt(new byte[]{}, 91), jsonObject);
        if (nativeObject != null) {
            nativeInfo = new AdDetailInfo(nativeObject);
        }

        // The list is created before the array is read, so materials is non-null even when the
        // array is missing.
        materials = new ArrayList();
        JSONArray materialsArray = JsonParserUtil.getJSONArray(StringDecryptKt.decrypt(new byte[]{}, 22), jsonObject);
        if (materialsArray != null) {
            for (int i = 0; i < materialsArray.length(); i++) {
                // Each element is parsed in its own try, so a bad element is printed and skipped
                // while the rest are kept; for example, if element 1 of 3 throws, materials holds
                // elements 0 and 2.
                try {
                    AdRankItem material = new AdRankItem(materialsArray.getJSONObject(i));
                    materials.add(material);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        JSONArray adsArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 132), jsonObject);
        if (adsArray != null) {
            // The list exists only when the array does; entries that are not objects are skipped,
            // so an array of numbers yields an empty list.
            subAds = new ArrayList();
            for (int i = 0; i < adsArray.length(); i++) {
                JSONObject adObject = adsArray.optJSONObject(i);
                if (adObject == null) {
                    continue;
                }
                subAds.add(new MenuNode(adObject));
            }
        }

        // dealInfo is parsed before bidInfo because the AdDetail constructor receives whether a
        // deal section exists.
        JSONObject dealObject = JsonParserUtil.getObject(StringDecryptKt.decrypt(new byte[]{}, 227), jsonObject);

        if (dealObject != null) {
            dealInfo = new AdAppInfo(dealObject);
        }
        JSONObject bidObject = JsonParserUtil.getObject(StringDecryptKt.decrypt(new byte[]{}, 155), jsonObject);

        if (bidObject != null) {
            bidInfo = new AdDetail(bidObject, adStyle, dealInfo != null);
            // adStyle is also passed to the new AdDetail through its setter after construction.
            bidInfo.setAdStyle(adStyle);
        }
        System.currentTimeMillis();
        // 失效时间默认3小时
        if (expireSeconds <= 0) {
            expireSeconds = 3 * 3600;
        }

        JSONArray weightsArray = JsonParserUtil.getJSONArray(StringDecryptKt.decrypt(new byte[]{}, 44), jsonObject);
        // An absent or empty array leaves weights null; optInt stores 0 for entries that are not
        // numbers, so [5, "x", 2] becomes {5, 0, 2}.
        if (weightsArray != null && weightsArray.length() > 0) {
            weights = new int[weightsArray.length()];
            for (int i = 0; i < weightsArray.length(); i++) {
                weights[i] = weightsArray.optInt(i);
            }
        }
        JSONObject guideObject = JsonParserUtil.getObject(StringDecryptKt.decrypt(new byte[]{}, 174), jsonObject);


        if (guideObject != null) {
            guide = new AdMessageInfo(guideObject);
        }
        JSONArray adDataArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 255), jsonObject);

        // Entries of type 0 or 1 go to secondaryAction and type 2 to primaryAction, and a later
        // entry overwrites an earlier one in the same slot; for types [2, 0, 1], primary is the
        // first entry and secondary the third. Other types are not stored.
        if (adDataArray != null && adDataArray.length() > 0) {
            for (int i = 0; i < adDataArray.length(); i++) {
                JSONObject adItemObject = adDataArray.optJSONObject(i);
                if (adItemObject == null) {
                    continue;
                }
                AdActionInfo actionData = new AdActionInfo(adItemObject);
                if (actionData.getType() == 0 || actionData.getType() == 1) {
                    secondaryAction = actionData;
                } else if (actionData.getType() == 2) {
                    primaryAction = actionData;
                }
                // Runs for every entry, stored or not, and depends on bidInfo having been parsed
                // above.
                if (bidInfo != null) {
                    actionData.setTrackingParams(bidInfo.getExtraMap());
                }
            }
        }
        JSONObject interactionObject = JsonParserUtil.getObject(StringDecryptKt.decrypt(new byte[]{}, 198), jsonObject);

        if (interactionObject != null) {
            interactionInfo = new AdResponseInfo(interactionObject);
        }

        JSONObject floatObject = JsonParserUtil.getObject(StringDecryptKt.decrypt(new byte[]{}, 235), jsonObject);

        if (floatObject != null) {
            floatInfo = new FloatInfo(floatObject);
        }
        JSONObject bottomObject = JsonParserUtil.getObject(StringDecryptKt.decrypt(new byte[]{}, 253), jsonObject);

        if (bottomObject != null) {
            bottomInfo = new AdMaterialData(bottomObject);
        }
        JSONObject bonusObject = JsonParserUtil.getObject(StringDecryptKt.decrypt(new byte[]{}, 85), jsonObject);
        if (bonusObject != null) {
            bonusInfo = new AdKeyValue(bonusObject);
        }
        JSONArray trackingArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 247), jsonObject);

        // Both containers exist only for a non-empty array, so their getters otherwise return
        // null. An entry without a URL array adds no group, and a repeated key replaces the
        // earlier list but keeps the key's first position.
        if (trackingArray != null && trackingArray.length() > 0) {
            trackGroups = new LinkedHashMap<>();
            preloadUrls = new ArrayList<>();
            for (int i = 0; i < trackingArray.length(); i++) {
                JSONObject object = trackingArray.optJSONObject(i);
                int key = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 99), object);
                JSONArray trackingUrlsJSONArray = JsonParserUtil.getJSONArray(StringDecryptKt.decrypt(new byte[]{}, 241), object);
                LinkedList<AdNativeMaterial> diptychEventList = new LinkedList<>();
                if (trackingUrlsJSONArray != null) {
                    for (int j = 0; j < trackingUrlsJSONArray.length(); j++) {
                        JSONObject eventObject = trackingUrlsJSONArray.optJSONObject(j);
                        AdNativeMaterial diptychEvent = new AdNativeMaterial(eventObject);
                        String url = diptychEvent.getUrl();
                        // Preload URLs are collected even for events whose group is later replaced
                        // by a duplicate key.
                        if (diptychEvent.isPreload()) {
                            preloadUrls.add(url);
                        }
                        diptychEventList.add(diptychEvent);
                        // The same bid extra map is attached to every event, as with the action
                        // entries above.
                        if (bidInfo != null) {
                            diptychEvent.setTrackingParams(bidInfo.getExtraMap());
                        }
                    }
                    trackGroups.put(key, diptychEventList);
                }
            }

        }
        // Only styles 2, 3, 4, 5 and 9 receive a tag; any other style leaves tag null.
        if (adStyle == 3) {
            tag = StringDecryptKt.decrypt(new byte[]{}, 31);
        } else if (adStyle == 4) {
            tag = StringDecryptKt.decrypt(new byte[]{}, 108);
        } else if (adStyle == 5) {
            tag = StringDecoder.decode(new byte[]{}, 166);
        } else if (adStyle == 9) {
            tag = StringDecryptKt.decrypt(new byte[]{}, 176);
        } else if (adStyle == 2) {
            tag = StringDecoder.decode(new byte[]{}, 161);
        }
    }

    public ArrayList<String> getPreloadUrls() {
        return preloadUrls;
    }

    /**
     * Reads the global AdConfigManager singleton, so the result does not depend on this ad.
     */
    public boolean isManagerEnabled() {
        return AdConfigManager.getInstance().isEnabled();
    }

    public AdVideo getVideoInfo() {
        return videoInfo;
    }

    public AdResponseInfo getInteractionInfo() {
        return interactionInfo;
    }

    public LinkedHashMap<Integer, LinkedList<AdNativeMaterial>> getTrackGroups() {
        return trackGroups;
    }

    /**
     * Returns the bid section's minimum score, or 0 when there is no bid section, so a missing
     * section looks the same as a score of 0.
     */
    public int getBidScore() {
        if (getBidInfo() != null) {
            return getBidInfo().getMinScore();
        }
        return 0;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public long getExposureTime() {
        return exposureTime;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public int getPriority() {
        return priority;
    }

    public AdItem getSplashInfo() {
        return splashInfo;
    }

    public AdTagInfo getAdReport() {
        return adReport;
    }

    public String getAppPackage() {
        return appPackage;
    }

    /**
     * dataSize is parsed as a long and narrowed to int here by a cast.
     */
    public int getDataSize() {
        return (int) dataSize;
    }

    /**
     * Returns 0 when there is no bid section, as getBidScore does.
     */
    public int getBidRank() {
        if (getBidInfo() != null) {
            return getBidInfo().getRank();
        }
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getLayout() {
        return layout;
    }

    /**
     * Returns "" only if extraInfo is null; both constructors set it, so this is normally its
     * text.
     */
    public String getExtraText() {
        if (extraInfo != null) {
            return extraInfo.getText();
        }
        return "";
    }

    public AdActionInfo getPrimaryAction() {
        return primaryAction;
    }

    public AdDetailInfo getNativeInfo() {
        return nativeInfo;
    }

    public AdTemplate getTemplateInfo() {
        return templateInfo;
    }

    public int[] getWeights() {
        return weights;
    }

    public int getCountLimit() {
        return countLimit;
    }

    public String getDescription() {
        return description;
    }

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public int getSwitchState() {
        return switchState;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public AdMaterialData getBottomInfo() {
        return bottomInfo;
    }

    public AdDetail getBidInfo() {
        return bidInfo;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getAppId() {
        return appId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getSlotId() {
        return slotId;
    }

    public AdAppInfo getDealInfo() {
        return dealInfo;
    }

    public AdExtra getImageInfo() {
        return imageInfo;
    }

    public int getMaterialType() {
        return materialType;
    }

    public AdKeyValue getBonusInfo() {
        return bonusInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<AdRankItem> getMaterials() {
        return materials;
    }

    /**
     * Interaction types 2, 5, 6 and 12 count as downloads; 5 and 6 also count as deep links under
     * isDeepLinkType.
     */
    public boolean isDownloadType() {
        return interactionType == 2 || interactionType == 5 || interactionType == 6 || interactionType == 12;
    }

    public long getValidTime() {
        return validTime;
    }

    /**
     * Only interaction type 9 counts as native.
     */
    public boolean isNativeType() {
        return interactionType == 9;
    }

    public String getTag() {
        return tag;
    }

    public boolean isReady() {
        return ready;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * True only when a report section was parsed and its type is 1.
     */
    public boolean isRewardAd() {
        return adReport != null && adReport.getType() == 1;
    }

    public String getLabel() {
        return label;
    }

    public boolean isPaused() {
        return paused;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public boolean isShown() {
        return shown;
    }

    public String getAdSource() {
        return adSource;
    }

    public boolean isDeepLinkType() {
        return interactionType == 5 || interactionType == 6;
    }

    public int getRenderType() {
        return renderType;
    }

    /**
     * Checks only the first image: a list ["", "a"] gives false even though the second URL is set.
     */
    public boolean hasImageUrl() {
        return getImageInfo() != null && getImageInfo().getImages() != null &&
                getImageInfo().getImages().size() > 0 && !TextUtils.isEmpty(getImageInfo().getImages().get(0));
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Only orientation 1 is landscape; a missing value reads as 0 and so is treated as not
     * landscape.
     */
    public boolean isLandscape() {
        return orientation == 1;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isInteracted() {
        return interacted;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    /**
     * Tests priority 20, which setPriority can change after parsing.
     */
    public boolean isCustomType() {
        return priority == 20;
    }

    /**
     * Passes the bid section's sub-config map, or null when there is no bid section, to
     * AdUtils.selectMaterial, and logs the result only when one is found.
     */
    public AdMaterial2 resolveAdInfo() {
        AdMaterial2 adInfo = AdUtils.selectMaterial(this, bidInfo != null ? bidInfo.getSubConfigMap() : null);
        if (adInfo != null) Logger.logDebug(StringDecryptKt.decrypt(new byte[]{}, 131), adInfo.toString());
        return adInfo;
    }

    public boolean isBannerType() {
        return interactionType == 8;
    }

    @Override
    public String toString() {
        // Covers only a subset of the fields, each preceded by a decoded label, with string values
        // followed by a quote character.
        return StringDecryptKt.decrypt(new byte[]{}, 127) + title + '\'' +
                StringDecryptKt.decrypt(new byte[]{}, 74) + sourceType +
                StringDecryptKt.decrypt(new byte[]{}, 184) + appId + '\'' +
                StringDecoder.decode(new byte[]{}, 128) + adStyle +
                StringDecryptKt.decrypt(new byte[]{}, 35) + interactionType +
                StringDecoder.decode(new byte[]{}, 203) + priority +
                StringDecoder.decode(new byte[]{}, 207) + adLevel +
                StringDecoder.decode(new byte[]{}, 164) + targetUrl + '\'' +
                StringDecoder.decode(new byte[]{}, 137) + deepLink + '\'' +
                StringDecryptKt.decrypt(new byte[]{}, 87) + logoUrl + '\'' +
                StringDecryptKt.decrypt(new byte[]{}, 56) + dealInfo +
                StringDecryptKt.decrypt(new byte[]{}, 110) + materialType +
                StringDecryptKt.decrypt(new byte[]{}, 163) + adReport +
                StringDecoder.decode(new byte[]{}, 199) + splashInfo +
                StringDecryptKt.decrypt(new byte[]{}, 4) + exposureTime +
                StringDecoder.decode(new byte[]{}, 184) + extraInfo +
                StringDecoder.decode(new byte[]{}, 97) + countLimit +
                StringDecoder.decode(new byte[]{}, 143) + duration +
                StringDecryptKt.decrypt(new byte[]{}, 62) + expireSeconds +
                StringDecryptKt.decrypt(new byte[]{}, 89) + weights +
                StringDecryptKt.decrypt(new byte[]{}, 83) + videoSize +
                StringDecryptKt.decrypt(new byte[]{}, 21) + sequence +
                StringDecryptKt.decrypt(new byte[]{}, 80) + bottomInfo +
                '}';
    }

    /**
     * Returns the bid section's token config, or null when there is no bid section.
     */
    public AdMaterial2 getBidDetail() {
        if (bidInfo != null) {
            return bidInfo.getTokenConfig();
        }
        return null;
    }

    public boolean isVideoType() {
        // Interaction type 11 is both a video type and, under isFullScreenType, a full-screen
        // type.
        return interactionType == 11;
    }

    public boolean isFullScreenType() {
        // Types 1, 10 and 11 are full screen.
        return interactionType == 1 || interactionType == 10 || interactionType == 11;
    }

    public AdMessageInfo getGuide() {
        return guide;
    }

    public int getDuration() {
        return duration;
    }

    public void refreshSwitchState() {
        // Because && binds tighter than ||, the lookup runs when a splash section exists and
        // either the bid section asks for the switch check or the phone check in SystemUtils
        // fails; for example, with no bid section the check alone decides.
        if ((bidInfo != null && bidInfo.shouldCheckSwitch() || !SystemUtils.isVivoPhone()) && splashInfo != null) {
            // Otherwise switchState keeps its previous value, which is 1 until the first lookup.
            switchState = DownloadCacheManager.getInstance().getSwitchState(splashInfo.getKey());
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public FloatInfo getFloatInfo() {
        return floatInfo;
    }

    public ArrayList<MenuNode> getSubAds() {
        return subAds;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public AdActionInfo getSecondaryAction() {
        return secondaryAction;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setInteracted(boolean interacted) {
        this.interacted = interacted;
    }

    public void setSubAds(ArrayList<MenuNode> subAds) {
        this.subAds = subAds;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getAdId() {
        return adId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Builds an ad with only field defaults: countLimit 3, switchState 1 and an empty extraInfo,
     * with materials, tag and every section left null.
     */
    public AdModel() {}

    // Reward-view fields: their keys are not named in the parser, so a parsed ad leaves them at their defaults.
    private String advertiser;
    private String coverUrl;
    private String adMark;
    private String endPageUrl;
    private String backgroundUrl;
    private AdData adType;

    public String getAdvertiser() {
        return advertiser;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAdMark() {
        return adMark;
    }

    public String getEndPageUrl() {
        return endPageUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public AdData getAdType() {
        return adType;
    }
}
