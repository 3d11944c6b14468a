/*
 * Holds download details for an app, read once from a JSON object in the constructor and then
 * exposed through getters. There are no setters, so the fields do not change after construction.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdDownloadInfo implements Serializable {

    private int type;
    private String appName;
    private String packageName;
    private String downloadUrl;
    private String iconUrl;
    private String versionName;
    private String source;
    private String backupSource;
    private String privacyUrl;
    private String developer;

    /**
     * Each value is looked up by a key string that the decoder calls produce at runtime. String
     * fields that are missing get JsonParserUtil's own default.
     */
    public AdDownloadInfo(JSONObject jsonObject) {
        // Falls back to 3 when the key is missing, so getType returns 3 for JSON without this
        // entry.
        type = JsonParserUtil.getInt(StringDecryptKt.decode(new byte[]{}, 92), jsonObject, 3);
        appName = JsonParserUtil.getString(StringDecryptKt.decode(new byte[]{}, 166), jsonObject);
        packageName = JsonParserUtil.getString(StringDecryptKt.decode(new byte[]{}, 210), jsonObject);
        downloadUrl = JsonParserUtil.getString(StringDecryptKt.decode(new byte[]{}, 106), jsonObject);
        iconUrl = JsonParserUtil.getString(StringDecryptKt.decode(new byte[]{}, 136), jsonObject);
        versionName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 158), jsonObject);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public int getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getBackupSource() {
        return backupSource;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getDeveloper() {
        return developer;
    }
}
