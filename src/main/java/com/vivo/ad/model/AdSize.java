/*
 * Parses an image size entry with height, width and a URL, and turns a JSON array into a list of
 * such entries.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSize implements Serializable {

    private int height;
    private int width;

    private String url;

    /**
     * Height and width fall back to 0 when their keys are absent.
     */
    public AdSize(JSONObject obj) {
        height = JsonParserUtil.getInt(StringDecryptKt.decrypt(new byte[]{}, 214), obj, 0);
        width = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 178), obj, 0);
        url = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 21), obj);
    }

    /**
     * A null or empty array gives null, not an empty list. An element that throws while being read
     * or parsed is skipped, so the list can be shorter than the array or even empty; e.g. three
     * elements with one non-object give two entries.
     */
    public static List<AdSize> parseList(JSONArray obj){
        if (obj == null || obj.length() == 0) {
            return null;
        }
        List<AdSize> adSizeList = new ArrayList<AdSize>();
        for (int i = 0; i < obj.length(); i++) {
            try {
                adSizeList.add(new AdSize(obj.getJSONObject(i)));
            }catch (Throwable throwable){
                // NOP
            }
        }
        return adSizeList;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getUrl() {
        return url;
    }
}
