package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;

/** The advertised app as an ad describes it: package, icon, version, developer, score, downloads, size. */
public class AdBase implements Serializable {
    private final String adId;
    private final int subType;
    private final String title;
    private final String appTitle;
    private final String packageName;
    private final String iconUrl;
    private final String targetUrl;
    private final String developer;
    private final String versionName;
    private final String description;
    private final String nativeDescription;
    private final float score;
    private final String downloadCount;
    private final long size;

    public AdBase(JSONObject obj) {
        adId = JsonParserUtil.getString("adId", obj);
        subType = JsonParserUtil.getInt("subType", obj);
        title = JsonParserUtil.getString("title", obj);
        appTitle = JsonParserUtil.getString("appTitle", obj);
        packageName = JsonParserUtil.getString("packageName", obj);
        iconUrl = JsonParserUtil.getString("iconUrl", obj);
        targetUrl = JsonParserUtil.getString("targetUrl", obj);
        developer = JsonParserUtil.getString("developer", obj);
        versionName = JsonParserUtil.getString("versionName", obj);
        description = JsonParserUtil.getString("description", obj);
        nativeDescription = JsonParserUtil.getString("nativeDescription", obj);
        score = JsonParserUtil.getFloat("score", obj, 0f);
        downloadCount = JsonParserUtil.getString("downloadCount", obj);
        size = JsonParserUtil.getLong("size", obj);
    }

    public String getTitle() {
        return title;
    }

    /** The app fields, for logs. */
    public String getBaseInfo() {
        return "{packageName=" + packageName + ", versionName=" + versionName + ", developer=" + developer + ", size=" + size + '}';
    }

    /** The app an ad is keyed by: its package. */
    public String getKey() {
        return packageName;
    }

    public String getAdId() {
        return adId;
    }

    public int getSubType() {
        return subType;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getNativeDescription() {
        return nativeDescription;
    }

    public float getScore() {
        return score;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public long getSize() {
        return size;
    }
}
