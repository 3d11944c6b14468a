package com.vivo.mobilead.request;

import android.content.Context;

import com.vivo.mobilead.cache3.IoUtils;
import com.vivo.mobilead.util.CacheHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/** A GET whose body is stored as the cache file {@link CacheHelper#buildCachePath} names for the URL. */
public class DownloadTask extends ApiRequest<File> {
    private final Context context;
    private final String cacheDirName;

    public DownloadTask(Context context, String url, String cacheDirName, DownloadCallback listener) {
        super(1, url, listener);
        this.context = context;
        this.cacheDirName = cacheDirName;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public File parse(Response2 response) throws RequestException {
        File file = new File(CacheHelper.buildCachePath(context, getUrl(), cacheDirName));
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = response.inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            file.delete();
            throw new RequestException(402110, String.valueOf(e.getMessage()));
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
