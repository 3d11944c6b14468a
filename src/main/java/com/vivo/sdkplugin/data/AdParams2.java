/*
 * Holds the text, link and image fields of one ad entry and converts them to and from a
 * String-keyed map. fillMap writes each non-empty field under a fixed key and joins imageUrls into
 * one string. fromMap reads the keys back, applies only non-empty values through the setters, and
 * splits the image string into a list. getPageUrl and getIconUrl first look up another AdParams2
 * registered in PluginRegistry under adId and prefer its values, so their results depend on the
 * registry's contents at call time.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class AdParams2 {
    public String title;
    public String iconUrl;
    public ArrayList<String> imageUrls;
    public String desc;
    public String token;
    public String packageName;
    public String pageUrl;
    public String slotId;
    public String showType;
    public String clickType;
    public String channel;
    public String extra;
    /**
     * Key for the PluginRegistry lookups in getPageUrl and getIconUrl; when it is null or empty,
     * no lookup is made.
     */
    public String adId;

    public String getAdId() {
        return adId;
    }
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPackageName(){
        return packageName;
    }

    public void setPackageName(String packageName){
        this.packageName = packageName;
    }

    /**
     * Returns the raw field without a registry lookup. getPageUrl calls this on the registered
     * entry, so it does not start another lookup through that entry's own adId.
     */
    public String getPageUrlValue() {
        return pageUrl;
    }

    public String getPageUrl() {
        // Uses the registered entry's pageUrl only when adId is non-empty, an entry exists and its
        // value is non-empty; otherwise it falls back to this object's own pageUrl.
        if (!TextUtils.isEmpty(adId)){
            AdParams2 adParams2 = PluginRegistry.getInstance().getPlugin(adId);
            if(adParams2 != null) {
                String pageUrl = adParams2.getPageUrlValue();
                if (!TextUtils.isEmpty(pageUrl)){
                    return pageUrl;
                }
            }
        }
        return pageUrl;
    }

    public void setPageUrl(String tlink) {
        this.pageUrl = tlink;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        // Unlike getPageUrl, once a registered entry exists its iconUrl is returned even when null
        // or empty, with no fallback to this object's field.
        if (!TextUtils.isEmpty(adId)){
            AdParams2 adParams2 = PluginRegistry.getInstance().getPlugin(adId);
            if(adParams2 != null) {
                return adParams2.iconUrl;
            }
        }
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setDesc(String desc) {
        // Null or empty values are ignored, so a description already set cannot be cleared through
        // this setter, unlike the other setters.
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        this.desc = desc;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannel(String appTitle) {
        this.channel = appTitle;
    }

    private static String joinImageUrls(ArrayList<String> imageUrls)  {
        // Empty URLs are skipped, and the separator is appended after every kept URL, so [a, "",
        // b] gives a, sep, b, sep. A null or empty list gives null, and a list of only empty
        // strings gives an empty string.
        if (imageUrls != null && imageUrls.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String url : imageUrls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                sb.append(url);
                sb.append(StringDecryptKt.decrypt(new byte[]{}, 193));
            }
            return sb.toString();
        }
        return null;
    }

    private static ArrayList<String> splitImageUrls(String imageUrls) {
        // Null or empty input returns null. Otherwise String.split treats the separator as a
        // regular expression, empty pieces are dropped, and the returned list can be empty.
        if(TextUtils.isEmpty(imageUrls)){
            return null;
        }
        ArrayList<String> strings = new ArrayList<>();
        String[] urls = imageUrls.split(StringDecoder.decrypt(new byte[]{}, 219));
        if(urls != null && urls.length > 0){
            for (String url:urls){
                if(!TextUtils.isEmpty(url)){
                    strings.add(url);
                }
            }
        }
        return strings;
    }

    /**
     * Only non-empty fields are written, so a missing key means the field was null or empty. The
     * map must be non-null and writable, and put overwrites any value already stored under the
     * same key.
     */
    public void fillMap(Map<String,String> map) {
        if (!TextUtils.isEmpty(packageName)) {
            map.put(StringDecryptKt.decrypt(new byte[]{}, 4), packageName);
        }
        if (!TextUtils.isEmpty(adId)) {
            map.put(StringDecoder.decrypt(new byte[]{}, 66), adId);
        }

        if (!TextUtils.isEmpty(title)) {
            map.put(StringDecoder.decrypt(new byte[]{}, 200), title);
        }
        if (!TextUtils.isEmpty(channel)) {
            map.put(StringDecryptKt.decrypt(new byte[]{}, 21), channel);
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            map.put(StringDecoder.decrypt(new byte[]{}, 97), pageUrl);
        }
        if (!TextUtils.isEmpty(desc)) {
            map.put(StringDecoder.decrypt(new byte[]{}, 104), desc);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            map.put(StringDecryptKt.decrypt(new byte[]{}, 210), iconUrl);
        }
        if (!TextUtils.isEmpty(token)) {
            map.put(StringDecryptKt.decrypt(new byte[]{}, 22), token);
        }
        if (!TextUtils.isEmpty(slotId)) {
            map.put(StringDecryptKt.decrypt(new byte[]{}, 155), slotId);
        }
        if (!TextUtils.isEmpty(showType)) {
            map.put(StringDecryptKt.decrypt(new byte[]{}, 59), showType);
        }
        if (!TextUtils.isEmpty(clickType)) {
            map.put(StringDecoder.decrypt(new byte[]{}, 246), clickType);
        }

        // Image URLs go in as one joined string; a list holding only empty URLs joins to an empty
        // string and is not written.
        String imgUrls = joinImageUrls(imageUrls);
        if (!TextUtils.isEmpty(imgUrls)) {
            map.put(StringDecryptKt.decrypt(new byte[]{}, 21), imgUrls);
        }
        if (!TextUtils.isEmpty(extra)){
            map.put(StringDecoder.decrypt(new byte[]{}, 121),extra);
        }
    }


    /**
     * 通用的解析数据方法
     */

    public static void fromMap(Map<String,String> map, AdParams2 adParams2) {
        // A null or empty map leaves adParams2 untouched; once the map has entries, adParams2 must
        // be non-null.
        if(map == null || map.size() <= 0) {
            return;
        }
        // Each value is applied only when non-empty, so fields already set on adParams2 survive
        // missing or empty entries; this merges into the object rather than replacing it.
        String packageName = map.get(StringDecoder.decrypt(new byte[]{}, 20));
        if (!TextUtils.isEmpty(packageName)) {
            adParams2.setPackageName(packageName);
        }
        String adId = map.get(StringDecoder.decrypt(new byte[]{}, 251));
        if (!TextUtils.isEmpty(adId)) {
            adParams2.setAdId(adId);
        }
        String title = map.get(StringDecryptKt.decrypt(new byte[]{}, 159));
        if (!TextUtils.isEmpty(title)) {
            adParams2.setTitle(title);
        }
        String channel = map.get(StringDecryptKt.decrypt(new byte[]{}, 196));
        if (!TextUtils.isEmpty(channel)) {
            adParams2.setChannel(channel);
        }
        String pageUrl = map.get(StringDecoder.decrypt(new byte[]{}, 123));
        if (!TextUtils.isEmpty(pageUrl)) {
            adParams2.setPageUrl(pageUrl);
        }

        String desc = map.get(StringDecoder.decrypt(new byte[]{}, 0));
        if (!TextUtils.isEmpty(desc)) {
            adParams2.setDesc(desc);
        }
        String iconUrl = map.get(StringDecryptKt.decrypt(new byte[]{}, 204));
        if (!TextUtils.isEmpty(iconUrl)) {
            adParams2.setIconUrl(iconUrl);
        }
        String token = map.get(StringDecoder.decrypt(new byte[]{}, 68));
        if (!TextUtils.isEmpty(token)) {
            adParams2.setToken(token);
        }
        String slotId = map.get(StringDecryptKt.decrypt(new byte[]{}, 227));
        if (!TextUtils.isEmpty(slotId)) {
            adParams2.setSlotId(slotId);
        }
        String showType = map.get(StringDecoder.decrypt(new byte[]{}, 8));
        if (!TextUtils.isEmpty(showType)) {
            adParams2.setShowType(showType);
        }
        String clickType = map.get(StringDecoder.decrypt(new byte[]{}, 183));
        if (!TextUtils.isEmpty(clickType)) {
            adParams2.setClickType(clickType);
        }
        String imageUrls = map.get(StringDecoder.decrypt(new byte[]{}, 97));
        if (!TextUtils.isEmpty(imageUrls)) {
            ArrayList<String> imageUrlsList = splitImageUrls(imageUrls);
            // The list replaces imageUrls only when splitting leaves at least one URL; otherwise
            // the previous list is kept.
            if(imageUrlsList != null && imageUrlsList.size() > 0){
                adParams2.setImageUrls(imageUrlsList);
            }
        }
        String extra = map.get(StringDecoder.decrypt(new byte[]{}, 32));
        if(!TextUtils.isEmpty(extra)){
            adParams2.setExtra(extra);
        }
    }

}
