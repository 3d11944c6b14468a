package com.vivo.unionsdk.open;

/** Device identifiers read for reports; {@code OaidIdInfo} adds the OAID. */
public class IdInfo {
    private final String vaid;

    public IdInfo(String vaid) {
        this.vaid = vaid;
    }

    public String getVaid() {
        return vaid;
    }
}
