/*
 * A Thread whose constructors pass straight through to Thread and whose run method may move the
 * thread to background OS priority before running its target, depending on the static
 * priorityBoost flag.
 */
package com.vivo.ic.dm.thread;

import app.crypto.codec.strings.runtime.StringCipher;
import app.crypto.base64.StringDecoder;

import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityThread extends Thread {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 175);

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    /**
     * Each thread reads this when it begins running, so a change affects only threads started
     * later; PriorityHandlerThread reads it at construction instead.
     */
    public static boolean priorityBoost = false;

    @Override
    public void run() {
        if(priorityBoost) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(StringCipher.decode(new byte[]{}, 243), StringCipher.decode(new byte[]{}, 143) + e.getMessage());
            }
        }
        super.run();
    }

}
