package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/** The video part of an ad: its url, type, end-card template and, for bidding sources, the bid response. Its keys are not named in the code, so a parsed one holds no values. */
public class AdVideo implements Serializable {
    private String url;
    private int type;
    private int templateType;
    private String bidResponse;

    public AdVideo(JSONObject json) {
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

    // Not filled by the parser (keys not named in the code).
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
