package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;

/** One permission the advertised app asks for, as the ad lists it. */
public class Permission implements Serializable {
    private final String name;

    public Permission(JSONObject json) {
        name = JsonParserUtil.getString("name", json);
    }
}
