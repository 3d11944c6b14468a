/*
 * Keeps downloads in memory by id and runs them on ThreadManager's pool. start stores a
 * DownloadInfo and asks startPending, under this object's lock, to move pending entries to running
 * until the allowed count is reached, and each finished run frees its slot and calls startPending
 * again. download checks the network and resumes from the file length with a Range request. It
 * copies the body while the status stays running, so pause and cancel work by changing that
 * status.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.ic.BaseLib;
import com.vivo.ic.VLog;
import com.vivo.ic.dm.config.ConfigManager;
import com.vivo.ic.dm.config.PortalDetector;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.BackgroundWorker;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The download manager: downloads kept by id, run on ThreadManager's pool as many at a time as
 * GlobalConfigManager allows, after a captive-portal check when the config asks for one, resumed from the
 * bytes already on disk. Downloads are handed to the pool from the background worker.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    /**
     * Created eagerly, so every caller shares this one manager.
     */
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Kept in insertion order, so pending downloads start oldest first and queries list them in
     * start order.
     */
    private final Map<Long, DownloadInfo> downloads = new LinkedHashMap<>();
    /**
     * Ids handed to the pool whose run has not returned; this set and running are both guarded by
     * this object's lock.
     */
    private final Set<Long> active = new HashSet<>();
    private long nextId = 1;
    private int running;
    private DownloadConfig config;
    private Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before start, which reads config, and needs BaseLib.init first, because the context
     * comes from there.
     */
    public void init(DownloadConfig config) {
        this.context = BaseLib.getContext();
        this.config = config;
        ConfigManager.getInstance().init(context);
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(config.concurrentNum);
        if (config.detect) {
            PortalDetector.getInstance().ensureStarted(context);
        }
    }

    public boolean isInit() {
        return config != null;
    }

    /** Queues the download the values describe (Downloads.Column keys) and gives its id. */
    public long start(ContentValues values) {
        String uri = values.getAsString(Downloads.Column.URI);
        String hint = values.getAsString(Downloads.Column.FILE_NAME_HINT);
        DownloadInfo info;
        synchronized (this) {
            long id = nextId++;
            // Without a hint, the id names the file: id 7 becomes downloadPath/7.
            String name = hint != null ? hint : String.valueOf(id);
            info = new DownloadInfo(id, uri, hint, new File(config.downloadPath, name).getPath());
            downloads.put(id, info);
        }
        // Picking and starting happen on the background worker, so the caller gets the id at once.
        BackgroundWorker.postToBackground(new Runnable() {
            @Override
            public void run() {
                startPending();
            }
        });
        return info.getId();
    }

    public void pause(long id) {
        DownloadInfo info = get(id);
        // The worker sees the new status before its next write and stops, keeping the partial file
        // for a Range resume.
        if (info != null && Downloads.Impl.isDownloading(info.status)) {
            info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
        }
    }

    public void resume(long id) {
        DownloadInfo info = get(id);
        if (info != null && Downloads.Impl.isStatusPause(info.status)) {
            info.status = Downloads.Impl.STATUS_PENDING;
            // Here startPending runs on the caller's thread.
            startPending();
        }
    }

    public void cancel(long id) {
        DownloadInfo info;
        synchronized (this) {
            // Once removed, the entry is no longer seen by startPending or by queries, and the
            // status change makes a running worker stop at its next chunk.
            info = downloads.remove(id);
        }
        if (info != null) {
            info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
            new File(info.getFileName()).delete();
        }
    }

    /** The downloads, those of the url in args[0] when args are given; selection and order are not applied. */
    public synchronized List<DownloadInfo> queryDownloads(String selection, String[] args, String order) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : downloads.values()) {
            // args[0] must equal the uri exactly; the result is a new list holding the live
            // entries.
            if (args == null || args.length == 0 || args[0].equals(info.uri)) {
                result.add(info);
            }
        }
        return result;
    }

    synchronized DownloadInfo get(long id) {
        return downloads.get(id);
    }

    void startPending() {
        List<DownloadInfo> toRun = new ArrayList<>();
        synchronized (this) {
            for (DownloadInfo info : downloads.values()) {
                // With 2 allowed and 1 running, only the first pending entry found starts now, and
                // the rest wait for a slot.
                if (running >= GlobalConfigManager.getInstance().getConcurrentDownloadsAllowed()) {
                    break;
                }
                // Marked running under the lock, so a concurrent startPending cannot pick it too;
                // active prevents a restart while an earlier run of the same id has not yet
                // returned, as when its status goes back to pending mid-run.
                if (info.status == Downloads.Impl.STATUS_PENDING && !active.contains(info.getId())) {
                    info.status = Downloads.Impl.STATUS_RUNNING;
                    active.add(info.getId());
                    running++;
                    toRun.add(info);
                }
            }
        }
        for (final DownloadInfo info : toRun) {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        download(info);
                    } finally {
                        // The slot is freed even when download throws, and the next pending entry
                        // is then started.
                        synchronized (DownloadManager.this) {
                            active.remove(info.getId());
                            running--;
                        }
                        startPending();
                    }
                }
            });
        }
    }

    private void download(DownloadInfo info) {
        if (info.uri == null) {
            info.status = Downloads.Impl.STATUS_BAD_REQUEST;
            return;
        }
        // On mobile data, when that is disallowed, the download is parked as paused so resume can
        // retry it.
        if (!config.allowDownloadInMobile && isMobileNetwork()) {
            info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
            return;
        }
        if (config.detect && PortalDetector.getInstance().waitForPortal(context)) {
            info.status = Downloads.Impl.STATUS_BLOCKED_BY_PORTAL;
            return;
        }
        File file = new File(info.getFileName());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) ConnectionFactory.getInstance().createConnection(new URL(info.uri), null, 1);
            // Bytes already on disk are requested from their end: 4096 bytes give the header
            // Range: bytes=4096-.
            long done = file.length();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            // Any other code, such as 404, becomes the status unchanged.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                info.status = code;
                return;
            }
            // A 200 answer to a Range request means the whole body was sent, so the file is
            // rewritten from the start.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            info.currentBytes = append ? done : 0;
            long length = connection.getContentLengthLong();
            // With 4096 bytes kept and a 10000-byte partial body, the total is 14096.
            info.totalBytes = length < 0 ? -1 : info.currentBytes + length;
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                long lastReport = 0;
                while ((n = in.read(buffer)) > 0) {
                    // Pause or cancel changed the status, and returning leaves it as they set it.
                    if (info.status != Downloads.Impl.STATUS_RUNNING) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    info.currentBytes += n;
                    long now = System.currentTimeMillis();
                    // lastReport starts at 0, so the first chunk always refreshes lastMod.
                    if (now - lastReport >= config.downloadProgressGapMs) {
                        info.lastMod = now;
                        lastReport = now;
                    }
                }
            }
            info.status = Downloads.Impl.STATUS_SUCCESS;
        } catch (IOException e) {
            VLog.i(TAG, "download " + info.getId() + " failed: " + e);
            info.status = Downloads.Impl.STATUS_HTTP_DATA_ERROR;
        } finally {
            info.lastMod = System.currentTimeMillis();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private boolean isMobileNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as not mobile.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
