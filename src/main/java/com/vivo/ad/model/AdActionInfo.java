/*
 * Holds a click action read from one JSON object: a label, an action type, a target URL and a jump
 * type, each looked up by key through JsonParserUtil. Tracking parameters are attached afterwards
 * with a setter.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdActionInfo implements Serializable {

    private String label;
    private int actionType;
    private String actionUrl;
    private int jumpType;
    private Map<String, Object> trackingParams;

    public AdActionInfo(JSONObject jsonObject) {
        label = JsonParserUtil.getString(StringDecryptKt.decode(new byte[]{}, 164), jsonObject);
        // If the action type or the jump type is missing, it falls back to -1, so callers can tell
        // an absent value from a real type such as 0.
        actionType = JsonParserUtil.getInt(StringDecryptKt.decode(new byte[]{}, 106), jsonObject, -1);
        actionUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 196), jsonObject);
        jumpType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 49), jsonObject, -1);
    }

    public int getType() {
        return actionType;
    }

    /**
     * Tracking parameters are not read from the JSON, so they stay null until this is called.
     */
    public void setTrackingParams(Map<String, Object> trackingParams) {
        this.trackingParams = trackingParams;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getLabel() {
        return label;
    }

    public int getJumpType() {
        return jumpType;
    }
}
