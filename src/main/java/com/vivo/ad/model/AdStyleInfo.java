/*
 * Reads a style id, a style type and a style name from JSON. For type 2 only, it also reads a list
 * of color strings and converts each one to an int with ColorUtils.parseColor.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtils;

import java.io.Serializable;
import java.util.List;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdStyleInfo implements Serializable {

    private int styleId;
    private int styleType;
    private String styleName;
    private int[] colors;

    public AdStyleInfo(JSONObject jsonObject) {
        styleId = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 186), jsonObject);
        styleType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 15), jsonObject);
        styleName = JsonParserUtil.getString(StringDecryptKt.decode(new byte[]{}, 67), jsonObject);
        // Colors are read only for style type 2; for other types the array stays null unless
        // setColors is called.
        if (styleType == 2) {
            List<String> cs = JsonParserUtil.getStringArray(StringDecoder.decode(new byte[]{}, 36), jsonObject);
            // A missing or empty list also leaves colors null rather than an empty array, so
            // callers must check getColors for null.
            if (cs != null && !cs.isEmpty()) {
                colors = new int[cs.size()];
                int index = 0;
                for (String color : cs) {
                    // The array keeps the order of the JSON list, so the first string becomes
                    // colors[0].
                    colors[index ++] = ColorUtils.parseColor(color);
                }
            }
        }
    }

    public int[] getColors() {
        return colors;
    }

    public int getStyleType() {
        return styleType;
    }

    public int getStyleId() {
        return styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
