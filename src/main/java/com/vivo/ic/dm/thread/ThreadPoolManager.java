/*
 * A process-wide singleton offering two ways to run work: a thread pool for one-off tasks, and
 * named serial threads. Each named thread is driven by an IdleQuitHandler created on first use and
 * removed when it goes idle. The posting methods and removeHandler are synchronized on the
 * instance, and IdleQuitHandler takes the same lock before quitting. A lookup and the post that
 * follows therefore cannot interleave with a thread's removal, and a name posted to after removal
 * gets a new thread.
 */
package com.vivo.ic.dm.thread;

import app.crypto.codec.strings.runtime.StringCipher;
import app.crypto.base64.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    private static final String TAG = StringCipher.decode(new byte[]{}, 210);
    // 默认线程池配置
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_THREADS = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            // Pool threads are PriorityThreads, so priorityBoost applies to them; the name counter
            // starts at 1 and never resets.
            return new PriorityThread(r, StringDecoder.decode(new byte[]{}, 44) + counter.getAndIncrement());
        }
    };

    // 单例实例
    private static ThreadPoolManager instance;

    private final ExecutorService executor;
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<>();


    // 线程模式：单线程/多线程
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;

    /**
     * With a SynchronousQueue no task waits: each goes to an idle thread or to a newly started
     * one, bounded only by MAX_THREADS.
     */
    private ThreadPoolManager() {
        // 使用 SynchronousQueue 避免任务排队
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_THREADS, // 无界线程数量
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                threadFactory);
        // Core threads also expire after KEEP_ALIVE_SECONDS idle, so an unused pool shrinks to
        // zero threads.
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }


    // 同步获取或创建Handler
    private synchronized Handler getOrCreateHandler(String threadName) {
        IdleQuitHandler handler = handlers.get(threadName);
        if (handler == null) {
            VLog.d(StringCipher.decode(new byte[]{}, 112), StringCipher.decode(new byte[]{}, 11) + threadName);
            // 创建新的 HandlerThread 并绑定到 Handler
            HandlerThread thread = new PriorityHandlerThread(threadName);
            thread.start();
            // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
            // handler is ready before it is stored and returned.
            handler = new IdleQuitHandler(threadName, thread.getLooper());
            handlers.put(threadName, handler);
        }
        return handler;
    }

    /**
     * Quitting the looper drops any messages still queued on it; a later post under the same name
     * creates a fresh thread.
     */
    public synchronized void removeHandler(String threadName) {
        VLog.d(StringCipher.decode(new byte[]{}, 8), StringCipher.decode(new byte[]{}, 233) + threadName);
        Handler handler = handlers.remove(threadName);
        if (handler != null) {
            // 终止 Handler
            if (handler.getLooper() != null) {
                handler.getLooper().quit();
            }
        }
    }

    public synchronized void post(Runnable task, String threadName) {
        getOrCreateHandler(threadName).post(task);
    }

    public synchronized void postDelayed(Runnable task, String threadName, long delayMillis) {
        getOrCreateHandler(threadName).postDelayed(task, delayMillis);
    }

    public synchronized void postMessage(Runnable task, String threadName, int what) {
        Handler handler = getOrCreateHandler(threadName);
        // Removing earlier messages with this what keeps at most one pending task per what on that
        // thread; Message.obtain with a Runnable makes the handler run the task instead of
        // handleMessage.
        handler.removeMessages(what);

        Message message = Message.obtain(handler, task);
        message.what = what;
        message.sendToTarget();
    }

    /**
     * Follows the same replacement rule as postMessage, with the new task due after delayMillis.
     */
    public synchronized void postMessageDelayed(Runnable task, String threadName, int what, long delayMillis) {
        Handler handler = getOrCreateHandler(threadName);
        handler.removeMessages(what);

        Message message = Message.obtain(handler, task);
        message.what = what;
        handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Runs on the pool without touching the named threads or the instance lock.
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
