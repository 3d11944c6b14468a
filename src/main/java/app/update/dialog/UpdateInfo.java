/*
 * Holds update metadata parsed once from a string map. It also carries downloaded and resumable
 * flags that DownloadDialogTask sets while building its dialog.
 */
package app.update.dialog;

import java.util.HashMap;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class UpdateInfo {
    public String url;
    public String title;
    public String description;
    public String version;
    public String filePath;
    public boolean downloaded;

    /**
     * Parsed from the map in the constructor, separate from the mode that DownloadDialogTask
     * parses from the task's version.
     */
    public int mode;
    public int size;
    public int versionCode;
    public boolean resumable;

    /**
     * A null map leaves the strings null and the numbers 0. Otherwise, missing keys fall back to
     * the given defaults, and the three numeric fields go through parseInt, which throws
     * NumberFormatException on a non-numeric value or default.
     */
    public UpdateInfo(HashMap<String, String> nativeData) {
        if (nativeData != null) {
            url = readString(nativeData, StringDecryptKt.decrypt2(new byte[]{}, 82), "");
            title = readString(nativeData, StringDecryptKt.decrypt2(new byte[]{}, 160), "");
            description = readString(nativeData,StringDecryptKt.decrypt2(new byte[]{}, 134), "");
            version = readString(nativeData,StringDecoder.decode(new byte[]{}, 251), "");
            filePath = readString(nativeData,StringDecryptKt.decrypt2(new byte[]{}, 67), "");
            mode = Integer.parseInt(readString(nativeData, StringDecryptKt.decrypt2(new byte[]{}, 46), StringDecryptKt.decrypt2(new byte[]{}, 144)));
            size = Integer.parseInt(readString(nativeData, StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 27)));
            versionCode = Integer.parseInt(readString(nativeData, StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 223)));
        }
    }

    public String getUrl() {
        return url;
    }

    public void setTimeoutMillis(long timeoutMillis) {
    }

    /**
     * map must be non-null. A key present with a null value returns null rather than defaultVal,
     * because only containsKey is checked.
     */
    public final String readString(HashMap<String, String> map, String key, String defaultVal){
        if(map.containsKey(key)){
            return map.get(key);
        }else {
            return defaultVal;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getMode() {
        return this.mode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getSize() {
        return size;
    }

    public void setResumable(boolean resume) {
        this.resumable = resume;
    }

    public boolean isResumable() {
        return resumable;
    }

    /**
     * Overwritten on each DownloadDialogTask render, according to whether the stored file exists.
     */
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean getDownloaded() {
        return downloaded;
    }
}
