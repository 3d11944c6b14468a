/*
 * Holds an ad's parsed settings, read from a JSONObject: a title, a numeric type code, up to three
 * AdBoundsConfig blocks, an AdDisplayConfig block and display counts. Most of the logic is a set
 * of predicates that map the type code to categories such as download, open, video, native,
 * landing page, playable and card. isValid combines the title with the blocks each type requires,
 * and hasValidRating supplies the rating check that several types need.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdData implements Serializable {

    /**
     * -1 stays when no type is given, and -1 matches no predicate below, so isValid and isAllowed
     * return false for it.
     */
    private int type = -1;
    private String title;
    private AdBoundsConfig mainInfo;
    private AdBoundsConfig subInfo;
    private AdBoundsConfig ratingInfo;
    private AdDisplayConfig appInfo;

    private int showType;

    /**
     * Each nested block is built only when its object is present, so the matching getter returns
     * null otherwise. type defaults to -1 and showNum to 1 when their keys are absent.
     */
    public AdData(JSONObject obj) {
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 132), obj);
        type = JsonParserUtil.getInt(StringDecryptKt.decrypt(new byte[]{}, 235), obj, -1);
        JSONObject temp = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 74), obj);
        if (temp != null) {
            mainInfo = new AdBoundsConfig(temp);
        }
        temp = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 59), obj);
        if (temp != null) {
            subInfo = new AdBoundsConfig(temp);
        }
        temp = JsonParserUtil.getObject(StringDecryptKt.decrypt(new byte[]{}, 79), obj);
        if (temp != null) {
            ratingInfo = new AdBoundsConfig(temp);
        }
        temp = JsonParserUtil.getObject(StringDecryptKt.decrypt(new byte[]{}, 61), obj);
        if (temp != null) {
            appInfo = new AdDisplayConfig(temp);
        }
        showType = JsonParserUtil.getInt(StringDecryptKt.decrypt(new byte[]{}, 165), obj);
        showNum = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 231), obj, 1);
    }

    public int getShowNum() {
        return showNum;
    }

    /**
     * 挂片数，默认为1
     */
    private int showNum;

    public int getShowType() {
        return showType;
    }

    /**
     * Leaves type at -1 and every other field at its default until setters are called.
     */
    public AdData() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AdBoundsConfig getMainInfo() {
        return mainInfo;
    }

    public AdBoundsConfig getSubInfo() {
        return subInfo;
    }

    public void setSubInfo(AdBoundsConfig subInfo) {
        this.subInfo = subInfo;
    }

    public AdBoundsConfig getRatingInfo() {
        return ratingInfo;
    }

    public AdDisplayConfig getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AdDisplayConfig appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Forwards the value as the display config's mode, which ClickInfo later reads as its type.
     * Does nothing when no display config is set.
     */
    public void setAppProgress(int progress) {
        if (appInfo != null) {
            appInfo.setMode(progress);
        }
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True for video type 5 or for type 11, the same code isShortcut checks.
     */
    public boolean isInstallable() {
        return isVideo() || type == 11;
    }

    public boolean isDownloadType() {
        return type == 2 || type == 20 ||
                type == 16 || type == 13;
    }

    public boolean isOpenType() {
        return type == 1 || type == 19 ||
                type == 15 || type == 12;
    }

    public boolean isVideo() {
        return isVideoType(type);
    }

    public boolean isNative() {
        return isNativeType(type);
    }

    public boolean isLandingPage() {
        return isLandingPageType(type);
    }

    public static boolean isVideoType(int type) {
        return type == 5;
    }


    /**
     * Seven codes count as native: 12, 13, 14, 18, 19, 20 and 21. Several overlap with other
     * categories; 19 and 20, for example, are also landing-page and playable codes.
     */
    public static boolean isNativeType(int type) {
        return type == 13 ||
                type == 18 ||
                type == 12 ||
                type == 14 ||
                type == 21 ||
                type == 19 ||
                type == 20;
    }


    /**
     * Ten codes count: 3, 4, 7 and 15 through 21.
     */
    public static boolean isLandingPageType(int type) {
        return type == 3 || type == 4
                || type == 7 || type == 15
                || type == 16
                || type == 17
                || type == 18
                || type == 19
                || type == 20
                || type == 21;
    }

    public static boolean isPlayableType(int type) {
        return type == 1
                || type == 2
                || type == 9
                || type == 13
                || type == 12
                || type == 20
                || type == 19
                || type == 16
                || type == 15;
    }

    public boolean isPlayable() {
        return isPlayableType(type);
    }

    /**
     * Same set as isPlayableType minus 9. It tests its argument, not this object's type field.
     */
    public boolean isCompletableType(int type) {
        return type == 1
                || type == 2
                || type == 13
                || type == 12
                || type == 20
                || type == 19
                || type == 16
                || type == 15;
    }

    /**
     * Card codes are 6, 14, 17 and 21; 14 and 21 are also native.
     */
    public boolean isCard() {
        return type == 6 || type == 14
                || type == 21 || type == 17;
    }

    public boolean isShortcut() {
        return type == 11;
    }

    /**
     * A rating block passes when top and bottom are both positive or both equal -1. Mixed values
     * such as top 5 with bottom -1, a zero, or a missing block all fail.
     */
    public boolean hasValidRating() {
        return ratingInfo != null && (ratingInfo.getTop() > 0 && ratingInfo.getBottom() > 0 || (ratingInfo.getTop() == -1 && ratingInfo.getBottom() == -1));
    }

    public boolean isAllowed() {
        return isAllowedType(type);
    }

    /**
     * Codes 0, 4, 7 and 9 plus every native code are allowed. For example, 12 passes through
     * isNativeType, while 5 returns false.
     */
    public static boolean isAllowedType(int type) {
        switch (type) {
            case 0:
            case 4:
            case 7:
            case 9:
                return true;
        }
        return isNativeType(type);
    }

    /**
     * 按类型判断标题及所需素材是否齐全
     */
    public boolean isValid() {
        // A null or empty title fails every type before any block is checked.
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        // Requirements by type: 0, 4, 7 and 18 need complete main and sub blocks; 3, 5 and 9 need
        // only the main block; 1, 2, 6, 15, 16 and 17 need the main block and a valid rating; 12,
        // 13, 14, 19, 20 and 21 need all three. Any other code, including -1, 8, 10 and 11, is
        // invalid.
        switch (type) {
            case 0:
            case 4:
            case 7: {
                return mainInfo != null && mainInfo.hasAllBounds() && subInfo != null && subInfo.hasAllBounds();
            }
            case 3:
            case 5:
            case 9: {
                return mainInfo != null && mainInfo.hasAllBounds();
            }
            case 1:
            case 2: {
                return mainInfo != null && mainInfo.hasAllBounds() && hasValidRating();
            }
            case 6: {
                return mainInfo != null && mainInfo.hasAllBounds() && hasValidRating();
            }
            case 15:
            case 16:
            case 17: {
                return mainInfo != null && mainInfo.hasAllBounds() && hasValidRating();
            }
            case 12:
            case 13:
            case 14:
            case 19:
            case 20:
            case 21: {
                return mainInfo != null && mainInfo.hasAllBounds() && subInfo != null && subInfo.hasAllBounds() && hasValidRating();
            }
            case 18: {
                return mainInfo != null && mainInfo.hasAllBounds() && subInfo != null && subInfo.hasAllBounds();
            }

            default:
                return false;
        }
    }
}
