/*
 * Adds a duration to AdTagInfo. The parent first reads its own fields from the same JSON object,
 * then the duration is read here with 0 as the default when it is missing.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import ad.util.text.StringDecoder;

import org.json.JSONObject;

public class AdVideoInfo extends AdTagInfo {

    private int duration;

    public AdVideoInfo(JSONObject jsonObject) {
        super(jsonObject);
        duration = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 25), jsonObject, 0);
    }

    public int getDuration() {
        return duration;
    }
}
