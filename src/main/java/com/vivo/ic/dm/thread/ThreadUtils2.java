/*
 * A single shared background thread, started when the class loads, with static helpers that post,
 * replace or cancel Runnables on it.
 */
package com.vivo.ic.dm.thread;

import app.crypto.codec.strings.runtime.StringCipher;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

public class ThreadUtils2 {

    private static HandlerThread thread = new PriorityHandlerThread(StringCipher.decode(new byte[]{}, 62));
    private static Handler handler;


    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }


    //Lambda表达式
    public interface ResultCallback {
        void accept(Object bitmap);
    }


    public static void postMessage(int what, Runnable command) {
        // Any pending message with the same what is removed first, so only the newest command for
        // that what waits.
        handler.removeMessages(what);
        Message message = Message.obtain(handler, command);//Message.obtain(handler, command)快捷操作
        message.what = what;
        message.sendToTarget();//发送到队列
    }

    public static void post(Runnable command) {
        postDelayedWithPriority(command, 0, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable command, int priority) {
        postDelayedWithPriority(command, 0, priority);
    }

    public static void postDelayedWithPriority(Runnable command, long delay, int priority) {
        // The priority is thread-wide, so the last caller's value applies to all queued work; a
        // call made on the thread itself runs the command at once and ignores the delay.
        thread.setPriority(priority);
        if (thread.getThreadId() == Process.myTid()) {
            command.run();
        } else {
            handler.postDelayed(command, delay);
        }
    }

    public static void cancel(Runnable command) {
        // This only removes commands still queued; it does not affect one already running or one
        // run inline.
        handler.removeCallbacks(command);
    }

}
