/*
 * Parses an ad's id, title, icon link, target link, type and an HTML description from JSON in the
 * constructor and exposes them through getters. getDescription turns the stored HTML into plain
 * text on each call, while toString prints the raw HTML together with the other fields.
 */
package com.vivo.ad.model;

import android.text.Html;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdDetailInfo implements Serializable {

    private long adId;
    private String title;
    private String iconUrl;
    private String htmlDescription;
    private String targetUrl;
    private int type;

    public AdDetailInfo(JSONObject jsonObject) {
        adId = JsonParserUtil.getLong(StringDecryptKt.decrypt2(new byte[]{}, 216), jsonObject);
        title = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 35), jsonObject);
        iconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 164), jsonObject);
        targetUrl = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 8), jsonObject);
        type = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[]{}, 70), jsonObject);
        htmlDescription = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 211), jsonObject);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Strips markup with Html.fromHtml on every call rather than caching the result. A null or
     * empty description yields an empty string instead of reaching fromHtml. Example: "<b>Sale</b>
     * now" becomes "Sale now".
     */
    public String getDescription() {
        if (!TextUtils.isEmpty(htmlDescription)) {
            return Html.fromHtml(htmlDescription).toString();
        } else {
            return "";
        }
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public long getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Each label segment comes from a decode call, and title, iconUrl and targetUrl are each
        // followed by a closing quote character.
        return StringDecryptKt.decrypt2(new byte[]{}, 167)
                + adId +
                StringDecryptKt.decrypt2(new byte[]{}, 208) +
                title + '\'' +
                StringDecryptKt.decrypt2(new byte[]{}, 113) +
                iconUrl + '\'' +
                StringDecoder.decode(new byte[]{}, 222)
                + targetUrl + '\'' +
                StringDecoder.decode(new byte[]{}, 218) + type +
                StringDecoder.decode(new byte[]{}, 92)+
                htmlDescription +
                '}';
    }
}
