/*
 * Holds one ad-related event keyed by a URL and a source, with bookkeeping for creation time,
 * type, count, expiry and retries, plus optional metadata filled in through setters. The
 * six-argument constructor takes every bookkeeping value, while the two-argument one applies
 * defaults: current time, type 1, count 0 and expiry -1. extractCode derives and caches a short
 * code from the URL, and the static appendParams adds map entries to a URL as query parameters
 * through ReportManager.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.Logger;

import java.util.Map;
import java.util.Set;

import sdk.log.LogPrinter;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdEvent {
    /**
     * 事件访问地址
     */
    private String url;

    /**
     * 来源
     */
    private String source;

    /**
     * 创建时间，毫秒数，默认：System.currentTimeMillis()
     */
    private long createTime;

    /**
     * 类型，默认：1
     */
    private int type;

    /**
     * 次数，默认：0
     */
    private int count;

    /**
     * 过期时间，默认：-1
     */
    private long expireTime;
    private String shortCode;
    private int retryCount;
    private String desc;
    private String signature;
    private String title;
    private String adId;

    private String token;
    private String packageName;
    private int priority;
    private com.vivo.mobilead.model.ApiConfig.AdScene adInfo;
    private int status;
    /**
     * Initialized true and set true again by both constructors; isValid reports it.
     */
    private boolean valid = true;

    public AdEvent(String url, String source, long createTime, int type, int count, long expireTime) {
        // retryCount starts at 0 for every new event, independent of the count argument.
        this.retryCount = 0;
        this.url = url;
        this.source = source;
        this.createTime = createTime;
        this.type = type;
        this.count = count;
        this.expireTime = expireTime;
        this.valid = true;
    }

    public AdEvent(String url, String source) {
        this.retryCount = 0;
        this.url = url;
        this.source = source;
        this.createTime = System.currentTimeMillis();
        this.type = 1;
        this.count = 0;
        this.expireTime = -1L;
        this.valid = true;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 截取 url 中标记之后的至多三个字符
     */
    public String extractCode() {
        // Without a non-empty URL containing the marker, the method returns whatever shortCode
        // already holds, which is null until an earlier call has set it.
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decode(new byte[]{}, 130))) {
            // The code starts six characters after the position where the second decoded string is
            // found in the URL.
            int index = url.indexOf(StringDecryptKt.decrypt2(new byte[]{}, 138)) + 6;
            // Takes at most three characters: for a 20-character URL, index 10 gives substring(10,
            // 13), while index 17 makes 20 > 19 true and takes the tail from 17, which is also
            // three characters.
            if (index + 3 > url.length() - 1) {
                shortCode = url.substring(index);
            } else {
                shortCode = url.substring(index, index + 3);
            }
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 159), StringDecryptKt.decrypt2(new byte[]{}, 240) + shortCode);
        }
        return shortCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getAdId() {
        return adId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getType() {
        return type;
    }

    public com.vivo.mobilead.model.ApiConfig.AdScene getAdInfo() {
        return adInfo;
    }

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }

    public int getCount() {
        return count;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getDesc() {
        // Null and empty descriptions both come back as "", so callers never receive null here.
        return TextUtils.isEmpty(desc) ? "" : desc;
    }

    public String getUrl() {
        return url;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public String toString() {
        // Fields are joined with decoded labels; unset reference fields appear as the text null
        // through string concatenation.
        return StringDecryptKt.decrypt2(new byte[]{}, 67) + expireTime + StringDecryptKt.decrypt2(new byte[]{}, 225) + url + StringDecryptKt.decrypt2(new byte[]{}, 3) + createTime + StringDecoder.decode(new byte[]{}, 219) + type + StringDecoder.decode(new byte[]{}, 150) + count + StringDecoder.decode(new byte[]{}, 72) + source +
                StringDecryptKt.decrypt2(new byte[]{}, 27) + token + StringDecoder.decode(new byte[]{}, 66) + adId +
                StringDecryptKt.decrypt2(new byte[]{}, 215) + signature + StringDecoder.decode(new byte[]{}, 109) + priority +
                StringDecoder.decode(new byte[]{}, 197) + retryCount + StringDecoder.decode(new byte[]{}, 44) + shortCode +
                StringDecoder.decode(new byte[]{}, 124) + desc + StringDecryptKt.decrypt2(new byte[]{}, 102);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getPriority() {
        return priority;
    }

    public void setAdInfo(com.vivo.mobilead.model.ApiConfig.AdScene adInfo) {
        this.adInfo = adInfo;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getSource() {
        return source;
    }

    public static String appendParams(String url, Map<String, String> params) {
        // A null map returns the URL unchanged and logs nothing.
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                String value = params.get(key);
                // Entries whose value is null or empty are skipped and never reach the URL; the
                // rest are applied in the map's key iteration order, each call receiving the URL
                // returned by the previous one.
                if (!TextUtils.isEmpty(value)) {
                    url = ReportManager.appendQueryParam(url, key, value);
                }
            }
            // The log shows the whole map, including the skipped empty values, followed by the
            // final URL.
            JSONObject jsonObject = new JSONObject(params);
            LogPrinter.debug(StringDecoder.decode(new byte[]{}, 135), jsonObject.toString());
            LogPrinter.debug(StringDecryptKt.decrypt2(new byte[]{}, 187), url);
        }
        return url;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
