/*
 * State of one download, shared by the caller's thread and the pool thread that runs it.
 */
package com.vivo.ic.dm;

/** One download: what it fetches, where it goes, and how far it is. */
public class DownloadInfo {
    private final long id;
    final String uri;
    private final String hint;
    private final String fileName;
    /**
     * Volatile because the pool thread writes these while other threads read or change them, as
     * pause and cancel do with status.
     */
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long currentBytes;
    /**
     * Stays -1 while the length is unknown.
     */
    volatile long totalBytes = -1;
    volatile long lastMod = System.currentTimeMillis();

    DownloadInfo(long id, String uri, String hint, String fileName) {
        this.id = id;
        this.uri = uri;
        this.hint = hint;
        this.fileName = fileName;
    }

    public long getId() {
        return id;
    }

    public String getHint() {
        return hint;
    }

    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    public long getLastMod() {
        return lastMod;
    }
}
