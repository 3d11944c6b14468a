package com.vivo.unionsdk.open;

/** Device identifiers read for reports; {@code OaidIdInfo} adds the OAID. */
public class IdInfo {
    private final String imei;
    private final String vaid;

    public IdInfo(String imei, String vaid) {
        this.imei = imei;
        this.vaid = vaid;
    }

    public String getVaid() {
        return vaid;
    }

    public String getImei() {
        return imei;
    }
}
