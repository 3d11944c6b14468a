package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/** The advertised app as an ad describes it: package, icon, version, developer, score, downloads, size. Its keys are not named in the code, so a parsed one holds no values. */
public class AdBase implements Serializable {
    private String adId;
    private int subType;
    private String title;
    private String appTitle;
    private String packageName;
    private String iconUrl;
    private String targetUrl;
    private String developer;
    private String versionName;
    private String description;
    private String nativeDescription;
    private float score;
    private String downloadCount;
    private long size;

    public AdBase(JSONObject obj) {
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
