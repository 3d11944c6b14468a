/*
 * Carries one plugin's settings, inherited from AdParams2, together with an enabled flag, the
 * parent package and the logged-in account's details. fromMap builds an instance from a string map
 * and toMap writes one back. Each handles its own two keys and leaves the remaining fields to
 * AdParams2.fromMap and fillMap. Several accessors are aliases over one field: getExtUid reads
 * openId, and getToken and getAuthToken both read the inherited token. setUserId writes the
 * inherited adId, which isValid and getId depend on.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class PluginInfo extends AdParams2 {
    /**
     * Public, and false until fromMap finds the flag set or setEnabled is called.
     */
    public boolean enabled = false;

    private String parentPackageName;
    // The account this record stands for once the user logged in
    private String openId;
    private String nickName;
    private String userName;
    private String uuid;
    private String phone;
    private String account;
    private String secret;
    private String accountType;
    private String pluginPath;
    private String pluginName;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Returns the same value as getOpenId, so the account's openId doubles as the external user
     * id.
     */
    public String getExtUid() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public String getAuthToken() {
        return token;
    }

    /**
     * Writes adId, so a non-empty user id is what makes isValid return true and getId prefer it
     * over packageName.
     */
    public void setUserId(String userId) {
        this.adId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickname() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return userName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getExtraInfo() {
        return extra;
    }

    public String getParentPackage() {
        return parentPackageName;
    }

    public String getParentPackageName() {
        return parentPackageName;
    }

    public String getPluginPath() {
        return pluginPath;
    }

    public String getPluginName() {
        return pluginName;
    }

    /**
     * Returns null, after logging an error, for a null or empty map.
     */
    public static PluginInfo fromMap(Map<String, String> map) {
        PluginInfo plugin = null;
        if (null != map && map.size() > 0) {
            plugin = new PluginInfo();
            String key = StringDecoder.decode(new byte[]{}, 175);
            String value = map.get(key);
            if (!TextUtils.isEmpty(value)) {
                // Only the exact string "1" enables the plugin; "true" or "0" leave it disabled,
                // and a missing or empty value keeps the default false.
                plugin.setEnabled((String.valueOf(1)).equals(value));
            }
            String parentKey = StringDecryptKt.decrypt2(new byte[]{}, 196);
            String parentPackage = map.get(parentKey);
            if (!TextUtils.isEmpty(parentPackage)) {
                plugin.setParentPackageName(parentPackage);
            }
            // Runs after the plugin's own two keys and fills the inherited fields from the same
            // map.
            AdParams2.fromMap(map, plugin);
        } else {
            LOG.e(StringDecryptKt.decrypt2(new byte[]{}, 43),
                StringDecryptKt.decrypt2(new byte[]{}, 50));
        }

        return plugin;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(adId);
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        String key = StringDecryptKt.decrypt2(new byte[]{}, 125);
        // Encoded as "1" or "0" to match fromMap, which enables the plugin only on "1".
        String value = String.valueOf(enabled ? 1 : 0);
        map.put(key, value);

        // An empty parent package is left out rather than written as an empty value.
        if (!TextUtils.isEmpty(parentPackageName)) {
            key = StringDecryptKt.decrypt2(new byte[]{}, 109);
            value = parentPackageName;
            map.put(key, value);
        }
        fillMap(map);
        return map;
    }

    /**
     * Falls back to packageName when adId is null or empty; for example, adId "" with packageName
     * "a.b" yields "a.b".
     */
    public String getId() {
        if (!TextUtils.isEmpty(adId)) {
            return adId;
        }
        return packageName;
    }

    public void setParentPackageName(String parentPackageName) {
        this.parentPackageName = parentPackageName;
    }

    @Override
    public String toString() {
        // The detailed string with package, ids, channel, flag and slot is built only when debug
        // logging is on; otherwise the inherited toString is used.
        if (LOG.DEBUG) {
            String sb = StringDecoder.decode(new byte[]{}, 3) +
                packageName +
                StringDecryptKt.decrypt2(new byte[]{}, 56) + adId +
                StringDecoder.decode(new byte[]{}, 203) + channel +
                StringDecryptKt.decrypt2(new byte[]{}, 54) +
                enabled +
                StringDecoder.decode(new byte[]{}, 163) +
                slotId +
                StringDecoder.decode(new byte[]{}, 113);
            return sb;
        } else {
            return super.toString();
        }
    }
}
