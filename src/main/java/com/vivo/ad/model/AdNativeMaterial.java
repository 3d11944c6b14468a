/*
 * Extends AdData with fields for native ads. The parent constructor first reads the common data,
 * then this class reads the material type, show style, close delay and an optional nested object
 * wrapped as AdBoundsConfig. isSizeConsistent compares that nested bounds config with the parent's
 * main bounds from getMainInfo.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

import java.util.Map;

public class AdNativeMaterial extends AdData {

    private int materialType;
    private int showStyle;
    private int closeDelay;
    private AdBoundsConfig videoInfo;
    private String url;
    private boolean preload;
    private Map<String, Object> trackingParams;

    public AdNativeMaterial(JSONObject jsonObject) {
        super(jsonObject);
        // The parent constructor receives the object even when it is null; only the reads made in
        // this class are guarded.
        if (jsonObject != null) {
            JsonParserUtil.getInt(StringDecryptKt.decode(new byte[]{}, 69), jsonObject);
            materialType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 52), jsonObject);
            showStyle = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 192), jsonObject);
            closeDelay = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 64), jsonObject);
            JsonParserUtil.getInt(StringDecryptKt.decode(new byte[]{}, 146), jsonObject);
            JSONObject videoObject = JsonParserUtil.getObject(StringDecryptKt.decode(new byte[]{}, 84), jsonObject);
            // When the nested object is absent, videoInfo stays null and isSizeConsistent returns
            // false.
            if (videoObject != null) {
                videoInfo = new AdBoundsConfig(videoObject);
            }
        }
    }

    @Override
    public boolean isPlayable() {
        // Counts as playable only when getType returns 1, 2 or 9.
        return getType() == 1 || getType() == 2 || getType() == 9;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setTrackingParams(Map<String, Object> trackingParams) {
        this.trackingParams = trackingParams;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public AdBoundsConfig getVideoInfo() {
        return videoInfo;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    /**
     * Returns true only when both bounds configs exist, both report a top and a bottom, and the
     * main scaled top and scaled bottom are each no greater than the video ones. For example, a
     * main top of 10 and bottom of 20 against a video top of 12 and bottom of 20 passes, while a
     * main bottom of 21 fails.
     */
    public boolean isSizeConsistent() {
        boolean result = false;
        AdBoundsConfig mainInfo = getMainInfo();
        AdBoundsConfig videoInfo = getVideoInfo();
        if (mainInfo != null && mainInfo.hasTopAndBottom()
                && videoInfo != null && videoInfo.hasTopAndBottom()) {
            if (mainInfo.getScaledTop() <= videoInfo.getScaledTop() &&
            mainInfo.getScaledBottom() <= videoInfo.getScaledBottom()) {
                result = true;
            }
        }
        return result;
    }
}
