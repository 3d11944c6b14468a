/*
 * Runs one file download as a WorkManager job and can resume a partly written file. startWork
 * adapts an OkHttp callback chain into a future. runDownload reads the job's input and passes it
 * to startDownloadRequest. That method measures any existing file, sends the request, streams the
 * body to disk and posts DownloadEvents as it goes. On a finished download it optionally caches
 * the file, records it and opens it. The fields hold state that the asynchronous response handler
 * and onStopped share, including the open file, the resume offset and the in-flight call.
 */
package app.download.work;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import app.core.sdk.download.store.CacheStore;
import ad.util.log.FileOpener;
import ad.util.log.Logger;
import ad.util.log.PrefsHelper;
import app.text.codec.string.decode.StringCipher;
import ad.util.text.StringDecoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class DownloadWorker extends ListenableWorker {
    public int lastPercent;
    public Call call;
    public RandomAccessFile outputFile;
    public long downloadedBytes;
    public OkHttpClient client;

    public DownloadWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        StringDecoder.decode(new byte[]{}, 46);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The future completes only when the completer inside runDownload's callback is set. The
        // object runDownload returns is used by CallbackToFutureAdapter solely as a debug tag.
        return CallbackToFutureAdapter.getFuture(completer -> runDownload(completer));
    }

    private Object runDownload(CallbackToFutureAdapter.Completer<Result> completer) {

        // Bridges the download result to WorkManager: any failure completes the future
        // exceptionally, and a completed response completes it with success.
        Callback cb = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                completer.set(Result.success());
            }
        };

        // Absent keys fall back to these defaults: no caching, cacheDay and cacheType 1, taskId -1
        // and opening the file afterwards. The strings come back null when missing.
        Data   input      = getInputData();
        String url        = input.getString(StringCipher.decode(new byte[]{}, 134));
        String outputDir  = input.getString(StringDecoder.decode(new byte[]{}, 84));
        boolean cacheFlag = input.getBoolean(StringCipher.decode(new byte[]{}, 105), false);
        int cacheDay      = input.getInt(StringCipher.decode(new byte[]{}, 114), 1);
        int cacheType     = input.getInt(StringDecoder.decode(new byte[]{}, 124), 1);
        long taskId       = input.getLong(StringDecoder.decode(new byte[]{}, 32), -1);
        boolean open      = input.getBoolean(StringDecoder.decode(new byte[]{}, 54), true);
        String cacheKey   = input.getString(StringDecoder.decode(new byte[]{}, 65));
        String idKey      = input.getString(StringDecoder.decode(new byte[]{}, 144));

        startDownloadRequest(url, outputDir, taskId, cacheKey, idKey, cacheFlag, open,
                cacheDay, cacheType, cb);

        return cb;
    }

    public void startDownloadRequest(String url,
            String outputDir,
            long taskId,
            String cacheKey,
            String idKey,
            boolean cacheFlag,
            boolean open,
            int cacheDay,
            int cacheType,
            Callback callback) {
        // The target path is outputDir followed by a constant suffix, so outputDir must already
        // end in whatever separator that suffix needs.
        File target = new File(outputDir + StringCipher.decode(new byte[]{}, 254));
        StringBuilder pathBuilder = new StringBuilder(StringCipher.decode(new byte[]{}, 116));
        pathBuilder.append(target.getPath());
        String targetInfo = pathBuilder.toString();
        Logger.d(StringCipher.decode(new byte[]{}, 180), targetInfo);
        try {
            // An existing regular file is opened and kept open in outputFile, and its length
            // becomes the resume offset. If the file exists but is a directory, or no file exists,
            // the download starts from byte 0.
            if (target.exists() && !target.isDirectory()) {
                outputFile = new RandomAccessFile(target, StringCipher.decode(new byte[]{}, 90));
                downloadedBytes = outputFile.length();
            } else {
                downloadedBytes = 0L;
            }
        } catch (FileNotFoundException e) {
            callback.onFailure(null, e);
        } catch (IOException e) {
            callback.onFailure(null, e);
        }
        StringBuilder downloadedBuilder = new StringBuilder(StringCipher.decode(new byte[]{}, 198));
        downloadedBuilder.append(downloadedBytes);
        String downloadedInfo = downloadedBuilder.toString();
        Logger.i(StringDecoder.decode(new byte[]{}, 69), downloadedInfo);

        client = new OkHttpClient();
        // The resume offset is embedded in a request header between two constant parts, so the
        // server is told how much is already on disk.
        Request request = new Request.Builder().url(url).header(StringDecoder.decode(new byte[]{}, 52),
                new StringBuilder(StringCipher.decode(new byte[]{}, 87)).append(downloadedBytes)
                        .append(StringDecoder.decode(new byte[]{}, 229)).toString()).build();

        call = client.newCall(request);
        // The request runs asynchronously, so the callbacks below run on an OkHttp thread after
        // this method has returned.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Error events put the message in the path field. The taskId cast to int only
                // selects the four-argument constructor.
                postEvent(new DownloadEvent(taskId, 3, (int) taskId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {
                int code = response.code();
                Logger.d(StringDecoder.decode(new byte[]{}, 224),
                        new StringBuilder(StringDecoder.decode(new byte[]{}, 221)).append(code).toString());
                // 206: partial content, the body continues the file on disk; 200 on a fresh download: the whole file
                if (code == 206 || code == 200 && downloadedBytes == 0) {
                    byte[] buffer = new byte[2048];
                    InputStream is = null;
                    try {
                        // This is the length of this response's body alone, so the full size is
                        // this value plus the bytes already on disk. OkHttp reports -1 when the
                        // length is unknown.
                        long totalBytes = response.body().contentLength();
                        Logger.d(StringDecoder.decode(new byte[]{}, 54),
                                new StringBuilder(StringCipher.decode(new byte[]{}, 42)).append(totalBytes).toString());
                        recordCache(cacheFlag, cacheKey, idKey, cacheDay, cacheType, url);
                        // Worked example: with 500 bytes on disk and 1500 remaining, 500 / 2000 *
                        // 100 gives 25, and a type 0 event with 25 is posted before any data is
                        // read.
                        float pct0 = 1.0f * downloadedBytes / (totalBytes + downloadedBytes) * 100;
                        postEvent(new DownloadEvent(taskId, 0, (int) pct0, 0));

                        is = response.body().byteStream();
                        // A file already opened while measuring the resume offset is reused.
                        // Otherwise the file is opened here for a fresh download.
                        if (outputFile == null) {
                            outputFile = new RandomAccessFile(target, StringCipher.decode(new byte[]{}, 255));
                        }
                        // Seeking to the resume offset makes new bytes follow the existing data.
                        // For a fresh download the offset is 0.
                        outputFile.seek(downloadedBytes);

                        long done = downloadedBytes;
                        long total = totalBytes + downloadedBytes;
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            done += len;
                            outputFile.write(buffer, 0, len);
                            // For example, done = 1000 of total = 2000 gives 50. Progress is
                            // reported only when this whole percentage rises above lastPercent, so
                            // there are at most about 100 updates however small the reads are.
                            int pct = (int) (done * 1.0f / total * 100);
                            if (pct > lastPercent) {
                                lastPercent = pct;
                                // After the seek and sequential writes, this position equals the
                                // total bytes written so far, done.
                                long ptr = outputFile.getFilePointer();
                                Logger.d(
                                        StringDecoder.decode(new byte[]{}, 111),
                                        new StringBuilder(StringDecoder.decode(new byte[]{}, 4))
                                                .append(pct).toString());
                                Logger.d(
                                        StringDecoder.decode(new byte[]{}, 132),
                                        new StringBuilder(StringCipher.decode(new byte[]{}, 101))
                                                .append(ptr).toString());
                                cacheProgress(pct, url, cacheFlag);
                                postEvent(new DownloadEvent(taskId, 1, pct, ptr));
                            }
                        }

                        // The file is finalised before the type 2 event is posted and before the
                        // worker future succeeds, so listeners of either see the completed file.
                        completeDownload(target.getPath(), url, cacheFlag, open);
                        postEvent(new DownloadEvent(taskId, 2, target.getPath()));
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        postEvent(new DownloadEvent(taskId, 3, (int) taskId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Both the stream and the file are closed on success and on error. Errors
                        // during closing are swallowed so that they cannot replace the result
                        // already reported.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (outputFile != null) {
                                outputFile.close();
                            }
                        } catch (IOException ignored) {}
                    }
                } else {
                    // Any other status, including 200 when bytes are already on disk, is treated
                    // as failure with the server's status message. Only the body object's string
                    // form is logged, not its content.
                    ResponseBody body = response.body();
                    if (body != null) {
                        Logger.d(
                                StringCipher.decode(new byte[]{}, 183),
                                new StringBuilder(StringCipher.decode(new byte[]{}, 20))
                                        .append(body.toString()).toString());
                    }
                    IOException ioe = new IOException(response.message());
                    postEvent(new DownloadEvent(taskId, 3, (int) taskId, ioe.getMessage()));
                    callback.onFailure(call, ioe);
                }
            }
        });
    }

    /**
     * Applies the post-download steps in a fixed order. The file is stored in CacheStore against
     * its url only when caching was requested. The url-to-path pair is always recorded through
     * PrefsHelper. The file is opened only when open is true.
     */
    public final void completeDownload(String path,
            String url,
            boolean cacheFlag,
            boolean open) {
        File f = new File(path);
        if (cacheFlag) {
            CacheStore.getInstance(getApplicationContext()).putFile(f, url);
        }
        PrefsHelper.record(StringCipher.decode(new byte[]{}, 161), url, path);
        if (open) {
            FileOpener.openFile(getApplicationContext(), f);
        }
    }

    /**
     * Events go to the default EventBus, so any subscriber registered there receives every task's
     * updates and must filter them by taskId.
     */
    public void postEvent(DownloadEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Mirrors each posted percentage into CacheStore for the url, but only when caching was
     * requested.
     */
    public final void cacheProgress(int pct,
            String url,
            boolean flag) {
        if (flag) {
            CacheStore.getInstance(getApplicationContext()).updateProgress(pct, url);
        }
    }

    /**
     * Called once per accepted response, before any body bytes are written, so the cache record
     * exists even if the transfer later fails.
     */
    public final void recordCache(boolean flag,
            String cacheKey,
            String idKey,
            int cacheDay,
            int cacheType,
            String url) {
        if (flag) {
            CacheStore.getInstance(getApplicationContext())
                    .saveRecord(cacheKey, idKey, url, cacheDay, cacheType);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        Logger.d(
                StringDecoder.decode(new byte[]{}, 254),
                StringDecoder.decode(new byte[]{}, 242));
        // Cancelling the in-flight call makes OkHttp fail the request or the body read with an
        // IOException. The existing handlers then post a type 3 event and fail the future.
        if (call != null) {
            call.cancel();
        }
    }
}
