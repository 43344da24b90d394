package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.deviceid.DeviceIdProvider;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.lifecycle.ActivityTracker;

/**
 * Holds the application context of the ad SDK once the app has handed it over with init, which
 * also starts tracking the app's activities, the page cache and the downloader.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private volatile Context context;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == this.context) {
            return;
        }
        this.context = app;
        DeviceIdProvider.getInstance().setContext(app);
        if (app instanceof Application) {
            ActivityTracker.getInstance().register((Application) app);
        }
        PageCache.getInstance().initCaches(app);
        DownloadUtils.initDownloader(app);
    }

    public Context getContext() {
        return context;
    }

    /** The package of the app that hosts the SDK. */
    public String getHost() {
        return context == null ? "" : context.getPackageName();
    }

    /** Whether the device's OAID can be read: 1 yes, 0 switched off, 2 unknown, -1 not asked. */
    public int getOaidStatus() {
        return DeviceIdProvider.getInstance().getState();
    }
}
