/*
 * Shows one download-progress notification under the fixed id 11. Only one tag owns it at a time,
 * so concurrent downloads do not overwrite each other. bindContext must be called first; until
 * then showProgress returns silently. The channel (API 26 and up) and the builder are created
 * lazily and reused, and the large icon is cached per URL. cancelNotification removes the
 * notification and frees ownership for the next tag.
 */
package com.vivo.mobilead.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.util.DrawableLoader;
import com.zm.hcddj.vivo.R;

import ad.util.text.StringDecoder;

/**
 * 进度显示通知栏，使用前调用bindContext初始化
 */

public class DownloadNotifier {

    @SuppressLint("StaticFieldLeak")
    private volatile static DownloadNotifier instance = null;

    private DownloadNotifier() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    @SuppressLint("StaticFieldLeak")
    private Context context;
    private Notification.Builder notificationBuilder;
    private Bitmap largeIcon;
    private String iconUrl;
    private NotificationManager notificationManager;
    private String ownerTag = "";
    @SuppressLint("NewApi")
    private NotificationChannel notificationChannel;

    /**
     * Both fields are set here, and showProgress needs both before it does anything.
     */
    public void bindContext(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 128));
        this.context = context;
    }

    @SuppressLint("NewApi")
    public void showProgress(float progress, String imageUrl, String tag) {
        if (notificationManager == null || context == null) {
            return;
        }
        //多个广告同时下载时，通知只能有一个
        if (!TextUtils.isEmpty(ownerTag) && !ownerTag.equals(tag)) {
            return;
        } else {
            // A tag claims ownership whenever ownerTag is empty. A null tag leaves it empty, so
            // the next caller can claim it.
            ownerTag = tag;
        }

        //Android 8.0 通知
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel is created once per instance with default importance and no lights,
            // vibration or sound.
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(StringDecoder.decode(new byte[]{}, 253), ad.util.text.StringDecryptKt.decrypt2(new byte[]{}, 64), NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(ad.util.text.StringDecryptKt.decrypt2(new byte[]{}, 69));
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                // muted on creation
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        if (notificationBuilder == null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notificationBuilder = new Notification.Builder(context, StringDecoder.decode(new byte[]{}, 211));
            } else {
                notificationBuilder = new Notification.Builder(context);
            }
            // The notification is neither ongoing nor auto-cancelled, so the user can swipe it
            // away.
            notificationBuilder.setAutoCancel(false).setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }


        // The bitmap is reloaded only when a new non-empty URL arrives.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.equals(iconUrl)) {
            iconUrl = imageUrl;
            largeIcon = DiskCache.getInstance().getBitmap(iconUrl);
        }
        // If no bitmap is cached, it retries the disk cache for the current URL and then falls
        // back to a bundled drawable.
        if (largeIcon == null) {
            largeIcon = DiskCache.getInstance().getBitmap(iconUrl);
            if (largeIcon == null) {
                largeIcon = DrawableLoader.loadBitmap(context, ad.util.text.StringDecryptKt.decrypt2(new byte[]{}, 43));
            }
        }
        notificationBuilder.setLargeIcon(largeIcon);
        if (notificationBuilder != null && notificationManager != null) {
            // Progress is truncated by the int cast, so 42.9 shows as 42 against a maximum of 100.
            notificationBuilder.setContentTitle(StringDecoder.decode(new byte[]{}, 120) + (int) progress + StringDecoder.decode(new byte[]{}, 91));
            notificationBuilder.setProgress(100, (int) progress, false);
            // Reusing id 11 replaces the previous notification instead of stacking a new one.
            notificationManager.notify(11, notificationBuilder.build());

        }
    }

    /**
     * Uses the same id 11 as showProgress and clears ownerTag even when the manager is unbound.
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        ownerTag = "";
    }
}
