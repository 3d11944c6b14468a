package com.vivo.ic.dm;

import android.content.ContentValues;

/** Stand-in for one row of the download library's table (outside library, not rebuilt). */
public final class DownloadInfo {
    private final long id;
    private final ContentValues values;
    int status = Downloads.Impl.STATUS_PENDING;
    long lastMod = System.currentTimeMillis();

    DownloadInfo(long id, ContentValues values) {
        this.id = id;
        this.values = values;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getLastMod() {
        return lastMod;
    }

    /** The name the file was asked to be saved under. */
    public String getHint() {
        return values.getAsString("hint");
    }

    public String getFileName() {
        return values.getAsString("_data");
    }

    boolean matches(String[] args) {
        if (args == null) {
            return true;
        }
        for (String arg : args) {
            if (arg != null && !values.valueSet().toString().contains(arg)) {
                return false;
            }
        }
        return true;
    }
}
