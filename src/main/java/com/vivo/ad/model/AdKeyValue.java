/*
 * Holds one key and value pair, read as strings from a JSONObject and exposed as public fields
 * without getters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdKeyValue implements Serializable {
    public String key;
    public String value;

    public AdKeyValue(JSONObject obj) {
        key = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 233), obj);
        value = JsonParserUtil.getString(StringDecryptKt.decrypt(new byte[]{}, 139), obj);
    }
}
