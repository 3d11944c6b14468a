package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;

/** The price float of an ad; getData is its JSON as the web page's JS bridge receives it. */
public class FloatInfo implements Serializable {
    private final int price;
    private final String title;
    private final String url;
    private final int type;
    private final String data;

    public FloatInfo(JSONObject json) {
        price = JsonParserUtil.getInt("price", json);
        title = JsonParserUtil.getString("title", json);
        url = JsonParserUtil.getString("url", json);
        type = JsonParserUtil.getInt("type", json);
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
