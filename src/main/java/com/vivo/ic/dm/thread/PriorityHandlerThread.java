/*
 * A HandlerThread whose one-argument constructor takes its OS priority from the shared
 * PriorityThread.priorityBoost flag, while the two-argument constructor uses the given priority as
 * is.
 */
package com.vivo.ic.dm.thread;

import app.crypto.codec.strings.runtime.StringCipher;
import app.crypto.base64.StringDecoder;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityHandlerThread extends HandlerThread {

    private static final String TAG = null;
    public PriorityHandlerThread(String name) {
        super(name, shouldBoostPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * The name is used only in the log line; true selects THREAD_PRIORITY_BACKGROUND and false
     * selects THREAD_PRIORITY_DEFAULT.
     */
    private static boolean shouldBoostPriority(String name) {
        boolean priorityBoost = PriorityThread.priorityBoost;
        VLog.d(StringCipher.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 226) + priorityBoost + StringCipher.decode(new byte[]{}, 36) + name);
        return priorityBoost;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
