/*
 * Keeps three required agreement fields, fixed in the constructor, plus an optional uid. check
 * tells whether the three are all non-empty. toMapParams builds the request map through
 * VivoPayInfo.put, so any null field, uid included, is left out.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** A withhold agreement to sign. */
public class SignPayInfo {
    private final String appId;
    private final String cpAgreementNo;
    private final String vivoSignature;
    private String uid;

    public SignPayInfo(String appId, String cpAgreementNo, String vivoSignature) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
        this.vivoSignature = vivoSignature;
    }

    public boolean check() {
        // TextUtils.isEmpty treats null and "" alike, so either one fails the check.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo) && !TextUtils.isEmpty(vivoSignature);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> params = new HashMap<>();
        VivoPayInfo.put(params, "appId", appId);
        VivoPayInfo.put(params, "cpAgreementNo", cpAgreementNo);
        VivoPayInfo.put(params, "vivoSignature", vivoSignature);
        VivoPayInfo.put(params, "uid", uid);
        return params;
    }

    @Override
    public String toString() {
        // Prints the map form, so unset fields do not appear.
        return toMapParams().toString();
    }
}
