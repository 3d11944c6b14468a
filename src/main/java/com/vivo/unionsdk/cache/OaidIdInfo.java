/*
 * Extends the id info with an oaid; the vaid goes to the superclass constructor, and the oaid is
 * kept here.
 */
package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.open.IdInfo;

public class OaidIdInfo extends IdInfo {
    private final String oaid;

    public OaidIdInfo(String oaid, String vaid) {
        super(vaid);
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
