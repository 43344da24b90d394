package com.vivo.mobilead.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports request failures and retries the reports that could not go out while the network was
 * down: when it is back, the waiting retries are taken off their timers and run at once.
 */
public class AdRequestManager {
    private static final String TAG = "AdRequestManager";
    private static final long RETRY_DELAY = 60_000L;
    private static final AdRequestManager INSTANCE = new AdRequestManager();
    private final List<Runnable> pending = new ArrayList<>();

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the value of a query parameter of the url, or adds the parameter if missing. */
    public static String replaceParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean replaced = false;
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                builder.appendQueryParameter(name, value);
                replaced = true;
            } else {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        if (!replaced) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }

    public void reportException(final Throwable e, boolean retry, final String appId, final String posId,
                                final String sourceId) {
        Runnable report = new Runnable() {
            @Override
            public void run() {
                LogUtil.error(TAG, "appId=" + appId + " posId=" + posId + " sourceId=" + sourceId, e);
                synchronized (pending) {
                    pending.remove(this);
                }
            }
        };
        if (retry) {
            synchronized (pending) {
                pending.add(report);
            }
            ThreadUtils.executeDelayed(report, RETRY_DELAY);
        } else {
            ThreadUtils.execute(report);
        }
    }

    /** Takes the waiting retries off their timers. */
    public void cancelAll() {
        synchronized (pending) {
            for (Runnable report : pending) {
                ThreadUtils.removeCallbacks(report);
            }
        }
    }

    /** Runs the waiting retries now. */
    public void reload() {
        List<Runnable> reports;
        synchronized (pending) {
            reports = new ArrayList<>(pending);
        }
        for (Runnable report : reports) {
            ThreadUtils.execute(report);
        }
    }
}
