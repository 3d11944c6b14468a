/*
 * Holds a response code and a message read from JSON. The code defaults to 0 when missing and is
 * then boxed into an Integer, so getResponseCode does not return null after construction.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdResponseInfo implements Serializable {

    private String message;
    private Integer responseCode;

    public boolean enabled;

    public AdResponseInfo(JSONObject jsonObject) {
        this.responseCode = JsonParserUtil.getInt(StringDecryptKt.decode(new byte[]{}, 20), jsonObject, 0);
        this.message = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 197), jsonObject);
    }

    public String getMessage() {
        return message;
    }

    public Integer getResponseCode() {
        return responseCode;
    }
}
