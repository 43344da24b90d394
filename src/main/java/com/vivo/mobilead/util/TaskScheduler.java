package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds an ad's exposure report until the ad has stood on screen for its delay. A click on the ad
 * reports it at once (the ad was seen), closing the ad drops it. Reports are keyed by the ad's show
 * time, which the reward views also keep on themselves under {@link #SHOW_TIME_TAG}.
 */
public class TaskScheduler {

    /** The view tag under which a reward view keeps its show time. */
    public static final int SHOW_TIME_TAG = 538120228;

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> pending = new ConcurrentHashMap<>();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /** Runs the task after the delay (ms), unless the key is cancelled or clicked first. */
    public void schedule(final long key, final Runnable task, long delayMs, AdItem adItem) {
        Runnable once = new Runnable() {
            @Override
            public void run() {
                if (pending.remove(key) != null) {
                    task.run();
                }
            }
        };
        pending.put(key, once);
        handler.postDelayed(once, Math.max(0L, delayMs));
    }

    /** {@link #schedule} for the view's show time and the material's exposure delay. */
    public void scheduleExpose(View view, AdMaterial material, Runnable task, AdItem adItem) {
        Object key = view.getTag(SHOW_TIME_TAG);
        schedule(key instanceof Long ? (Long) key : 0L, task, material == null ? 0L : material.getExposeDelay(), adItem);
    }

    /** The ad was clicked: its waiting report runs now. */
    public void notifyClicked(long key) {
        Runnable task = pending.get(key);
        if (task != null) {
            handler.removeCallbacks(task);
            task.run();
        }
    }

    /** The ad was closed before its delay: no report. */
    public void cancel(long key) {
        Runnable task = pending.remove(key);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }
}
