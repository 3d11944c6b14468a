/*
 * A holder that is only written to: DeviceIdProvider2's fillInfo sets the ids, and
 * PayloadCodec.toJson reads the private fields by reflection, so each field name becomes a JSON
 * key.
 */
package com.vivo.mobilead.antifraud.deviceid;

/** The device ids found in each of {@link DeviceIdProvider2}'s stores. */
public final class DeviceIdInfo {
    /**
     * Renaming a field changes its key in the fingerprint. A field left null is omitted, because
     * JSONObject.put with a null value drops the key.
     */
    private String settingsId;
    private String externalId;
    private String prefsId;
    private String defaultId;
    private String packageId;
    private String multiId;
    private String combinedId;

    public void setSettingsId(String settingsId) {
        this.settingsId = settingsId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setPrefsId(String prefsId) {
        this.prefsId = prefsId;
    }

    public void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setMultiId(String multiId) {
        this.multiId = multiId;
    }

    public void setCombinedId(String combinedId) {
        this.combinedId = combinedId;
    }
}
