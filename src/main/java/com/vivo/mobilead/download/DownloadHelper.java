/*
 * Wraps a download-manager library for ad downloads. It sets the library up over the app cache
 * directory, reads and maps task states, pauses and cancels tasks and deletes their files, and
 * prunes stale records and stray cache files. At start-up every task is paused, then records older
 * than CACHE_TIME are pruned, then the file cache is restored. Local names come from
 * encodeFileName, and getCachePath and getDownloadId both rely on that same encoding to find a
 * file or a task. Size checks compare kilobyte lengths within a tolerance window, and most methods
 * swallow exceptions and return a default.
 */
package com.vivo.mobilead.download;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.FileCacheManager;
import com.vivo.mobilead.manager.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ad.util.text.StringDecoder;

public class DownloadHelper {

    private static final int statusSuccess = 4;
    private static final int statusError = 5;
    private static final int statusPause = 2;
    private static final int statusDelete = 8;
    private static final int statusDownloading = 3;
    private static final int statusWait = 1;

    /**
     * Tolerance in kilobytes, exclusive on both sides: for an expected 500 KB, lengths from 491 to
     * 509 KB pass.
     */
    private static final int MAX_PADDING_SIZE = 10;
    /**
     * Two days in milliseconds (172,800,000), which still fits in int arithmetic before widening
     * to long.
     */
    private static final long CACHE_TIME = 2 * 24 * 60 * 60 * 1000;

    /**
     * The steps run in order inside one try block, so an exception at any step silently skips the
     * rest; for example, a failing manager init also skips the pause, the cleanup and the cache
     * restore.
     */
    public static void initDownload(Context context) {
        try {
            BaseLib.init(context, StringDecoder.decode(new byte[]{}, 255));
            DownloadNotifier.getInstance().bindContext(context);

            String path = context.getCacheDir() + ad.util.text.StringDecryptKt.decrypt2(new byte[]{}, 195);

            DownloadConfig config = new DownloadConfig.Builder(path // 文件路径
            ).setAllowDownloadInMobile(true) // 移动网络是否允许下载
                    .setAutoStartDownload(false) // 是否开始自动下载（网络环境满足的条件下）
                    .setConcurrentNum(1) // 下载并行任务数
                    .setDetect(true) // 是否对下载内容进行检测
                    .setDownloadProgressGapMs(500) // 下载进度变化回调的最小间隔
                    .setCoreSize(3).setDataReportListener(DownloadReportListener.INSTANCE).build();
            DownloadManager.getInstance().init(config); // 初始化框架

            // Cleanup uses the AdManager context rather than the context passed in; if that is
            // null, only the database pass runs.
            pauseAllDownloads();
            cleanExpiredDownloads(AdManager.getInstance().getContext());

            // 加载已缓存的文件
            FileCacheManager.getInstance().restore(context);
        } catch (Exception e) {
        }
    }

    /**
     * Base64 with NO_WRAP keeps the name on one line, and getBytes uses the platform default
     * charset. A null fileName throws inside the try, so the first value assigned to hint is
     * returned.
     */
    public static String encodeFileName(String fileName) {
        String hint = ad.util.text.StringDecryptKt.decrypt2(new byte[]{}, 22);
        try {
            hint = new String(Base64.encode(fileName.getBytes(), Base64.NO_WRAP), ad.util.text.StringDecryptKt.decrypt2(new byte[]{}, 205));
            hint += ad.util.text.StringDecryptKt.decrypt2(new byte[]{}, 189);
        } catch (Exception e) {
        }
        return hint;
    }

    public static int queryDownloadStatus(String url) {
        String[] columns = new String[]{};
        Cursor c = null;
        try {
            ContentResolver resolver = AdManager.getInstance().getContext().getContentResolver();
            String selection = StringDecoder.decode(new byte[]{}, 0);
            c = resolver.query(Downloads.Impl.CONTENT_URI, columns, selection, new String[]{url}, null);
            if (c != null && c.moveToFirst()) {
                return c.getInt(0);
            } else {
                return statusWait;
            }
        } catch (Exception error) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return statusWait;
    }

    /**
     * check file already on disk
     *
     * @param context       Context
     * @param fileName      fileName
     * @param expectFileLen expectFileLen
     * @return boolean
     */
    public static boolean isDownloadComplete(Context context, String fileName, long expectFileLen) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return false;
        }

        boolean isDownloadComplete = false;
        String path = getCachePath(context, fileName);

        File file = new File(path);
        // Integer division floors to whole kilobytes, so a 1023-byte file counts as 0 KB.
        long currentFileLen = file.length() / 1024;
        // With expectFileLen = 100, lengths from 91 to 109 KB count as complete; a missing file
        // fails the exists check.
        if (file.exists() && ((currentFileLen > (expectFileLen - MAX_PADDING_SIZE)) && (currentFileLen < (expectFileLen + MAX_PADDING_SIZE)))) {
            isDownloadComplete = true;
        }

        return isDownloadComplete;
    }

    /**
     * Checks run in a fixed order, so a value that satisfies several library predicates maps to
     * the first match. The raw value 190 is tested before the downloading check and maps to
     * statusDelete.
     */
    public static int toDownloadState(int abstractState) {
        if (Downloads.Impl.isStatusSuccess(abstractState)) {
            return statusSuccess;
        }
        if (Downloads.Impl.isStatusError(abstractState)) {
            return statusError;
        }
        if (Downloads.Impl.isStatusPause(abstractState)) {
            return statusPause;
        }
        if (abstractState == 190) {
            return statusDelete;
        }
        if (Downloads.Impl.isDownloading(abstractState)) {
            return statusDownloading;
        }
        return statusWait;
    }

    public static void pauseAllDownloads() {
        try {
            // Null selection, arguments and order fetch every task; each is paused by id.
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    public static void cleanExpiredDownloads(Context context) {
        try {
            List<String> keptFileNames = new ArrayList<>();

            //删除下载库 超过两天的数据
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    // Records not modified within CACHE_TIME are cancelled, and both the file and
                    // its suffixed companion are deleted. Newer records keep their names for the
                    // directory pass below.
                    if (System.currentTimeMillis() - info.getLastMod() > CACHE_TIME) {
                        DownloadManager.getInstance().cancel(info.getId());
                        deleteFile(info.getFileName() + StringDecoder.decode(new byte[]{}, 47));
                        deleteFile(info.getFileName());
                    } else {
                        keptFileNames.add(info.getFileName());
                    }
                }
                //删除缓存目录中不在下载库里的文件
                if (context != null) {
                    // This pass runs only when the download list was non-empty, so an empty
                    // database leaves the directory untouched.
                    File[] files = new File(context.getCacheDir() + StringDecoder.decode(new byte[]{}, 167)).listFiles();
                    if (files == null || files.length <= 0) {
                        return;
                    }

                    for (File file : files) {
                        boolean inDownloads = false;
                        String filePath = file.getAbsolutePath();
                        for (String fileName : keptFileNames) {
                            // A file is kept if its absolute path equals a kept name or that name
                            // plus the fixed suffix. Empty names never match.
                            if (!TextUtils.isEmpty(fileName) && (fileName.equals(filePath) || (fileName + ad.util.text.StringDecryptKt.decrypt2(new byte[]{}, 203)).equals(filePath))) {
                                inDownloads = true;
                                break;
                            }
                        }

                        if (!inDownloads) {
                            // The delete result is ignored, so a file that cannot be removed stays
                            // and is tried again on the next cleanup.
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies the same kilobyte window as isDownloadComplete, but to a full path the caller
     * supplies; the context is only checked for null.
     */
    public static boolean isFileSizeMatch(Context context, String filePath, long expectFileSize) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        boolean result = false;
        if (file.exists() && file.length() / 1024 > (expectFileSize - MAX_PADDING_SIZE) && (file.length() / 1024 < expectFileSize + MAX_PADDING_SIZE)) {
            result = true;
        }
        return result;
    }

    /**
     * Failure is silent: the boolean from delete is dropped and exceptions are swallowed.
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            new File(filePath).delete();
        } catch (Exception e) {
        }
    }

    /**
     * 根据url 找出对应的下载对象，并取消下载
     */
    public static void cancelDownloadsByUrl(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        List<DownloadInfo> downloadInfoList;
        try {
            // Every task matching the url is cancelled, and its file and suffixed companion are
            // deleted.
            downloadInfoList = DownloadManager.getInstance().queryDownloads(ad.util.text.StringDecryptKt.decrypt2(new byte[]{}, 66), new String[]{downloadUrl}, null);
            if (downloadInfoList != null && downloadInfoList.size() > 0) {
                for (DownloadInfo info : downloadInfoList) {
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName() + ad.util.text.StringDecryptKt.decrypt2(new byte[]{}, 201));
                    deleteFile(info.getFileName());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the id of the first task for this url whose hint equals the encoded name, with or
     * without the fixed suffix. It gives -1 for an empty url, no match or an exception.
     */
    public static long getDownloadId(String downloadUrl, String fileName) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return -1;
        }

        List<DownloadInfo> downloadInfoList;
        try {
            downloadInfoList = DownloadManager.getInstance().queryDownloads(null, new String[]{downloadUrl}, null);
            if (downloadInfoList != null && downloadInfoList.size() > 0) {
                for (DownloadInfo info : downloadInfoList) {
                    if (encodeFileName(fileName).equals(info.getHint()) || (encodeFileName(fileName) + ad.util.text.StringDecryptKt.decrypt2(new byte[]{}, 117)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * On API levels below N the path is built under external storage; if that lookup throws, the
     * cache-directory path is kept. A null context or empty name gives an empty string.
     */
    public static String getCachePath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }

        String path = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 29) + encodeFileName(fileName);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + ad.util.text.StringDecryptKt.decrypt2(new byte[]{}, 79) + StringDecoder.decode(new byte[]{}, 89) + encodeFileName(fileName);
            } catch (Exception e) {
            }
        }

        return path;
    }

    /**
     * Same layout as getCachePath, but it appends the raw fileName instead of the encoded one.
     */
    public static String getDownloadPath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }

        String path = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 184)
                + fileName;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + ad.util.text.StringDecryptKt.decrypt2(new byte[]{}, 161) + StringDecoder.decode(new byte[]{}, 75)
                        + fileName;
            } catch (Exception e) {
            }
        }
        return path;
    }
}
