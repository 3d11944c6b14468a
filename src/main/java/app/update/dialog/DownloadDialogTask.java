/*
 * Shows an update prompt for the current download task. When run with immediate set, it reads a
 * numeric mode from the task's version and takes one of three paths: mode 0 only sets
 * PromoHelper's reserved flag, a layout resource found in the app's package hands off to
 * DownloadDialog.showDialogFor, and otherwise it builds a fallback dialog that cannot be
 * cancelled. In the fallback, modes 1 and 2 set the left button from whether a stored file path
 * exists, attach click listeners that receive this task, report an event, show the dialog and
 * store it on downloadDialog. When immediate is false, it only schedules itself to run again after
 * two seconds.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvara.EventReporter;
import com.zm.hcddj.vivo.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.config.remote.PromoHelper;
import app.activity.tracking.MainThread;
import ad.util.log.PrefsHelper;
import app.ui.text.TextViewHelper;

/**
 * Runnable for download dialog task.
 */
public class DownloadDialogTask implements Runnable {
    /**
     * Set once in the constructor. run reads the task from downloadDialog and writes the shown
     * dialog back to its dialog field.
     */
    public final DownloadDialog downloadDialog;
    /**
     * Chooses between rendering now and deferring by 2000 ms.
     */
    public final boolean immediate;
    public final Activity activity;
    /**
     * The mode branches below update its downloaded flag before the listeners are attached.
     */
    public final UpdateInfo info;

    public DownloadDialogTask(DownloadDialog downloadDialog, boolean immediate, Activity activity, UpdateInfo info) {
        this.downloadDialog = downloadDialog;
        this.immediate = immediate;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        if (immediate) {
            // Nothing is shown unless both a task and its version are present.
            if (DownloadDialog.getTask(downloadDialog) == null || DownloadDialog.getTask(downloadDialog).getVersion() == null)
                return;
            // The version string serves as the mode; a non-numeric value makes parseInt throw
            // NumberFormatException out of run.
            final int mode = Integer.parseInt(DownloadDialog.getTask(downloadDialog).getVersion());
            // Mode 0 shows nothing and only raises the reserved flag, the same effect that
            // dismissing the dialog has below.
            if (mode == 0) {
                PromoHelper.getInstance().setReservedFlag(true);
                return;
            }
            //render UI
            Resources resources = activity.getResources();
            String pkgName = activity.getPackageName();
            // getIdentifier returns 0 when no resource of that name and type exists in the
            // package, so only a positive id takes the delegate path.
            int resId = resources.getIdentifier(StringDecryptKt.decrypt2(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 220), pkgName);
            if (resId > 0) {
                DownloadDialog.showDialogFor(downloadDialog, activity, resId, info, mode);
                return;
            }
            //no layout found, build up one
            LinearLayout dialogView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.h54, null);
            ImageView icon = dialogView.findViewById(R.id.rkm);
            TextView tittle = dialogView.findViewById(R.id.tv_tittle);
            TextView desc = dialogView.findViewById(R.id.tv_desc);
            TextView leftBtn = dialogView.findViewById(R.id.tv_left_btn);
            TextView rightBtn = dialogView.findViewById(R.id.tv_right_btn);
            ProgressBar bar = dialogView.findViewById(R.id.tv_bar);

            // create the dialog
            final Dialog dialog = new Dialog(activity, R.style.x8p);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside touches cannot close the dialog, so the two buttons are the
            // only way out.
            dialog.setCancelable(false);

            // max width is 300dp
            int maxWidth = TextViewHelper.dpToPx(activity, 300.0F);
            // If the window is null, the 300dp width is used unchanged.
            if (dialog.getWindow() != null) {
                // if wider than the screen, use 90% of the screen width
                DisplayMetrics outMetrics = new DisplayMetrics();
                dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                // Example: if 300dp converts to 900 px on a 720 px-wide display, the width becomes
                // 720 * 9 / 10 = 648 px; on a display wider than 900 px it stays 900 px.
                if (maxWidth > outMetrics.widthPixels) {
                    maxWidth = outMetrics.widthPixels * 9/10;
                }
            }

            // layout params for the dialog content
            LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialogParams.gravity = Gravity.CENTER;

            dialog.setContentView(dialogView, dialogParams);

            // initial values
            icon.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()));
            tittle.setText(StringDecryptKt.decrypt2(new byte[]{}, 229));
            desc.setMovementMethod(ScrollingMovementMethod.getInstance());
            // The description comes from the download task, not from info.
            desc.setText(DownloadDialog.getTask(downloadDialog).getDescription());

            switch (mode) {
                case 1: {
                    String app = info.getTitle();
                    // The stored value is read as a file path keyed by the update title. It counts
                    // as downloaded only if it is non-empty and the file still exists; otherwise
                    // info's resumable flag picks between two labels.
                    String packageName = PrefsHelper.getString(StringDecoder.decode(new byte[]{}, 14), app, "");
                    if (!TextUtils.isEmpty(packageName) && new File(packageName).exists()) {
                        info.setDownloaded(true);
                        leftBtn.setText(StringDecryptKt.decrypt2(new byte[]{}, 32));
                        // The tag passes the file path to the click listener.
                        leftBtn.setTag(packageName);
                        // Full progress marks the file as already present.
                        bar.setProgress(100);
                    } else if (info.isResumable()) {
                        info.setDownloaded(false);
                        leftBtn.setText(StringDecoder.decode(new byte[]{}, 111));
                    } else {
                        info.setDownloaded(false);
                        leftBtn.setText(StringDecoder.decode(new byte[]{}, 207));
                    }
                    leftBtn.setOnClickListener(new OpenPackageClickListener(this, leftBtn, tittle, bar, mode));
                    rightBtn.setText(StringDecoder.decode(new byte[]{}, 123));
                    rightBtn.setOnClickListener(new ExitOnClickListener(this, mode));
                    break;
                }
                case 2: {
                    String app = info.getTitle();
                    // Same check as mode 1, but under a different preference name; here the left
                    // listener also receives the dialog.
                    String packageName = PrefsHelper.getString(StringDecoder.decode(new byte[]{}, 82), app, "");
                    if (!TextUtils.isEmpty(packageName) && new File(packageName).exists()) {
                        bar.setProgress(100);
                        leftBtn.setText(StringDecoder.decode(new byte[]{}, 50));
                        info.setDownloaded(true);
                        leftBtn.setTag(packageName);
                    } else if (info.isResumable()) {
                        leftBtn.setText(StringDecryptKt.decrypt2(new byte[]{}, 51));
                        info.setDownloaded(false);
                    } else {
                        leftBtn.setText(StringDecryptKt.decrypt2(new byte[]{}, 178));
                        info.setDownloaded(false);
                    }
                    leftBtn.setOnClickListener(new InstallClickListener(this, dialog, leftBtn, bar, mode));
                    rightBtn.setText(StringDecoder.decode(new byte[]{}, 141));
                    rightBtn.setOnClickListener(new DismissOnClickListener(this, mode, dialog));
                    break;
                }
                default:
                    // Any other mode returns before the event and show, leaving the built dialog
                    // unshown and downloadDialog.dialog unchanged.
                    return;
            }
            final Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, 61), mode);
            // Reports the mode as a single parameter, which happens only for modes 1 and 2.
            EventReporter.reportEventParams(StringDecoder.decode(new byte[]{}, 132), map);

            dialog.show();
            // Stored so that code holding downloadDialog can reach the visible dialog.
            downloadDialog.dialog = dialog;
            // Attached after show; every dismissal raises the reserved flag.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    PromoHelper.getInstance().setReservedFlag(true);
                }
            });
        } else {
            // Hands this task to DeferredActionRunnable on the main thread after 2000 ms instead
            // of rendering now.
            MainThread.postDelayed(new DeferredActionRunnable(this), 2000L);
        }
    }
}
