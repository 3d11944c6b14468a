/*
 * Manages a cache of downloaded files under the app's cache directory, where each file's name is
 * built from a hex digest of its URL inside a caller-named subdirectory. prefetch asks isCached,
 * which rebuilds the path with buildCachePath, and starts a background download only when nothing
 * exists there. readCachedContent goes through findCachedFile, which tries the URL's own path
 * first and then falls back to the first entry that getFirstCachedPath lists. The path-returning
 * methods give an empty string, not null, when they find nothing.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import com.vivo.mobilead.request.DownloadCallback;
import com.vivo.mobilead.request.DownloadTask;
import com.vivo.mobilead.request.HttpRequest;
import com.vivo.mobilead.request.RequestException;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class CacheHelper {

    /**
     * Returns without doing anything on a null context or an empty URL or directory name, and also
     * when the built path already exists. The download runs on ThreadUtil, so this method returns
     * before the request finishes, and the caller hears of the outcome only through callback as
     * DownloadTask uses it.
     */
    public static void prefetch(final Context context, final String downloadUrl,
                                final String cacheDirName, final DownloadCallback callback) {
        if (context == null || TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(cacheDirName)) {
            return;
        }
        if (!isCached(context, downloadUrl, cacheDirName)) {
            ThreadUtil.submit(new Callable<Object>() {
                @Override
                public Object call() {
                    try {
                        DownloadTask task = new DownloadTask(context, downloadUrl, cacheDirName, callback);
                        new HttpRequest(task).execute();
                    } catch (RequestException e) {
                        // Download failures are ignored.
                    }
                    // The Callable must return a value; null is returned whether or not the
                    // download succeeded, and the Future from submit is not kept.
                    return null;
                }
            });
        }
    }

    /**
     * mkdir creates one level only, so the app cache directory must already exist. The result is
     * true only when the directory was missing and mkdir succeeded; an existing directory also
     * gives false, so false does not mean the directory is absent.
     */
    public static boolean createCacheDir(Context context) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(context.getCacheDir().getAbsolutePath()).append(File.separator).
                append(StringDecryptKt.decrypt2(new byte[]{}, 19)).append(File.separator);
        File file = new File(stringBuffer.toString());
        if (!file.exists()) {
            return file.mkdir();
        }
        return false;
    }

    /**
     * The path is the cache directory, a decoded directory name, cacheDirName, a decoded piece,
     * the URL's hex digest and a decoded suffix. It depends only on these inputs, so isCached and
     * findCachedFile get the same path again for the same URL and cacheDirName.
     */
    public static String buildCachePath(Context context, String url, String cacheDirName) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(cacheDirName)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(context.getCacheDir().getAbsolutePath()).append(File.separator)
                .append(StringDecoder.decode(new byte[]{}, 55)).append(File.separator).append(cacheDirName)
                .append(StringDecoder.decode(new byte[]{-57}, 152)).append(IdUtils.hexDigest(url))
                .append(StringDecryptKt.decrypt2(new byte[]{}, 70));
        return stringBuffer.toString();
    }

    /**
     * The URL's own path counts only if it is a regular file. Otherwise the first entry from
     * getFirstCachedPath is used, again only if it is a regular file. Null or empty inputs give an
     * empty built path and skip the fallback entirely.
     */
    private static String findCachedFile(Context context, String url, String cacheDirName) {
        String cachePath = buildCachePath(context, url, cacheDirName);
        if (!TextUtils.isEmpty(cachePath)) {
            File file = new File(cachePath);
            if (file.exists()) {
                if (file.isFile()) {
                    return cachePath;
                }
            }
            cachePath = getFirstCachedPath(context);
            if (!TextUtils.isEmpty(cachePath)) {
                File file2 = new File(cachePath);
                if (file2.exists()) {
                    if (file2.isFile()) {
                        return cachePath;
                    }
                }
            }
        }
        return "";
    }

    /**
     * File.listFiles gives no order guarantee, so when the directory holds several entries, which
     * one comes back is unspecified. The entry may itself be a directory; findCachedFile checks
     * isFile afterwards.
     */
    public static String getFirstCachedPath(Context context) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(context.getCacheDir().getAbsolutePath()).append(File.separator)
                .append(StringDecryptKt.decrypt2(new byte[]{}, 195)).append(File.separator);
        File file = new File(stringBuffer.toString());
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (!(listFiles == null || listFiles.length == 0)) {
                return listFiles[0].getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * Checks existence only, not whether the path is a regular file.
     */
    public static boolean isCached(Context context, String url, String cacheDirName) {
        String cachePath = buildCachePath(context, url, cacheDirName);
        if (!TextUtils.isEmpty(cachePath)) {
            return new File(cachePath).exists();
        }
        return false;
    }

    /**
     * An IOException while reading gives the same empty string as a missing file, so callers
     * cannot tell an empty file from a failure.
     */
    public static String readCachedContent(Context context, String url, String cacheDirName) {
        String cachePath = findCachedFile(context, url, cacheDirName);
        if (!TextUtils.isEmpty(cachePath)) {
            try {
                return FileUtil.readString(new File(cachePath));
            } catch (IOException e) {
                return "";
            }
        }
	    return "";
    }
}
