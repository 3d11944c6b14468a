/*
 * Parses a tag's label and count from a JSON object once, in the constructor, and exposes them
 * through read-only getters. Instances can go through Java serialization.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdTagInfo implements Serializable {

    private String label;
    private int count;
    private int type;

    public AdTagInfo(JSONObject jsonObject) {
        label = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 140), jsonObject);
        count = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 181), jsonObject);
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }
}
