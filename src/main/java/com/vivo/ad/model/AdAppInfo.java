/*
 * Reads an app's name, package, version code, size, type, icon link, download link, privacy link,
 * category and one extra string value out of a JSON object once, in the constructor, and then
 * exposes them read-only through getters. Each key comes from a StringDecoder.decode or
 * StringDecryptKt.decrypt2 call on its own field's line, so a key is changed where its field is
 * assigned. Because the class is Serializable, instances can go through Java serialization after
 * they are built.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdAppInfo implements Serializable {

    private String downloadUrl;
    private int versionCode;
    private int type;
    private String privacyUrl;
    private int size;
    private String iconUrl;
    private String appName;
    private String appPackage;
    private int category;
    private String value;

    /**
     * Every field is set here, and nothing changes it afterwards. Category alone uses the
     * three-argument getInt with 0, which is also the value an unset int field holds.
     */
    public AdAppInfo(JSONObject jsonObject) {
        appName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 148), jsonObject);
        appPackage = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 121), jsonObject);
        versionCode = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[]{}, 122), jsonObject);
        // the first is read but not kept
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 204), jsonObject);
        value = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 246), jsonObject);
        size = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 73), jsonObject);
        type = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[]{}, 182), jsonObject);
        iconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 243), jsonObject);
        downloadUrl = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 197), jsonObject);
        privacyUrl = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 149), jsonObject);
        category = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[]{}, 36), jsonObject, 0);
    }

    public String getValue() {
        return value;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getType() {
        return type;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getCategory() {
        return category;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getSize() {
        return size;
    }
}
