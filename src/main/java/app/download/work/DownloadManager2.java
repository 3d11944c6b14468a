/*
 * Keeps one shared registry of download tasks and turns each into a WorkManager job run by
 * DownloadWorker. A caller builds a Task and passes it to addTask, which fills in a task id and
 * calls enqueueTask. enqueueTask derives the save path and a numeric id from a hash of the URL,
 * stores the task under that id, and enqueues unique work named and tagged with it. DownloadEvent
 * posts from the EventBus are routed on the main thread to the TaskListener registered for the
 * event's id, while removeTask and cancelTask cancel work by the same id tag and drop the shared
 * map entries.
 */
package app.download.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import ad.util.log.PrefsHelper;
import ad.util.log.Logger;
import app.core.sdk.download.store.CacheStore;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadManager2 {

    /**
     * The context used for WorkManager, the cache store and the cache directory; through
     * getInstance it is the one passed on the first call.
     */
    public Context mContext;

    /**
     * Tasks keyed by the numeric id that enqueueTask returns; removeTask scans it to find the id
     * for a URL.
     */
    public HashMap<Long, Task> tasks;

    public static DownloadManager2 manager;

    /**
     * Per-URL flags written in addTask; removeTask reads resTaskMap to decide whether to delete
     * the URL from CacheStore, then removes both entries.
     */
    public HashMap<String, Boolean> cacheTaskMap;
    public HashMap<String, Boolean> resTaskMap;

    /**
     * Keyed by the same numeric id as tasks, so a listener must be registered under the id that
     * addTask returned.
     */
    public HashMap<Long, TaskListener> listeners;

    public DownloadManager2(Context context) {
        mContext = context;
        tasks = new HashMap<>();
        cacheTaskMap = new HashMap<>();
        resTaskMap = new HashMap<>();
        listeners = new HashMap<>();
        // Registering here lets onMessageEvent receive DownloadEvent posts.
        EventBus.getDefault().register(this);
    }

    public static DownloadManager2 getInstance(@NonNull Context context) {
        // Creates the shared instance once, and a context passed on later calls is ignored.
        if (null == manager) {
            manager = new DownloadManager2(context);
        }
        return manager;
    }

    /**
     * A second listener for the same id replaces the first.
     */
    public void registerListener(long taskId, @NonNull TaskListener listener) {
        listeners.put(taskId, listener);
    }

    public long addTask(Task task) {
        // A null task enqueues nothing and returns 0.
        if (null != task) {
            String tId = Task.getUrl(task);
            cacheTaskMap.put(tId, Task.isResumable(task));
            resTaskMap.put(tId, Task.isCacheEnabled(task));

            String taskId = Task.getTaskId(task);
            // A missing or empty task id is replaced by the current time in milliseconds and
            // written back, so enqueueTask puts it in the work input.
            if (TextUtils.isEmpty(taskId)) {
                taskId = String.valueOf(System.currentTimeMillis());
                task.setTaskId(taskId);
            }
            return enqueueTask(task);
        }
        return 0L;
    }

    // 开启下载任务
    public final long enqueueTask(@NonNull Task task) {
        // The file name stays empty unless the URL contains the first decoded marker; then it is
        // the text after the last occurrence of the second decoded string, with matches of a
        // decoded regular expression stripped when a further decoded string is present.
        String taskId = Task.getTaskId(task);
        String dir = Task.getDirectory(task);
        String url = Task.getUrl(task);
        int pos = url.indexOf(StringDecoder.decode(new byte[]{}, 69));
        String fileName = "";
        if (pos != -1) {
            fileName = url.substring(url.lastIndexOf(StringDecoder.decode(new byte[]{}, 50)) + 1);
        }
        if (fileName.contains(StringDecoder.decode(new byte[]{}, 240))) {
            fileName = fileName.replaceAll(StringDecoder.decode(new byte[]{}, 248), "");
        }
        Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 61), StringDecryptKt.decrypt2(new byte[]{}, 158) + fileName);

        File saveFile;
        // An empty directory, the Task default, falls back to getCacheDirectory.
        if (!TextUtils.isEmpty(dir)) {
            saveFile = new File(dir, fileName);
        } else {
            saveFile = new File(getCacheDirectory(mContext), fileName);
        }
        // Only the parent directories are created here; the file itself is not.
        if (!saveFile.exists()) saveFile.getParentFile().mkdirs();

        // The id is the low 32 bits of the URL hash read as a signed int and widened back to long,
        // since the int literal 0xFFFFFFFF widens to a mask of all 64 bits; a hash of 0x180000001
        // gives -2147483647. The same URL therefore maps to the same id.
        long taskKey = CacheStore.getInstance(mContext).hash(url.getBytes());
        // 如果任务已存在, 取消, 重新加入
        long id = (int) (taskKey & 0xFFFFFFFF);
        // Because cancelTask also drops the listener, a listener registered for the earlier run
        // has to be registered again.
        if (tasks.containsKey(id)) {
            cancelTask(id);
        }
        tasks.put(id, task);

        // The numeric id travels in the input data as well, and it is the key listeners are stored
        // under.
        Data inputData = new Data.Builder()
                .putString(StringDecoder.decode(new byte[]{}, 45), url)
                .putString(StringDecryptKt.decrypt2(new byte[]{}, 139), saveFile.getPath())
                .putLong(StringDecoder.decode(new byte[]{}, 20), id)
                .putBoolean(StringDecoder.decode(new byte[]{}, 158), Task.isCacheEnabled(task))
                .putInt(StringDecoder.decode(new byte[]{}, 81), Task.getPriority(task))
                .putInt(StringDecoder.decode(new byte[]{}, 100), Task.getThreadCount(task))
                .putBoolean(StringDecryptKt.decrypt2(new byte[]{}, 91), Task.isResumable(task))
                .putString(StringDecryptKt.decrypt2(new byte[]{}, 76), taskId)
                .putString(StringDecryptKt.decrypt2(new byte[]{}, 254), Task.getCategory(task))
                .build();
        // The id string is the tag that cancelTask and removeTask cancel by.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(id))
                .setInputData(inputData)
                .build();
        // With KEEP, unfinished work already under this name stays and the new request is dropped.
        WorkManager.getInstance(mContext).enqueueUniqueWork(String.valueOf(id), ExistingWorkPolicy.KEEP, workRequest);
        // Stores the latest enqueued id in preferences, overwriting the previous value.
        PrefsHelper.putString(
                StringDecoder.decode(new byte[]{}, 238),
                StringDecoder.decode(new byte[]{}, 221),
                String.valueOf(id));
        return id;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadEvent event) {
        if (null != event) {
            // Events whose id has no registered listener are ignored.
            TaskListener listener = listeners.get(event.getTaskId());
            if (null != listener) listener.onProgress(event);
        }
    }

    public void removeTask(String downloadUrl) {
        try {
            long taskId = 0L;
            if (null != tasks) {
                Set<Long> keys = tasks.keySet();
                // The first task whose URL equals downloadUrl gives the id; with no match the id
                // stays 0, so tag "0" and key 0 are what get cancelled and removed.
                for (long key : keys) {
                    Task task = tasks.get(key);
                    String taskUrl = Task.getUrl(task);
                    if (!TextUtils.isEmpty(taskUrl) && downloadUrl.equals(taskUrl)) {
                        taskId = key;
                        break;
                    }
                }
            }
            // The CacheStore entry for the URL is deleted only when its resTaskMap flag is true.
            if (null != resTaskMap && resTaskMap.containsKey(downloadUrl)) {
                boolean res = resTaskMap.get(downloadUrl);
                if (res) {
                    CacheStore.getInstance(mContext).delete(downloadUrl);
                }
            }
            WorkManager.getInstance(mContext).cancelAllWorkByTag(String.valueOf(taskId));
            if (null != listeners && listeners.containsKey(taskId)) listeners.remove(taskId);
            if (null != tasks && tasks.containsKey(taskId)) tasks.remove(taskId);
            if (null != cacheTaskMap && cacheTaskMap.containsKey(downloadUrl)) cacheTaskMap.remove(downloadUrl);
            if (null != resTaskMap && resTaskMap.containsKey(downloadUrl)) resTaskMap.remove(downloadUrl);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Only the work and the listener are removed; the tasks entry stays, and enqueueTask
     * overwrites it right after calling this.
     */
    public final void cancelTask(long taskId) {
        WorkManager.getInstance(mContext).cancelAllWorkByTag(String.valueOf(taskId));
        if (null != listeners && listeners.containsKey(taskId)) listeners.remove(taskId);
    }

    public final String getCacheDirectory(@NonNull Context context) {
        String dir;
        // External cache is preferred, internal cache is used when getExternalCacheDir returns
        // null, and a decoded subpath is appended either way.
        File file = context.getExternalCacheDir();
        if (null == file) {
            dir = context.getCacheDir().getPath();
        } else {
            dir = file.getPath();
        }
        return dir + StringDecoder.decode(new byte[]{}, 225);
    }

    public interface TaskListener {

        void onProgress(DownloadEvent event);
    }

    /**
     * Chainable description of one download. Defaults are an empty directory and category,
     * priority and thread count of 1, both flags false and no task id.
     */
    public static class Task {

        public boolean resumable;

        public boolean cacheEnabled;

        public String taskId;

        public String directory;

        public int priority;

        public int threadCount;

        public String category;

        public String url;

        public Task(@NonNull String url) {
            this.directory = "";
            this.priority = 1;
            this.threadCount = 1;
            this.category = "";
            this.url = url;
        }

        public Task setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Task setTaskId(@NonNull String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Task setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Task setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public Task setCategory(@NonNull String category) {
            this.category = category;
            return this;
        }

        public Task setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public static String getUrl(Task task) {
            return task.url;
        }

        public static String getDirectory(Task task) {
            return task.directory;
        }

        public static String getTaskId(Task task) {
            return task.taskId;
        }

        public static int getPriority(Task task) {
            return task.priority;
        }

        public static int getThreadCount(Task task) {
            return task.threadCount;
        }

        public static String getCategory(Task task) {
            return task.category;
        }

        public static boolean isCacheEnabled(Task task) {
            return task.cacheEnabled;
        }

        public static boolean isResumable(Task task) {
            return task.resumable;
        }
    }
}
