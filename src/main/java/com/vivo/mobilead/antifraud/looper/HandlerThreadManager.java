/*
 * Keeps a lazily created singleton that maps integer types to Handlers. Types 1, 2, 4, 6 and 7
 * each get their own started HandlerThread, and type 3 uses the main looper. Callers get the
 * instance and post runnables by type, while a thread-id map lets code running on one of these
 * threads learn its own type. release stops the background loopers and drops the singleton, so a
 * later getInstance builds fresh threads.
 */
package com.vivo.mobilead.antifraud.looper;

import app.crypto.base64.StringDecoder;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class HandlerThreadManager {
    /**
     * These are non-final statics, and threadIds copies their values when the class initialises,
     * so changing them later does not change which threads are created.
     */
    private static int TYPE_ONE = 1;
    private static int TYPE_THREE = 3;
    private static int TYPE_FOUR = 4;
    private static int TYPE_SEVEN = 7;
    private static int TYPE_SIX = 6;
    private static int TYPE_TWO = 2;

    /**
     * Keyed by looper thread id so a thread can look up its own type; only the threads created
     * here and the main thread are present.
     */
    private Map<Long, Integer> threadIdMap = new HashMap();
    private SparseArray<Handler> handlers = new SparseArray<>();
    private static String tag = "";
    private static int[] threadIds = {TYPE_ONE, TYPE_TWO, TYPE_FOUR, TYPE_SIX, TYPE_SEVEN};

    private HandlerThreadManager() {
        // one background thread per type; the main looper serves TYPE_THREE
        for (int i : threadIds) {
            // Each thread name is a decoded prefix followed by its type; for example, type 4 gets
            // the prefix plus "4".
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 155) + i);
            // The thread must be started before getLooper is called, since getLooper returns null
            // for a thread that is not alive.
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            this.threadIdMap.put(Long.valueOf(handlerThread.getLooper().getThread().getId()), Integer.valueOf(i));
            this.handlers.put(i, handler);
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.threadIdMap.put(Long.valueOf(mainHandler.getLooper().getThread().getId()), Integer.valueOf(TYPE_THREE));
        this.handlers.put(TYPE_THREE, mainHandler);
    }

    private int getThreadType(long threadId) {
        // Unboxing throws NullPointerException for any thread id not registered here.
        return this.threadIdMap.get(Long.valueOf(threadId)).intValue();
    }

    public static synchronized void release() {
        if (instance != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> entry : instance.threadIdMap.entrySet()) {
                // The main looper is skipped because quitting it throws; only the background
                // loopers are cleared and stopped.
                if (entry.getKey().longValue() != mainHandler.getLooper().getThread().getId()) {
                    Handler threadHandler = instance.getHandler(entry.getValue().intValue());
                    threadHandler.removeCallbacksAndMessages(null);
                    // quitSafely, available from API 18, lets messages that are already due run
                    // before the looper stops; older versions fall back to quit, which drops every
                    // pending message.
                    if (Build.VERSION.SDK_INT >= 18) {
                        threadHandler.getLooper().quitSafely();
                    } else {
                        threadHandler.getLooper().quit();
                    }
                }
            }
            instance.threadIdMap.clear();
            instance.handlers.clear();
            // Clearing the reference lets the next getInstance create new threads; Handlers that
            // callers still hold keep pointing at quit loopers.
            instance = null;
        }
    }

    private static HandlerThreadManager instance = null;

    /**
     * Locking on the class object matches the static synchronized release, so creation and release
     * never overlap.
     */
    public static HandlerThreadManager getInstance() {
        // 单例模式，加锁后如果为空则创建new实例
        synchronized (HandlerThreadManager.class) {
            if (instance == null) {
                synchronized (HandlerThreadManager.class) {
                    if (instance == null) {
                        instance = new HandlerThreadManager();
                    }
                }
            }
            return instance;
        }
    }

    public final int getCurrentThreadType() {
        // Throws NullPointerException when called from a thread that is not one of those
        // registered in the constructor.
        return this.threadIdMap.get(Long.valueOf(Thread.currentThread().getId())).intValue();
    }

    public final Handler getHandler(int type) {
        return this.handlers.get(type);
    }

    public final void post(Runnable action, int type) {
        postRunnable(action, type, false, 0L, false);
    }

    public final void postDelayed(Runnable action, int type, long delay, boolean removeBeforePost) {
        postRunnable(action, type, false, delay, removeBeforePost);
    }

    /**
     * Returns without posting when no handler exists for the type, for example type 5 or an
     * instance whose maps release has cleared. With removeBeforePost, pending posts of the same
     * runnable are cancelled first, so a repeated call replaces earlier posts instead of stacking
     * them. When postAtFrontOfQueue is true, the delay is ignored.
     */
    public final void postRunnable(Runnable runnable, int type, boolean postAtFrontOfQueue, long delay, boolean removeBeforePost) {
        Handler threadHandler = getHandler(type);
        if (threadHandler == null) {
            return;
        }
        if (removeBeforePost) {
            threadHandler.removeCallbacks(runnable);
        }
        if (postAtFrontOfQueue) {
            threadHandler.postAtFrontOfQueue(runnable);
        } else {
            threadHandler.postDelayed(runnable, delay);
        }
    }
}
