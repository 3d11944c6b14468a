/*
 * Models a sized ad material read from JSON: an id, a title, a weight, dp sizes for the material
 * and its icon, and image, click and deep-link URLs. Sizes are kept in dp and converted to pixels
 * on demand with TextViewHelper.dpToPx. Positive values are scaled, while zero and negative values
 * are passed through as plain ints. A caller can use fillDefaults or the setters to patch the gaps
 * that isIncomplete reports before the sizes are used.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import androidx.annotation.NonNull;
import app.ui.text.TextViewHelper;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdMaterial2 implements Serializable {
    private String title;
    private float width;
    private float height;
    private float iconWidth;
    private float iconHeight;
    private float weight;
    private String adId;
    private String imageUrl;
    private String clickUrl;
    private String deepLink;

    public AdMaterial2(JSONObject jsonObject) {
        adId = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 204), jsonObject);
        title = JsonParserUtil.getString(StringDecryptKt.decode(new byte[]{}, 162), jsonObject);
        // Read with getInt, so the float field always holds a whole number.
        weight = JsonParserUtil.getInt(StringDecryptKt.decode(new byte[]{}, 197), jsonObject, 0);
        height = JsonParserUtil.getFloat(StringDecryptKt.decode(new byte[]{}, 108), jsonObject, 0);
        width = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 176), jsonObject, 0);
        iconWidth = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 38), jsonObject, 0);
        iconHeight = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 138), jsonObject, 0);
        imageUrl = JsonParserUtil.getString(StringDecryptKt.decode(new byte[]{}, 89), jsonObject);
        clickUrl = JsonParserUtil.getString(StringDecryptKt.decode(new byte[]{}, 9), jsonObject);
        deepLink = JsonParserUtil.getString(StringDecryptKt.decode(new byte[]{}, 63), jsonObject);
    }

    /**
     * A zero width, height or weight, or an empty title or id, marks the material as incomplete.
     * Negative sizes pass this check.
     */
    public boolean isIncomplete() {
        return width == 0 || height == 0 || weight == 0
                || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(adId);
    }

    public int getWidthPx(Context context) {
        // For example, a width of 100 dp becomes dpToPx(100), while -1 stays -1 and 0 stays 0.
        return width > 0 ? TextViewHelper.dpToPx(context, width) : (int) width;
    }

    public int getHeightPx(Context context) {
        return height > 0 ? TextViewHelper.dpToPx(context, height) : (int) height;
    }

    /**
     * The declared return type is float, but both branches produce an int, so there is never a
     * fractional part.
     */
    public float getIconHeightPx(Context context) {
        return iconHeight > 0 ? TextViewHelper.dpToPx(context, iconHeight) : (int) iconHeight;
    }

    public String getAdId() {
        return adId;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * Returns {width, height, iconHeight, iconWidth}, with the icon height ahead of the icon
     * width. Width and height are raised to at least the given minimums and then truncated; the
     * icon sizes are not clamped. For example, width 80.5 with minWidth 100 gives 100, and height
     * 200.7 with minHeight 150 gives 200.
     */
    public int[] computeSize(int minWidth, int minHeight) {
        return new int[]{
                (int) Math.max(minWidth, width),
                (int) Math.max(height, minHeight),
                (int) iconHeight,
                (int) iconWidth
        };
    }

    public String getTitle() {
        return title;
    }

    public float getIconWidth() {
        return iconWidth;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public float getWeight() {
        return weight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public boolean hasIconSize() {
        return iconWidth != 0 && iconHeight != 0;
    }

    /**
     * A width of exactly 0 counts as unset, so the caller's default is converted instead under the
     * same rule. For example, width 0 with a default of -2 returns -2.
     */
    public int resolveWidth(Context context, float defWidth) {
        if (width == 0) {
            return defWidth > 0 ? TextViewHelper.dpToPx(context, defWidth) : (int) defWidth;
        }
        return width < 0 ? (int) width : TextViewHelper.dpToPx(context, width);
    }

    /**
     * Applies the same rules as resolveWidth, using the height field and the default height.
     */
    public int resolveHeight(Context context, float defHeight) {
        if (height == 0) {
            return defHeight > 0 ? TextViewHelper.dpToPx(context, defHeight) : (int) defHeight;
        }
        return height < 0 ? (int) height : TextViewHelper.dpToPx(context, height);
    }

    /**
     * Only fields that are still 0 or empty take the given values. Fields that are already set
     * keep theirs, so a second call does not overwrite the first defaults.
     */
    public void fillDefaults(int width, int height, float weight, String title) {
        setWidth(this.width == 0 ? width : this.width);
        setHeight(this.height == 0 ? height : this.height);
        setWeight(this.weight == 0 ? weight : this.weight);
        setTitle(TextUtils.isEmpty(this.title) ? title : this.title);
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a debug string by joining decoded labels with the field values in a fixed order.
        return StringDecryptKt.decode(new byte[]{}, 68) + width
                + StringDecryptKt.decode(new byte[]{}, 251) + height
                + StringDecryptKt.decode(new byte[]{}, 106) + iconHeight
                + StringDecryptKt.decode(new byte[]{}, 183) + iconWidth
                + StringDecoder.decode(new byte[]{}, 151) + title
                + StringDecryptKt.decode(new byte[]{}, 237) + weight
                + StringDecryptKt.decode(new byte[]{}, 34) + adId
                + StringDecryptKt.decode(new byte[]{}, 7) + imageUrl
                + StringDecryptKt.decode(new byte[]{}, 199) + clickUrl
                + StringDecoder.decode(new byte[]{}, 89) + deepLink;
    }
}
