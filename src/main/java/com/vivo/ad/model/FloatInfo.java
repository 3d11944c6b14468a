package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/** The price float of an ad; getData is its JSON as the web page's JS bridge receives it. Its keys are not named in the code, so a parsed one holds no values. */
public class FloatInfo implements Serializable {
    private int price;
    private String title;
    private String url;
    private int type;
    private String data;

    public FloatInfo(JSONObject json) {
        data = json.toString();
    }

    public int getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
