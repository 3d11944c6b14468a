package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;

/** The video part of an ad: its url, type, end-card template and, for bidding sources, the bid response. */
public class AdVideo implements Serializable {
    private final String url;
    private final int type;
    private final int templateType;
    private final String bidResponse;

    public AdVideo(JSONObject json) {
        url = JsonParserUtil.getString("url", json);
        type = JsonParserUtil.getInt("type", json);
        templateType = JsonParserUtil.getInt("templateType", json);
        bidResponse = JsonParserUtil.getString("bidResponse", json);
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getBidResponse() {
        return bidResponse;
    }
}
