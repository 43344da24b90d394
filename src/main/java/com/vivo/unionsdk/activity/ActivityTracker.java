/*
 * Keeps one process-wide integer state and a list of listeners, and notifies each listener on the
 * calling thread whenever setState changes the value. A newly added listener instead gets a replay
 * on the UI thread: a fixed chain of states that leads up to the current one. initialize registers
 * the foreground cache for lifecycle callbacks and seeds it with stored activities. That cache
 * then adds itself as a listener, and it is the main caller of setState.
 */
package com.vivo.unionsdk.activity;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.cache.ForegroundActivityCache;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {

    /**
     * Starts at 1. While the state is 1, ForegroundActivityCache still records lifecycle events
     * but makes no setState calls.
     */
    private int state = 1;

    private List<ActivityListener> listeners = new ArrayList<>();
    private ForegroundActivityCache activityCache = new ForegroundActivityCache();

    private ActivityTracker() {

    }


    /**
     * 获取实例
     */
    public static ActivityTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 获取当前状态
     */
    public int getState() {
        return state;
    }

    /**
     * 移除监听
     *
     * @param listener 监听
     */
    public void removeListener(ActivityListener listener) {
        listeners.remove(listener);
    }

    /**
     * 转发状态变化
     *
     * @param listener 监听
     */
    private void dispatchToListener(final ActivityListener listener) {
        // Captured before posting, so the replay reflects the state when addListener ran, not when
        // the UI thread gets to the task.
        final int currentState = state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // The replay always starts with 1 and adds the steps in between. For example, 5
                // replays as 1,2,3 and 4 replays as 1,2,3,4, while 7 or any other unlisted value
                // replays only 1.
                listener.onStateChanged(1);
                if (currentState == 2 || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3 || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    /**
     * 初始化
     *
     * @param context    上下文
     * @param activities 已存入的activity
     */
    public void initialize(Context context, SparseArray<com.vivo.unionsdk.open.shared.ActivityInfo> activities) {
        activityCache.register(context);
        activityCache.restoreActivities(activities);
    }

    /**
     * 获取当前activity
     *
     * @return activity
     */
    public Activity getCurrentActivity() {
        return activityCache.getForegroundActivity();
    }

    /**
     * 添加监听
     *
     * @param listener 监听
     */
    public void addListener(ActivityListener listener) {
        // Duplicates are not stored, but the replay runs on every call, so adding a listener twice
        // replays twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        dispatchToListener(listener);
    }

    /**
     * 设置状态
     *
     * @param newState 新状态
     */
    public void setState(int newState) {
        // An unchanged value is only logged, so listeners never receive the same state twice in a
        // row.
        if (state == newState) {
            LOG.d(StringDecoder.decode(new byte[]{}, 50), Base64CipherKt.decode(new byte[]{}, 141) + newState);
            return;
        }
        state = newState;
        LOG.d(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 188) + newState);
        // Iterating a copy lets a listener remove itself during the loop, as
        // ForegroundActivityCache does, without a ConcurrentModificationException.
        List<ActivityListener> tempListeners = new ArrayList<>(listeners);
        for (ActivityListener listener : tempListeners) {
            listener.onStateChanged(newState);
        }
    }

    public static class SingletonHolder {
        /**
         * Holder-class initialisation creates the instance on the first getInstance call, and the
         * JVM makes class initialisation thread-safe.
         */
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }
}
