/*
 * Tracks the download and install of one advertised app and keeps a set of button views in step
 * with it. Clicks enter through handleClick, which starts, pauses or resumes a job in
 * DownloadManager on a worker thread. Callbacks such as applyStatus, updateProgress,
 * onDownloadFailed and tryStart write the shared status field and repaint each registered button
 * on the main thread. A failure schedules a delayed retry that restarts the job up to four times
 * and then gives up. Once the file is cached, startInstall opens the system installer and
 * schedules a 3-second check and a 10-minute timeout that settle the install state.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.file.FileUriProvider;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.FileCacheManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.DownloadPolicy;
import com.vivo.mobilead.unified.base.view.DownloadButtonView;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.ThreadUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class DownloadController {
    /**
     * Copy-on-write, so main-thread loops can iterate while other threads add, remove or clear
     * listeners; addListener keeps entries unique.
     */
    private final CopyOnWriteArrayList<DownloadButtonView> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts passes of retryTask: passes 1 to 4 restart the download and the fifth gives up. Only
     * cancelDownload resets it to 0.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private AdModel adModel;//广告数据
    private String downloadUrl;// 下载链接
    private String appTitle;// Notification 标题
    private String appName;// app 的名称
    private String packageName;// 包名
    /**
     * Values of 1 or less count as unknown, and pauseDownload and resumeDownload look the id up
     * again. In beginDownload, -1 means no job is queued.
     */
    private long downloadId;// 下载id
    /**
     * Holds either a download-manager status code (190, 192, 200, 495 and others) or the local
     * value 1, which isIdle and canStart read as idle.
     */
    private int status = 1; // 当前下载状态
    private String requestId;// 上报使用的id
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);// 防止重复恢复
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);// 防止暂停连点
    private final AtomicBoolean startRequested = new AtomicBoolean(false);// 防止重复下载
    /**
     * Read by computeStatus: with a finished or cached file, 2 maps to 7, 1 to 6 and 0 to 4.
     */
    private int installType = 0;// 0 not installed 1 installing 2 installed
    /**
     * Defaults to 9 and is replaced by handleClick on resume or start. resumeDownload and
     * reportStart send it.
     */
    private int actionCode = 9;
    /**
     * Taken from impCode in handleClick when a new download starts, and sent by reportStart.
     */
    private int sourceType = 1;

    private volatile boolean startReported = false;// 开始下载上报flag
    private volatile boolean errorReported = false;// 下载失败上报flag
    private volatile boolean pauseReported = false;// 下载状态上报flag
    /**
     * When true, checkInstallState will not launch the installer again; it is set by a cache hit
     * at construction or by a successful startInstall.
     */
    private boolean installStarted = false; // 是否已发起安装
    /**
     * True from startInstall until handleCheckTask, checkInstallState or cancelInstallWait clears
     * it. Only the first of these to run sends its count report.
     */
    private boolean installWaiting = false; // 是否在等待安装
    private boolean installNotified = false; // 安装完成上报flag

    /**
     * With a null model, every field stays unset, including requestId, because the early return
     * skips its generation.
     */
    public DownloadController(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        AdItem adItem = adModel.getSplashInfo();
        if (adItem != null) {
            this.downloadUrl = adItem.getId();
            this.appTitle = adItem.getAppTitle();
            this.appName = adItem.getTitle();
            this.packageName = adItem.getPackageName();
            long time = adItem.getTime();
            boolean isCache = FileCacheManager.getInstance().readFile(AdManager.getInstance().getContext(), packageName, time);
            if (isCache) {
                // The file is already cached, so the installer counts as already launched and
                // checkInstallState will not start it a second time.
                installStarted = true;
            }
        }
        this.requestId = IdUtils.generateUniqueId();
    }

    /**
     * Clears all three click guards so the next handleClick acts again, then stores the status.
     * The posted repaint tests 192 against the argument but checks pause against the field as it
     * is when the task runs.
     */
    public void applyStatus(final int news) {
        // 重置请求标记，允许下一次请求
        startRequested.set(false);
        resumeRequested.set(false);
        pauseRequested.set(false);
        status = news;
        ThreadUtil.postToMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (news == 192) {
                    for (DownloadButtonView listener : listeners) {
                        listener.setInstallText(StringDecryptKt.decrypt2(new byte[]{}, 242));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (DownloadButtonView listener : listeners) {
                        listener.setInstallText(StringDecryptKt.decrypt2(new byte[]{}, 218));
                    }
                }
            }
        });
    }

    /**
     * Overwrites status with the queried download status, then maps it to a UI state code. A
     * cached file overrides the download status: for example, cached with installType 1 gives 6.
     * Otherwise success gives 7, 6 or 4 by installType, error gives 5, pause 2, 190 gives 8,
     * downloading 3, and anything else 1.
     */
    public int computeStatus() {
        status = DownloadHelper.queryDownloadStatus(packageName);

        boolean isCache = false;
        if (adModel != null && adModel.getSplashInfo() != null) {
            AdItem adItem = adModel.getSplashInfo();
            isCache = FileCacheManager.getInstance().readFile(AdManager.getInstance().getContext(), packageName, adItem.getTime());
            if (isCache) {
                if (installType == 2) {
                    return 7;
                } else if (installType == 1) {
                    return 6;
                }
                return 4;
            }
        }

        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installType == 2) {
                return 7;
            } else if (installType == 1) {
                return 6;
            } else if (installType == 0) {
                return 4;
            }
        } else {
            if (Downloads.Impl.isStatusError(status)) {
                return 5;
            }

            if (Downloads.Impl.isStatusPause(status)) {
                return 2;
            }

            if (status == 190) {
                return 8;
            }

            if (Downloads.Impl.isDownloading(status)) {
                return 3;
            }
        }
        return 1;
    }

    /**
     * Ignored while paused, so a paused state is never overwritten. Each call that passes the
     * check also sends an action report.
     */
    public void setStatus(int newStatus) {
        if (Downloads.Impl.isStatusPause(status)) return;
        this.status = newStatus;
        ThreadUtil.postToMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButtonView listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 132));
                }
            }
        });
        AdReporter2.reportAdAction(adModel, requestId);
    }

    /**
     * True when idle, paused or finished, the states from which a start or install may begin.
     */
    public boolean canStart() {
        return status == 1 || Downloads.Impl.isStatusPause(status) || (Downloads.Impl.isStatusSuccess(status));
    }

    public boolean isIdle() {
        return status == 1;
    }

    /**
     * Skips when the file is cached and the status is success, so a finished download is never
     * paused.
     */
    public void pauseDownload() {
        // 如果要安装 或者正在安装中则终止
        if (isInstallReady(status)) {
            return;
        }
        ThreadUtil.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The id is looked up lazily on the worker thread, so a controller that never ran
                // beginDownload can still pause an existing job.
                if (downloadId <= 1) {
                    downloadId = DownloadHelper.getDownloadId(downloadUrl, packageName);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    public void resumeDownload() {
        if (isInstallReady(status)) {
            return;
        }
        ThreadUtil.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadHelper.getDownloadId(downloadUrl, packageName);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        // Reported on the calling thread right after queueing, so it may run before the resume
        // does. It uses the actionCode that is current at that moment.
        AdReporter2.reportAdInfo(adModel, actionCode, requestId);
    }

    /**
     * Runs 15 seconds after onDownloadFailed. For example, a fourth failure makes the count 4 and
     * retries; a fifth makes it 5 and gives up, showing a failure text and toast, setting status
     * to 1, cancelling the job (which resets the count to 0), dropping all listeners and the cache
     * entry.
     */
    private SafeRunnable retryTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (retryCount.incrementAndGet() <= 4) {
                retryDownload();
            } else {
                ThreadUtil.postToMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (final DownloadButtonView buttonView : listeners) {
                            buttonView.setInstallText(StringDecoder.decode(new byte[]{}, 142));
                        }
                        showMessage(appName);
                    }
                });
                status = 1;
                cancelDownload();
                listeners.clear();
                DownloadCacheManager.getInstance().remove(packageName);
            }
        }
    };

    /**
     * Kept in a field so the same instance can be cancelled. The static nested task holds the
     * controller only weakly, so a pending delayed run does not keep the controller alive.
     */
    private final Runnable timeoutTask = new TimeoutTask(this);

    private final Runnable checkTask = new CheckTask(this);

    public static class TimeoutTask extends SafeRunnable {
        private WeakReference<DownloadController> controllerRef;

        public TimeoutTask(DownloadController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void safelyRun() {
            DownloadController controller = controllerRef.get();
            if (controller != null) {
                controller.handleInstallCheck(this);
            }
        }
    }

    public static class CheckTask extends SafeRunnable {
        private WeakReference<DownloadController> controllerRef;

        public CheckTask(DownloadController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void safelyRun() {
            DownloadController controller = controllerRef.get();
            if (controller != null) {
                controller.handleCheckTask(this);
            }
        }
    }

    /**
     * Runs 10 minutes after startInstall and cancels itself. If the package is installed, the
     * status becomes 200 and completion is recorded; otherwise the controller returns to idle and
     * is reset.
     */
    private void handleInstallCheck(Runnable task) {
        ThreadUtil.cancel(task);
        if (AdJumpUtils.isPackageInstalled(AdManager.getInstance().getContext(), packageName)) {
            status = 200;
            onInstallComplete();
        } else {
            status = 1;
            resetState();
        }
    }

    /**
     * Runs 3 seconds after startInstall. It only reports (count 0) if nothing else has cleared
     * installWaiting in the meantime.
     */
    private void handleCheckTask(CheckTask task) {
        ThreadUtil.cancel(task);
        if (!installWaiting) return;
        installWaiting = false;
        AdReporter2.reportAdCount(adModel, 0);
    }

    /**
     * Returns install state to "not installed", reports progress 0, and detaches every button and
     * the cache entry for this package.
     */
    private void resetState() {
        installType = 0;
        ThreadUtil.postToMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButtonView listener : listeners) {
                    listener.setInstallText(StringDecryptKt.decrypt2(new byte[]{}, 182));
                }
            }
        });
        AdReporter2.reportAdProgress(adModel, 0);
        listeners.clear();
        DownloadCacheManager.getInstance().remove(packageName);
    }

    public void retryDownload() {
        ThreadUtil.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                beginStartDownload();
            }
        });
    }

    // 提交下载任务，异常时忽略
    private void beginStartDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, 221), downloadUrl);
            values.put(StringDecoder.decode(new byte[]{}, 152), StringDecryptKt.decrypt2(new byte[]{}, 76));
            values.put(StringDecryptKt.decrypt2(new byte[]{}, 236), DownloadHelper.encodeFileName(packageName));
            values.put(StringDecoder.decode(new byte[]{}, 179), Integer.valueOf(3));
            values.put(StringDecoder.decode(new byte[]{}, 60), packageName);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception ignored) {
        }
    }

    public void cancelDownload() {
        // Resets the counter before cancelling, so a later failure gets four retries again. The
        // worker reads downloadId at run time, not at call time.
        retryCount.set(0);
        ThreadUtil.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtil.postToMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancelNotification();
            }
        });
    }

    /**
     * Sets status to 200 and installType to 1, then launches the installer and schedules the
     * checks. Any exception is swallowed; in that case status and installType stay set, but
     * installStarted stays false.
     */
    public void startInstall() {
        try {
            status = 200;
            String target = DownloadHelper.getCachePath(AdManager.getInstance().getContext(), packageName);
            ThreadUtil.postToMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (DownloadButtonView listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 45));
                    }
                }
            });
            AdReporter2.reportAdInfo(adModel);
            installType = 1;
            installWaiting = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(AdManager.getInstance().getContext(), target);
            } else {
                openUrl(AdManager.getInstance().getContext(), target);
            }
            scheduleCheckTasks();
            installStarted = true;
        } catch (Exception ignored) {
        }
    }


    public void addListener(DownloadButtonView buttonView) {
        if (buttonView == null) {
            return;
        }
        if (listeners.contains(buttonView)) {
            return;
        }
        listeners.add(buttonView);
    }

    public void removeListener(DownloadButtonView buttonView) {
        if (buttonView == null) {
            return;
        }
        listeners.remove(buttonView);
    }

    /**
     * Replaces the URL and titles only. packageName, downloadId, requestId and all flags stay as
     * they were; a null model or null splash item is ignored.
     */
    public void updateModel(AdModel newAdModel){
        if (newAdModel == null || newAdModel.getSplashInfo() == null) {
            return;
        }
        this.adModel = newAdModel;
        AdItem adItem = newAdModel.getSplashInfo();
        this.downloadUrl = adItem.getId();
        this.appTitle = adItem.getAppTitle();
        this.appName = adItem.getTitle();
    }

    /**
     * Before recording the finished file, space is reserved for path and the file is cached. The
     * || short-circuits, so cacheFile is skipped when reservation fails. Either failure goes
     * through onDownloadFailed(495), which schedules a retry, and returns false. Without a model,
     * both checks are skipped.
     */
    public boolean tryStart(final int newStatus, String path) {
        long time = 0;
        if (adModel != null && adModel.getSplashInfo() != null) {
            time = adModel.getSplashInfo().getTime();
            if (!FileCacheManager.getInstance().reserveSpace(AdManager.getInstance().getContext(), path, time)
                    || !FileCacheManager.getInstance().cacheFile(AdManager.getInstance().getContext(), packageName, time)) {
                onDownloadFailed(495);
                return false;
            }
        }
        status = newStatus;
        if (DownloadPolicy.getInstance().isInstallAllowed()) {
            startInstall();
        }
        // Always cancelled at the end, which removes the finished job, clears the notification and
        // resets the retry counter.
        cancelDownload();
        return true;
    }


    /**
     * The parameter shadows the field; the result is true only when the file is cached and the
     * given status is a success.
     */
    public boolean isInstallReady(int status) {
        boolean isCache = false;
        if (adModel != null && adModel.getSplashInfo() != null) {
            isCache = FileCacheManager.getInstance().readFile(AdManager.getInstance().getContext(), packageName, adModel.getSplashInfo().getTime());
        }
        return isCache && Downloads.Impl.isStatusSuccess(status);
    }

    public void beginDownload() {
        ThreadUtil.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadHelper.getDownloadId(downloadUrl, packageName);
                // An existing job is resumed (which also sends the resume report) and shown as
                // running with 192. A new job first re-arms the one-time install report.
                if (downloadId != -1) {
                    // 已在下载队列中，直接恢复
                    resumeDownload();
                    applyStatus(192);
                } else {
                    // 尚未开始，新建下载任务
                    installNotified = false;
                    beginStartDownload();
                    ThreadUtil.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showWarning(appName);
                        }
                    });
                }
            }
        });
    }

    /**
     * Toasts a prefix followed by the app name; it does nothing if the name is empty or no context
     * is available.
     */
    public void showWarning(String appName) {
        Context context = AdManager.getInstance().getContext();
        if (TextUtils.isEmpty(appName) || context == null) return;
        Toast.makeText(context, StringDecryptKt.decrypt2(new byte[]{}, 151) + appName, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toasts the app name followed by a suffix, with the same skip rules as showWarning.
     */
    public void showMessage(String appName) {
        Context context = AdManager.getInstance().getContext();
        if (TextUtils.isEmpty(appName) || context == null) return;
        Toast.makeText(context, appName + StringDecryptKt.decrypt2(new byte[]{}, 137), Toast.LENGTH_SHORT).show();
    }

    /**
     * Relabels each button unless it already shows the expected text, then shows percent progress.
     * For example, 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
     */
    public void updateProgress(final long downloaded, final long total) {
        ThreadUtil.postToMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButtonView listener : listeners) {
                    String text = listener.getText().toString();
                    if (!StringDecoder.decode(new byte[]{}, 209).equals(text)) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 53));
                    }
                }
                // A total of zero or less is unknown, and skipping it also avoids dividing by
                // zero.
                if (total <= 0) {
                    return;
                }

                DownloadNotifier.getInstance().showProgress(
                        downloaded * 100 / total,
                        appTitle,
                        packageName
                );
            }
        });
    }

    /**
     * Each call schedules its own retryTask run, and retryCount advances on every run.
     */
    public void onDownloadFailed(final int newStatus) {
        status = newStatus;

        ThreadUtil.postToMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButtonView listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 93));
                }
                DownloadNotifier.getInstance().cancelNotification();
            }
        });
        DownloadHelper.cancelDownloadsByUrl(packageName);
        ThreadUtil.runDelayed(retryTask, 15000); // 出问题15秒回调
    }

    /**
     * The progress report is sent once until beginDownload starts a new job. installType 2 makes
     * computeStatus return 7.
     */
    private void onInstallComplete() {
        ThreadUtil.postToMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButtonView listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 206));
                }
                listeners.clear();
            }
        });
        if (!installNotified) {
            installNotified = true;
            AdReporter2.reportAdProgress(adModel, 1);
        }
        installType = 2;
        DownloadCacheManager.getInstance().remove(packageName);
    }

    /**
     * Chooses an action from the current status: paused resumes, downloading pauses (except with
     * action code 14), error only repaints, and anything else starts. Each guard stays set until
     * applyStatus clears it, so repeated clicks in between are dropped.
     */
    public void handleClick(final int actionCode, final int impCode) {
        if (Downloads.Impl.isStatusPause(status)) {
            if (!resumeRequested.get()) {
                resumeRequested.set(true);
                this.actionCode = actionCode;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {// 下载中
            if (actionCode == 14) {
                // 动作码14时不暂停
            } else {
                if (!pauseRequested.get()) {
                    pauseRequested.set(true);// 防止重复发送
                    pauseDownload();
                }
            }
        } else if (Downloads.Impl.isStatusError(status)) {//下载失败
            ThreadUtil.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final DownloadButtonView buttonView : listeners) {
                        buttonView.setInstallText(StringDecryptKt.decrypt2(new byte[]{}, 77));
                    }
                }
            });
        } else {
            if (!startRequested.get()) {
                status = 1;
                startRequested.set(true);
                this.actionCode = actionCode;
                beginDownload();
                this.sourceType = impCode;
            }
        }


    }

    /**
     * Both tasks are the controller's single instances; handleCheckTask and handleInstallCheck
     * cancel them when they run.
     */
    private void scheduleCheckTasks() {
        ThreadUtil.runDelayed(checkTask, 3000);  // 3秒后检查安装
        ThreadUtil.runDelayed(timeoutTask, 600000); // 10分钟后强制重置
    }

    /**
     * Clearing installWaiting first makes a pending checkTask return without reporting. The
     * installer is relaunched only when the package is missing, the file is cached and no install
     * was launched before.
     */
    public void checkInstallState() {
        installWaiting = false;
        if (AdJumpUtils.isPackageInstalled(AdManager.getInstance().getContext(), packageName)) {
            onInstallComplete();
        } else if (adModel != null && adModel.getSplashInfo() != null && FileCacheManager.getInstance().readFile(AdManager.getInstance().getContext(), packageName, adModel.getSplashInfo().getTime()) && !installStarted) {
            startInstall();
        }
    }

    /**
     * Sent at most once per controller, because errorReported is never reset.
     */
    public void reportError(final int code) {
        if (errorReported) return;
        errorReported = true;
        AdReporter2.reportAdDetail(adModel, 0, code, requestId);
    }

    /**
     * Sent at most once per controller, using the actionCode and sourceType current at the first
     * call.
     */
    public void reportStart() {
        if (startReported) return;
        startReported = true;
        AdReporter2.reportAdStatus(adModel, actionCode, sourceType, requestId);
    }

    /**
     * The alternative outcome to checkTask: it reports count 1 instead of 0 and cancels the
     * pending check.
     */
    public void cancelInstallWait() {
        if (installWaiting) {
            installWaiting = false;
            ThreadUtil.cancel(checkTask);
            AdReporter2.reportAdCount(adModel, 1);
        }
    }

    /**
     * Sent at most once per controller, with type 1 and code -1.
     */
    public void reportDownloadState() {
        if (pauseReported) return;
        pauseReported = true;
        AdReporter2.reportAdDetail(adModel, 1, -1, requestId);
    }


    /**
     * Used below Android 7: the cache path is appended directly to a decoded URI prefix.
     */
    private void openUrl(Context context, String target) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 187));
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 162) + target);
        intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, 172));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void installApk(Context context, String target) {
        // The provider authority is this app's package name plus a decoded suffix. The
        // read-permission flag lets the installer open the content URI.
        Uri contentUri = FileUriProvider.getUriForFile(context, context.getPackageName() + StringDecryptKt.decrypt2(new byte[]{}, 10), new File(target));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 234));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(contentUri, StringDecryptKt.decrypt2(new byte[]{}, 253));
        context.startActivity(intent);
    }
}
