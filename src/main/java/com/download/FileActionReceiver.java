/*
 * Handles a broadcast about a downloaded file. It reads a URL and an ID from the intent extras and
 * looks up the cached file for that URL. Only when that file exists and the action matches one
 * expected value does it open the file when asked, record a status, and remove the download task.
 */
package com.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.core.sdk.download.store.CacheStore;
import app.download.work.DownloadManager2;
import ad.util.log.FileOpener;
import app.activity.tracking.MainThread;

public class FileActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                String action=intent.getAction();
                String url=intent.getStringExtra(StringDecoder.decode(new byte[]{},128));
                // A missing ID extra yields -1, which never equals 1, so the file is not opened in
                // that case.
                int downloadId=intent.getIntExtra(StringDecoder.decode(new byte[]{},233),-1);
                File file= CacheStore.getInstance(context).getFile(url);

                // A null file ends the handler with nothing done, so no status is recorded and the
                // task is kept.
                if(file!=null){
                    if(action.equals(StringDecryptKt.decrypt(new byte[]{},220))){
                        int state=intent.getIntExtra(StringDecoder.decode(new byte[]{},73),0);
                        // Only an ID of exactly 1 opens the file; the status update and task
                        // removal below run for any ID.
                        if(downloadId==1){
                          FileOpener.openFile(context,file);
                        }
                        // The state extra defaults to 0 when absent; the status is recorded before
                        // the task for this URL is removed.
                        CacheStore.getInstance(context).updateStatus(state);
                        DownloadManager2.getInstance(context).removeTask(url);
                    }

                }
            }
        });
    }
}
