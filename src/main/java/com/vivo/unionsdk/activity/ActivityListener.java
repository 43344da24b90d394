package com.vivo.unionsdk.activity;

/**
 * {@link ActivityTracker} 状态变化的监听。
 */
public interface ActivityListener {
    void onStateChanged(int state);
}
