/*
 * Carries display tuning for an ad view: timing in milliseconds, title, description and icon
 * sizes, horizontal and vertical margins, a maximum height, a delay range and a mode. The JSON
 * constructor fills most fields, while the no-argument constructor keeps the field initializers,
 * and the two paths do not agree on every default. setProgress supplies a factor that
 * getScaledIconSize and getScaledDescSize apply on top of the parsed sizes. Title size and margins
 * have no scaled form.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdDisplayConfig implements Serializable {

    private long durationMs = 500;
    private long intervalMs = 100;

    // 大小
    private float titleSize = 15f;
    private float descSize = 10f;
    private float iconSize = 10f;

    // 间距
    private float marginHorizontal = 5f;
    private float marginVertical = 5f;

    private float progress = 0;

    // 高度
    private float maxHeight = 0;

    /**
     * mode is never read from JSON, so it stays 1 unless setMode is called.
     */
    private int mode = 1;
    private float minDelay = 0;
    private float maxDelay = 0;

    /**
     * The values passed here match the initializers for timing, sizes and margins. maxHeight,
     * however, passes 30 against an initial 0, and both delays pass -1 against an initial 0, so an
     * object built here differs from one made with the no-argument constructor.
     */
    public AdDisplayConfig(JSONObject jsonObject) {

        durationMs = JsonParserUtil.getLong(StringDecryptKt.decrypt2(new byte[]{}, 96), jsonObject, 500);
        intervalMs = JsonParserUtil.getLong(StringDecryptKt.decrypt2(new byte[]{}, 145), jsonObject, 100);

        // 大小
        titleSize = JsonParserUtil.getFloat(StringDecryptKt.decrypt2(new byte[]{}, 197), jsonObject, 15);
        descSize = JsonParserUtil.getFloat(StringDecryptKt.decrypt2(new byte[]{}, 137), jsonObject, 10);
        iconSize = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 109), jsonObject, 10);

        // 间距
        marginHorizontal = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 75), jsonObject, 5);
        marginVertical = JsonParserUtil.getFloat(StringDecryptKt.decrypt2(new byte[]{}, 197), jsonObject, 5);

        // 高度
        maxHeight = JsonParserUtil.getFloat(StringDecryptKt.decrypt2(new byte[]{}, 44), jsonObject, 30);

        minDelay = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 183), jsonObject, -1);
        maxDelay = JsonParserUtil.getFloat(StringDecryptKt.decrypt2(new byte[]{}, 207), jsonObject, -1);
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    public void setDescSize(float descSize) {
        this.descSize = descSize;
    }

    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }

    public void setMarginHorizontal(float marginHorizontal) {
        this.marginHorizontal = marginHorizontal;
    }

    public void setMarginVertical(float marginVertical) {
        this.marginVertical = marginVertical;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public float getTitleSize() {
        return titleSize;
    }

    public float getDescSize() {
        return descSize;
    }

    public float getIconSize() {
        return iconSize;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * A progress below 0.01, including the initial 0, means no scaling. Example: iconSize 10 with
     * progress 0.6 gives 6, and progress 0 gives 10.
     */
    public float getScaledIconSize() {
        if (progress < 0.01) {
            return iconSize;
        }
        return iconSize * progress;
    }

    /**
     * Uses the same progress threshold as the icon size, so the two sizes scale together.
     */
    public float getScaledDescSize() {
        if (progress < 0.01) {
            return descSize;
        }
        return descSize * progress;
    }

    public float getMarginHorizontal() {
        return marginHorizontal;
    }

    public float getMarginVertical() {
        return marginVertical;
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getMinDelay() {
        return minDelay;
    }

    public float getMaxDelay() {
        return maxDelay;
    }

    public AdDisplayConfig() {

    }

}
