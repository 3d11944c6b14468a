/*
 * Reads a width, a height and a duration from JSON into public int fields.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdSizeConfig implements Serializable {

    public int duration;
    public int width;
    public int height;

    public AdSizeConfig(JSONObject adJson) {
        // Any Exception during the reads is swallowed. Fields read before the failure keep their
        // values, the rest stay 0, and the constructor does not throw an Exception.
        try {
            width = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 167), adJson);
            height = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[]{}, 177), adJson);
            duration = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 166), adJson);
        } catch (Exception e) {

        }
    }
}
