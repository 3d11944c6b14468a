/*
 * Holds one update record: package, version, rule, download URL, version name, update type and
 * silent flag. It converts the record to and from a JSON string, and orders records by
 * versionCode.
 */
package com.vivo.unionsdk.update;

import static ad.util.text.StringDecoder.decode;
import static ad.util.text.StringDecryptKt.decrypt2;

import org.json.JSONObject;

public class UpdateInfo implements Comparable<UpdateInfo> {

    public String packageName;
    public int versionCode;
    public int ruleId;
    public String downloadUrl;
    public String versionName;
    public int updateType;
    public boolean silent;

    /**
     * Returns an empty string if serialising fails, including when info is null, since the
     * resulting exception is caught.
     */
    public static String toJson(UpdateInfo info) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decode(new byte[]{}, 111), info.packageName);
            jsonObject.put(decode(new byte[]{}, 31), info.versionCode);
            jsonObject.put(decode(new byte[]{}, 185), info.ruleId);
            jsonObject.put(decrypt2(new byte[]{}, 233), info.downloadUrl);
            jsonObject.put(decode(new byte[]{}, 74), info.versionName);
            jsonObject.put(decrypt2(new byte[]{}, 145), info.updateType);
            jsonObject.put(decrypt2(new byte[]{}, 149), info.silent);
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Every key is read with a strict getter, so bad JSON or any missing or mistyped field yields
     * null rather than a partial record.
     */
    public static UpdateInfo fromJson(String content) {
        try {
            UpdateInfo info = new UpdateInfo();
            JSONObject jsonObject = new JSONObject(content);
            info.packageName = jsonObject.getString(decode(new byte[]{}, 61));
            info.versionCode = jsonObject.getInt(decode(new byte[]{}, 101));
            info.ruleId = jsonObject.getInt(decode(new byte[]{}, 132));
            info.downloadUrl = jsonObject.getString(decrypt2(new byte[]{}, 42));
            info.versionName = jsonObject.getString(decode(new byte[]{}, 60));
            info.updateType = jsonObject.getInt(decrypt2(new byte[]{}, 145));
            info.silent = jsonObject.getBoolean(decode(new byte[]{}, 156));
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Wraps the JSON form in fixed text; a failed serialisation gives just that text.
        return decrypt2(new byte[]{}, 111)
                + toJson(this)
                + decrypt2(new byte[]{}, 123);
    }

    @Override
    public int compareTo(UpdateInfo o) {
        if (o == null) {
            // A null argument makes this record compare as greater.
            return 1;
        } else {
            // A positive result means this record is newer. For example, versionCode 15 against 12
            // gives 3.
            return this.versionCode - o.versionCode;
        }
    }
}
