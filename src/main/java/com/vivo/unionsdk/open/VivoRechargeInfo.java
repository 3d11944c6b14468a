/*
 * Carries the data for a recharge call: three values fixed at construction and a transNo set
 * afterwards, which toMapParams flattens with them into one string map under fixed keys.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoRechargeInfo {
    private final String appId;
    private final String vivoSignature;
    private final String extInfo;
    private String transNo;

    public VivoRechargeInfo(String appId, String vivoSignature, String extInfo) {
        this.appId = appId;
        this.vivoSignature = vivoSignature;
        this.extInfo = extInfo;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    /**
     * Reads transNo at call time, so setTransNo must run first; each call builds a new map.
     */
    public Map<String, String> toMapParams() {
        Map<String, String> params = new HashMap<>();
        VivoPayInfo.put(params, "appId", appId);
        VivoPayInfo.put(params, "vivoSignature", vivoSignature);
        VivoPayInfo.put(params, "extInfo", extInfo);
        VivoPayInfo.put(params, "transNo", transNo);
        return params;
    }
}
