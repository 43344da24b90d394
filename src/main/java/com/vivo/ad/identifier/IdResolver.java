/*
 * Decides whether to reuse the stored id or make a new one by comparing the seconds elapsed since
 * the stored time with two periods read from IdStore. With default periods of 28800 and 14400: at
 * 30000 s a new id is created and queried, at 20000 s the old id is kept and only its time is
 * refreshed, and at 5000 s it is returned untouched.
 */
package com.vivo.ad.identifier;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class IdResolver {

    /**
     * The class-wide lock keeps two callers from both finding the id stale and each creating one.
     */
    public static synchronized String resolveId(Context context, SharedPreferences prefs) {
        final IdStore store = IdStore.create(context, prefs);
        final long now = System.currentTimeMillis();
        final String id = store.getStoredId();
        final long storedTime = store.getStoredTime();
        // abs makes a stored time in the future count the same as one in the past, and the
        // division gives seconds.
        final long interval = Math.abs(now - storedTime) / 1000;
        // A null or empty id forces creation, whatever the elapsed time.
        final boolean queried = !TextUtils.isEmpty(id) && interval <= store.getRefreshPeriod();
        // 没请求过或需要更新，则需要提交请求
        String result;
        if (!queried) {
            result = IdRequester.createId(context, store, now);
            // Checking the flag first skips building the log string when logging is off.
            if (DebugLog.enabled) {
                String format = Base64CipherKt.decode(new byte[]{}, 3) + result +
                        StringDecoder.decode(new byte[]{}, 247) + storedTime + StringDecoder.decode(new byte[]{}, 58) + store.getRefreshPeriod();
                DebugLog.info(Base64CipherKt.decode(new byte[]{}, 185), format);
            }
        }
        // 超过有效期但仍在刷新周期内，只更新存储时间，不提交请求
        else if (interval > store.getValidityPeriod()) {
            result = id;
            store.saveStoredTime(now);
            if (DebugLog.enabled) {
                String format = Base64CipherKt.decode(new byte[]{}, 29) + id +
                        Base64CipherKt.decode(new byte[]{}, 84) + storedTime + Base64CipherKt.decode(new byte[]{}, 191) + store.getValidityPeriod();
                DebugLog.info(StringDecoder.decode(new byte[]{}, 200), format);
            }
        }
        // 不需要更新且数据未过期，则不需要提交请求
        else {
            result = id;
            if (DebugLog.enabled) {
                String format = Base64CipherKt.decode(new byte[]{}, 17) + id +
                        StringDecoder.decode(new byte[]{}, 56) + storedTime + Base64CipherKt.decode(new byte[]{}, 155) + store.getValidityPeriod();
                DebugLog.info(StringDecoder.decode(new byte[]{}, 214), format);
            }
        }
        return result;
    }

}
