/*
 * Holds the device facts gathered for ad requests: one field for each fact, with a getter and a
 * setter each. Every string stays null until its setter is called, and the network type stays -1,
 * so callers can tell that a value is missing from an empty or zero one. The setters store what
 * they are given without checks, so a null or empty value passed in replaces any earlier one.
 */
package com.vivo.mobilead.model;

/** The device facts that {@code DeviceInfoCollector} has gathered so far. */
public class DeviceInfoStore {
    private String androidId;
    private String simInfo;
    private String imei;
    private String location;
    private String macAddress;
    private String simOperator;
    private String oaid;
    /**
     * Set to -1 so that a network type that was never read is not taken for type 0.
     */
    private int networkType = -1;
    private String userAgent;
    private String serial;

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getSimInfo() {
        return simInfo;
    }

    public void setSimInfo(String simInfo) {
        this.simInfo = simInfo;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
