/*
 * Tracks the last call time per method name to block repeats within one second.
 */
package com.vivo.unionsdk.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 拦截短时间内对同一方法的重复调用。
 */
public final class DoubleCallInterceptor {
    static final long INTERVAL_MILLIS = 1000;
    private static final Map<String, Long> LAST_CALLS = new HashMap<>();

    private DoubleCallInterceptor() {
    }

    /** 同一方法距上次调用不足一秒时返回 true（应拦下）。 */
    public static synchronized boolean intercept(String method) {
        long now = SystemClock.elapsedRealtime();
        // The time is stored even for a blocked call, so calls at 0, 600 and 1200 ms block both
        // later ones.
        Long last = LAST_CALLS.put(method, now);
        return last != null && now - last < INTERVAL_MILLIS;
    }
}
