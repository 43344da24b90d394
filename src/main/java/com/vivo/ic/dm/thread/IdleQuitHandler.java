/*
 * Runs messages on a named looper thread and shuts that thread down after ten idle seconds. Each
 * send through sendMessageAtTime records the latest due time of real work and drops any pending
 * quit message. After each dispatch, scheduleQuitIfIdle arms a fresh quit message if no later work
 * is due. handleMessage judges the quit message under the ThreadPoolManager singleton's lock,
 * which its posting methods also hold, so work posted near the deadline cancels the shutdown
 * instead of being lost.
 */
package com.vivo.ic.dm.thread;

import app.crypto.codec.strings.runtime.StringCipher;
import app.crypto.base64.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

// 自定义Handler，支持闲置自动退出
public class IdleQuitHandler extends Handler {

    private static final String TAG = null;
    private final static boolean DEBUG = true;
    private static final int IDLE_TIMEOUT_MS = 10000; // 闲置超时时间（毫秒）
    private static final int QUIT_MESSAGE = -27; // 自定义停止消息的 what 值

    private boolean quitting = false; // 是否标记为停止
    /**
     * Posting threads write this and the looper thread reads it, hence volatile; -1 makes the
     * first idle check come out non-negative.
     */
    private volatile long scheduledTime = -1; // 最后一条消息的调度时间
    private final String threadName;


    public IdleQuitHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(StringCipher.decode(new byte[]{}, 183));
    }

    // 每处理完一条消息后，检查是否需要开启停止倒计时
    @Override
    public void dispatchMessage(Message msg) {
        log(StringCipher.decode(new byte[]{}, 154) + msg.what);

        super.dispatchMessage(msg); // 执行原有消息处理逻辑
        // This runs after every message, including posted Runnables, which skip handleMessage, so
        // any finished task restarts the idle timer.
        scheduleQuitIfIdle();
    }
    @Override
    public void handleMessage(Message msg) {
        log(StringCipher.decode(new byte[]{}, 14) + msg.what);

        if (msg.what == QUIT_MESSAGE) {
            // 闲置超时，标记为停止并清理消息队列；与投递同锁，到期后又投递了消息则不退出
            synchronized (ThreadPoolManager.getInstance()) {
                // A quit armed at uptime 1000 is due at 11000, so a task posted with a due time of
                // 11000 or later means the thread has work again and stays.
                if (scheduledTime >= msg.getWhen()) {
                    return;
                }
                ThreadPoolManager.getInstance().removeHandler(threadName);
            }
            removeMessages(QUIT_MESSAGE); // 清除其他延迟消息
            // Once set, dispatchMessage no longer arms another timer on a looper that has been
            // told to quit.
            quitting = true; // 标记为停止状态
        } else {
            // 调用原有消息处理逻辑
            super.handleMessage(msg);

        }
    }
    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecoder.decode(new byte[]{}, 139) + msg.what);

        // Quit messages are left out so that arming the timer does not count as new work.
        if (msg.what != QUIT_MESSAGE && scheduledTime < uptimeMillis) {
            // 更新最后调度时间
            scheduledTime = uptimeMillis;
            // 移除旧的停止检查消息
            removeMessages(QUIT_MESSAGE);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    // 检查是否需要开启停止倒计时
    private void scheduleQuitIfIdle() {
        if (quitting) {
            return;
        }
        // This is non-negative once the latest task is due: scheduledTime 5000 at uptime 5200
        // gives 200 and arms a quit for 15200, while a task delayed to 8000 gives -2800 and the
        // check waits for that task's own dispatch.
        long nextCheckTime = SystemClock.uptimeMillis() - scheduledTime;
        log(StringDecoder.decode(new byte[]{}, 163) + nextCheckTime + StringDecoder.decode(new byte[]{}, 192));
        if (nextCheckTime >= 0) {
            removeMessages(QUIT_MESSAGE);
            sendEmptyMessageDelayed(QUIT_MESSAGE, IDLE_TIMEOUT_MS);
        }
    }
    private void log(String msg) {
        if (DEBUG) {
            msg = threadName + StringDecoder.decode(new byte[]{}, 104) + msg;
            VLog.d(StringDecoder.decode(new byte[]{}, 132), msg);
        }
    }
}
