/*
 * Holds one error report. It has no getters other than getReportKey, so the other fields can be
 * read only through reflection, such as PayloadCodec.toJson, which takes every non-static declared
 * field by name.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.codec.TextCodec;

/** An error report of the anti-fraud part: what failed, on which device and app. */
public final class ReportInfo {
    /**
     * The key is made once per report, when it is constructed, and it is final, so it stays the
     * same for that report and no setter can replace it.
     */
    private final String reportKey = TextCodec.buildNonce();
    private String type;
    private String sdkName;
    private String sdkVersion;
    private String osVersion;
    private String model;
    private String mediaId;
    private String appId;
    /**
     * These three ids match the settings, external and combined fields of DeviceIdInfo; that
     * class's other ids have no place here.
     */
    private String settingsId;
    private String externalId;
    private String combinedId;
    private String stackTrace;

    public String getReportKey() {
        return reportKey;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSettingsId(String settingsId) {
        this.settingsId = settingsId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setCombinedId(String combinedId) {
        this.combinedId = combinedId;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
