package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;

/** The render template an ad names; a banner ad without report, template or splash info is dropped. */
public class AdTemplate implements Serializable {
    private final int id;
    private final String url;

    public AdTemplate(JSONObject json) {
        id = JsonParserUtil.getInt("id", json);
        url = JsonParserUtil.getString("url", json);
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
