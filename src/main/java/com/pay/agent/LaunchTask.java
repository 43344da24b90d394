/*
 * A Runnable holding one app id for its native run. The PayAgent constructor argument is accepted
 * but not stored, so the task keeps no reference to it.
 */
package com.pay.agent;

import android.support.util._0OBvqiqv;

public class LaunchTask implements Runnable {

    public final String appId;

    static {
        _0OBvqiqv.classes2Init0(504);
    }

    public LaunchTask(PayAgent payAgent, String appId) {
        this.appId = appId;
    }

    @Override
    public native void run();
    
}
