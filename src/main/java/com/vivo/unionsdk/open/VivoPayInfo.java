/*
 * Order data built through Builder, plus fields that also have plain setters (uid, token, extUid,
 * withHoldPay, pushBySdk). toMapParams flattens every field except extraMap into string pairs, and
 * toString prints that same map. getCallbackKey picks the key the result returns under, and
 * unitConvert rescales the amount in place.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** One payment order of the game, built with {@link Builder}. */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    /**
     * Decimal text; unitConvert rewrites it in place, so its unit depends on whether that has run.
     */
    private String orderAmount;
    private String vivoSignature;
    private String notifyUrl;
    private String extInfo;
    private String extUid;
    private String cpAgreementNo;
    private String accessOpenid;
    private String transNo;
    private String uid;
    private String token;
    /**
     * Always sent as "true" or "false", unlike the string fields, which are skipped when null.
     */
    private boolean withHoldPay;
    private boolean pushBySdk;
    private String expireTime;
    /**
     * Filled by appendExtParams and never added by toMapParams. getExtraMap returns this live map
     * itself, so changes to it show up in the order.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    /** A withhold agreement number comes with the order: the service has to know agreements. */
    public boolean hasSecondNum() {
        // Both null and "" count as no agreement number.
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    /** The key the pay result comes back under: the trans number once there is one, else the game's order number. */
    public String getCallbackKey() {
        // For example, transNo "" with cpOrderNo "A1" gives "A1", because an empty transNo counts
        // as absent.
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /** Older services take the amount in yuan, not in fen. */
    public void unitConvert() {
        // Null or empty amounts stay as they are; text that BigDecimal cannot parse throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(orderAmount)) {
            // Moves the point two places left without rounding: "600" becomes "6.00" and "1"
            // becomes "0.01". A second call divides by 100 again, so run it only once per order.
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).toPlainString();
        }
    }

    /**
     * Keys follow the field names except cpOrderNo, which goes out as "cpOrderNumber". Null
     * strings are skipped, while the two flags are always present.
     */
    public Map<String, String> toMapParams() {
        Map<String, String> params = new HashMap<>();
        put(params, "appId", appId);
        put(params, "cpOrderNumber", cpOrderNo);
        put(params, "productName", productName);
        put(params, "productDesc", productDesc);
        put(params, "orderAmount", orderAmount);
        put(params, "vivoSignature", vivoSignature);
        put(params, "notifyUrl", notifyUrl);
        put(params, "extInfo", extInfo);
        put(params, "extUid", extUid);
        put(params, "cpAgreementNo", cpAgreementNo);
        put(params, "accessOpenid", accessOpenid);
        put(params, "transNo", transNo);
        put(params, "uid", uid);
        put(params, "token", token);
        put(params, "expireTime", expireTime);
        params.put("withHoldPay", String.valueOf(withHoldPay));
        params.put("pushBySdk", String.valueOf(pushBySdk));
        return params;
    }

    /**
     * Package-private so that SignPayInfo can share it. A null value leaves the key out entirely,
     * while an empty string is kept.
     */
    static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    @Override
    public String toString() {
        return toMapParams().toString();
    }

    /**
     * Fills one VivoPayInfo that exists from the start; build returns that same instance every
     * time.
     */
    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        /**
         * Sets the same field as the outer setExtUid, so whichever call runs last wins.
         */
        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setCpAgreementNo(String cpAgreementNo) {
            info.cpAgreementNo = cpAgreementNo;
            return this;
        }

        public Builder setAccessOpenid(String accessOpenid) {
            info.accessOpenid = accessOpenid;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        /**
         * A repeated key replaces the earlier value, as HashMap.put does.
         */
        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        /**
         * Once set and non-empty, transNo replaces cpOrderNo as the callback key.
         */
        public Builder setTransNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
