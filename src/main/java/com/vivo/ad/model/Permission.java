package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/** One permission the advertised app asks for, as the ad lists it. Its keys are not named in the code, so a parsed one holds no values. */
public class Permission implements Serializable {
    private String name;

    public Permission(JSONObject json) {
    }
}
