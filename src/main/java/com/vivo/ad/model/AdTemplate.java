package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/** The render template an ad names; a banner ad without report, template or splash info is dropped. Its keys are not named in the code, so a parsed one holds no values. */
public class AdTemplate implements Serializable {
    private int id;
    private String url;

    public AdTemplate(JSONObject json) {
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
