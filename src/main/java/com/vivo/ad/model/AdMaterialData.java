/*
 * Holds one ad creative parsed from JSON: title, description, app and web click links with their
 * landing links, a duration, a timeout, button text, extra data and a show count, plus the full
 * JSON text. actionType, which is not parsed, picks whether getClickUrl and getLandingUrl hand out
 * the app links or the web links. enabled, closed and showCount are mutable state that callers
 * change after parsing, through setters and markShown.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdMaterialData implements Serializable {

    private String desc;
    private String title;
    private String webUrl;
    private String appUrl;
    private String webLandingUrl;
    private String appLandingUrl;
    private long duration;
    private int timeoutSeconds;
    private String actionText = "";
    private String extraData;
    /**
     * 1 selects the app links and 2 the web links. Any other value makes both link getters return
     * an empty string.
     */
    private int actionType = 1;

    private int showCount;

    private boolean enabled = true;
    private boolean closed = false;

    private String rawJson;


    public String getActionText() {
        return actionText;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    /**
     * rawJson is taken first, from the object as received, so getRawJson returns every key,
     * including ones no field uses. A null jsonObject throws NullPointerException at this line.
     */
    public AdMaterialData(JSONObject jsonObject) {
        rawJson = jsonObject.toString();
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 15), jsonObject);
        desc = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 23), jsonObject);
        appUrl = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 207), jsonObject);
        webUrl = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 170), jsonObject);
        duration = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 215), jsonObject, 0L);
        webLandingUrl = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 94), jsonObject);
        appLandingUrl = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 34), jsonObject);
        actionText = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 183), jsonObject);
        showCount = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[]{}, 119), jsonObject, 0);
        extraData = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 106), jsonObject);
        // Passes 5 as the extra argument, the only non-zero one among the int and long reads here.
        timeoutSeconds = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 80), jsonObject, 5);
    }

    public String getRawJson() {
        return rawJson;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getClickUrl() {
        if (actionType == 1) {
            return appUrl;
        } else if (actionType == 2) {
            return webUrl;
        }
        return "";
    }

    public String getLandingUrl() {
        if (actionType == 1) {
            return appLandingUrl;
        } else if (actionType == 2) {
            return webLandingUrl;
        }
        return "";
    }

    public long getDuration() {
        return duration;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    /**
     * Sets the count to 1 rather than adding to it, so calling this twice still returns 1.
     */
    public int markShown() {
        showCount = 1;
        return showCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

}
