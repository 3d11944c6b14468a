/*
 * Reads a numeric code and a text from a JSON object. getType returns the code and getContent
 * returns the text.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import ad.util.text.StringDecoder;

import org.json.JSONObject;

public class AdMessageInfo {

    private String text;
    private int code;

    public AdMessageInfo(JSONObject jsonObject) {
        // No default is passed here, so a missing code gets JsonParserUtil's own default.
        code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 82), jsonObject);
        text = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 18), jsonObject);
    }

    public String getContent() {
        return text;
    }

    public int getType() {
        return code;
    }
}
