/*
 * Shows one download-progress notification, with id 11, on behalf of whichever download claims it
 * first. init must run first to store the context and the notification manager; until then
 * showProgress does nothing. showProgress creates the channel (Android O and later) and the
 * builder the first time it runs and reuses them afterwards, reloading the large icon only when a
 * new icon URL arrives. cancel removes the notification and clears the owner key so that another
 * download can take it over.
 */
package com.vivo.mobilead.download;

import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.OOoO0o;
import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.o0ooO0o0_2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.util.BitmapLoader;
import com.xd.jjgtb.vivo.R;

public class DownloadNotifier {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile DownloadNotifier instance;
    private Context context;
    private NotificationManager notificationManager;
    private NotificationChannel channel;
    private Notification.Builder builder;
    private Bitmap largeIcon;
    private String lastUrl;
    /**
     * Key of the download that is shown now; an empty value means no owner, so the next caller of
     * showProgress claims the notification.
     */
    private String ownerKey="";

    private DownloadNotifier() {

    }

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

    public void init(Context context) {
        // DownloadUtils.initDownloader calls this; without it, showProgress returns at its first
        // check.
        notificationManager = (NotificationManager) context.getSystemService(o0ooO0o0_2.OOoO0o(new byte[]{}, 75));
        this.context = context;
    }

    public void showProgress(float progress, String iconUrl,String contentKey) {
        if (notificationManager == null || context == null) {
            return;
        }
        // only the download that currently owns the notification may update it
        if(!TextUtils.isEmpty(ownerKey)&&!ownerKey.equals(contentKey)){
            return;
        }
        // Once set, calls with any other contentKey are ignored until cancel resets the key.
        ownerKey = contentKey;

        // Built once per process and reused, because the null check skips this block after the
        // first call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel == null) {
            channel = new NotificationChannel(OOoO0o.OOoO0o(new byte[]{}, 82), o0ooO0o0_2.OOoO0o(new byte[]{}, 194), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(OOoO0o.OOoO0o(new byte[]{}, 107));
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context,OOoO0o.OOoO0o(new byte[]{}, 216));
            }else{
                builder = new Notification.Builder(context);
            }
            builder.setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }
        // A new, non-empty URL replaces the bitmap from PageCache; an empty or repeated URL keeps
        // the current bitmap.
        if (!TextUtils.isEmpty(iconUrl)&&!iconUrl.equals(lastUrl)) {
            lastUrl = iconUrl;
            largeIcon = PageCache.getInstance().getBitmap(lastUrl);
        }
        // When no bitmap is held, PageCache is tried again, then a bundled image decoded by
        // BitmapLoader; the builder's large icon is set only on this path.
        if (largeIcon == null) {
            largeIcon =PageCache.getInstance().getBitmap(lastUrl);
            if (largeIcon == null) {
                largeIcon = BitmapLoader.decodeBitmap(context,o0ooO0o0_2.OOoO0o(new byte[]{}, 172));
            }
            builder.setLargeIcon(largeIcon);
        }
        if (builder != null && notificationManager != null) {
            // Progress is cut to an int for both the title and the bar, whose maximum is 100; for
            // example, 42.7 is shown as 42.
            builder.setContentTitle(OOoO0o.OOoO0o(new byte[]{}, 50)+(int) progress+OOoO0o.OOoO0o(new byte[]{}, 77));
            builder.setProgress(100, (int) progress, false);
            // The fixed id makes each call replace the same notification; cancel removes it with
            // the same id.
            notificationManager.notify(11, builder.build());
        }

    }

    public void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        // Clearing the owner lets the next download's showProgress claim the notification.
        ownerKey="";
    }

}
