package com.vivo.ic.dm;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the download library's manager (outside library, not rebuilt): it keeps the
 * downloads it is asked for with their state (waiting, paused, cancelled); no bytes are fetched.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<Long, DownloadInfo> downloads = new LinkedHashMap<>();
    private DownloadConfig config;
    private long nextId = 1;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(DownloadConfig config) {
        this.config = config;
    }

    public synchronized long start(ContentValues values) {
        long id = nextId++;
        downloads.put(id, new DownloadInfo(id, new ContentValues(values)));
        return id;
    }

    public synchronized void pause(long id) {
        setStatus(id, Downloads.Impl.STATUS_PAUSED_BY_APP);
    }

    public synchronized void resume(long id) {
        setStatus(id, Downloads.Impl.STATUS_PENDING);
    }

    public synchronized void cancel(long id) {
        downloads.remove(id);
    }

    private void setStatus(long id, int status) {
        DownloadInfo info = downloads.get(id);
        if (info != null) {
            info.status = status;
            info.lastMod = System.currentTimeMillis();
        }
    }

    /** The downloads whose values hold every given argument (all when there are none). */
    public synchronized List<DownloadInfo> queryDownloads(String selection, String[] args, String order) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : downloads.values()) {
            if (info.matches(args)) {
                result.add(info);
            }
        }
        return result;
    }
}
