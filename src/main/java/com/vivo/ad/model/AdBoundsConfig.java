/*
 * Holds four edge values (left, right, top, bottom), read from JSON or set by hand, and returns
 * each either raw or multiplied by one of three scale factors. A value below zero marks an edge as
 * absent, which is why every edge starts at -1 and why hasAllBounds and hasTopAndBottom test for
 * negatives. The scale factors start at 0 and are only changed through their setters. Until a
 * factor above about 0.01 is set, the matching scaled getters return the raw edge.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdBoundsConfig implements Serializable {
    private float left = -1.0f;
    private float right = -1.0f;
    private float top = -1.0f;
    private float bottom = -1.0f;

    /**
     * scale drives the getScaled methods, scaleWidth drives the left and top width-scaled getters,
     * and scaleHeight drives the right and bottom height-scaled getters.
     */
    private float scale = 0;
    private float scaleWidth = 0;
    private float scaleHeight = 0;

    /**
     * Each edge passes -1.0f, the field's initial value, as the last argument. Scale factors are
     * not read here.
     */
    public AdBoundsConfig(JSONObject jsonObject) {
        left = JsonParserUtil.getFloat(StringDecryptKt.decrypt2(new byte[]{}, 115), jsonObject, -1.0f);
        right = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 102), jsonObject, -1.0f);
        top = JsonParserUtil.getFloat(StringDecryptKt.decrypt2(new byte[]{}, 17), jsonObject, -1.0f);
        bottom = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 70), jsonObject, -1.0f);
    }

    /**
     * Example: left 12 with scale 1.5 gives 18, and with scale 0 or 0.005 it gives 12 unchanged. A
     * negative left stays negative after scaling.
     */
    public float getScaledLeft() {
        if (scale <= 0.01) {
            return left;
        }
        return left * scale;
    }

    public float getScaledRight() {
        if (scale <= 0.01) {
            return right;
        }
        return right * scale;
    }

    public float getScaledTop() {
        if (scale <= 0.01) {
            return top;
        }
        return top * scale;
    }


    public float getWidthScaledTop() {
        if (scaleWidth < 0.01) {
            return top;
        }
        return top * scaleWidth;
    }

    public float getRightHeightScaled() {
        if (scaleHeight <= 0.01) {
            return right;
        }
        return right * scaleHeight;
    }

    public float getBottom() {
        return bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getLeftWidthScaled() {
        if (scaleWidth <= 0.01) {
            return left;
        }
        return left * scaleWidth;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    public boolean hasTopAndBottom() {
        return !(bottom < 0.0f || top < 0.0f);
    }

    /**
     * True only when all four edges are zero or positive, so an edge of exactly 0 counts as
     * present.
     */
    public boolean hasAllBounds() {
        return !(left < 0.0f || right < 0.0f || bottom < 0.0f || top < 0.0f);
    }

    public float getScaledBottom() {
        if (scale < 0.01) {
            return bottom;
        }
        return bottom * scale;
    }

    public float getBottomHeightScaled() {
        if (scaleHeight < 0.01) {
            return bottom;
        }
        return bottom * scaleHeight;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public AdBoundsConfig() {

    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setScaleWidth(float scale) {
        this.scaleWidth = scale;
    }

    public void setScaleHeight(float scale) {
        this.scaleHeight = scale;
    }
}
