/*
 * Runnable that holds an SDK, a string key and a SocialApi agent in final public fields set once
 * by the constructor; run is native.
 */
package com.torletor.sdk;

import android.support.util._0OBvqiqv;

import com.torletor.api.SocialApi;

public class AgentTask implements Runnable {

    public final SocialSdk sdk;
    public final String key;
    public final SocialApi agent;

    static {
        _0OBvqiqv.classes2Init0(230);
    }

    public AgentTask(SocialSdk sdk, String key, SocialApi agent) {
        this.sdk = sdk;
        this.key = key;
        this.agent = agent;
    }

    @Override
    public native void run();
}
