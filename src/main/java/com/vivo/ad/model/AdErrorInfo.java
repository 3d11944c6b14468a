/*
 * Parses an error code and message from JSON once, in the constructor. getVersionCode returns the
 * error code and getVersionName returns the error message.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;

import org.json.JSONObject;

public class AdErrorInfo implements Serializable {

    private int errorCode;
    private String errorMessage;

    public AdErrorInfo(JSONObject jsonObject) {
        // Passes -1 as the extra argument, unlike the message read.
        errorCode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 188), jsonObject, -1);
        errorMessage = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 78), jsonObject);
    }

    public int getVersionCode() {
        return errorCode;
    }

    public String getVersionName() {
        return errorMessage;
    }
}
