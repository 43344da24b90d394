/*
 * Creates a random identifier, stores it with the current time, and hands a one-off background
 * task that passes it to a content provider through ContentResolver.call. The provider's reply is
 * a JSON string in the returned Bundle. Its expiry and update values go to
 * IdStore.saveServerTimes, and its other fields are only logged. Every failure is caught and
 * logged, so createId returns its new id whatever the provider answers.
 */
package com.vivo.ad.identifier;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class IdRequester {

    /**
     * Created on first use, with a core size of 0, at most one thread and an unbounded queue, so
     * queued requests run one at a time and the worker thread ends after 3 seconds idle.
     */
    private static ExecutorService executor;

    /**
     * Runs on the executor thread and blocks there until the provider call returns.
     */
    public static void query(final Context context, final String id, final IdStore store) {
        queryProvider(context, id, store);
    }

    /**
     * 通过 Provider 协议请求标识
     */
    private static void queryProvider(Context context, String id, IdStore store) {
        boolean succeed = true;
        String idv = null;
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 135));
            Bundle extra = new Bundle();
            extra.putString(StringDecoder.decode(new byte[]{}, 204), id);
            Bundle bundle = context.getContentResolver().call(
                    uri, StringDecoder.decode(new byte[]{}, 210), null, extra);
            if (bundle != null) {
                // A null bundle leaves idv null, which is treated as failure below.
                idv = bundle.getString(Base64CipherKt.decode(new byte[]{}, 142));
                DebugLog.info(Base64CipherKt.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 141) + idv);
            }
        } catch (Exception ex) {
            succeed = false;
            DebugLog.error(StringDecoder.decode(new byte[]{}, 138), Base64CipherKt.decode(new byte[]{}, 214), ex);
        }
        if (succeed) {
            // 无返回内容时视为失败
            if (TextUtils.isEmpty(idv)) {
                succeed = false;
            } else {
                try {
                    JSONObject json = new JSONObject(idv);
                    int ver = json.optInt(StringDecoder.decode(new byte[]{}, 178));
                    String imei = json.optString(StringDecoder.decode(new byte[]{}, 86));
                    // A missing field becomes -1, which saveServerTimes skips. For example, a
                    // reply with only an expiry of 3600 gives expire=3600 and update=-1, so only
                    // the expiry entry is written.
                    long expire = json.optLong(Base64CipherKt.decode(new byte[]{}, 93), -1L);
                    long update = json.optLong(Base64CipherKt.decode(new byte[]{}, 169), -1L);
                    store.saveServerTimes(expire, update);
                    DebugLog.info(Base64CipherKt.decode(new byte[]{}, 121),
                            Base64CipherKt.decode(new byte[]{}, 109) + ver + StringDecoder.decode(new byte[]{}, 152) +
                                    imei + StringDecoder.decode(new byte[]{}, 200) + expire + Base64CipherKt.decode(new byte[]{}, 41) + update);
                } catch (JSONException ex) {
                    DebugLog.error(Base64CipherKt.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 122), ex);
                } catch (Exception ex) {
                    DebugLog.error(StringDecoder.decode(new byte[]{}, 138), Base64CipherKt.decode(new byte[]{}, 214), ex);
                }
            }
        }
        if (!succeed) {
            DebugLog.info(Base64CipherKt.decode(new byte[]{}, 50), Base64CipherKt.decode(new byte[]{}, 61));
        }
    }

    public static String createId(final Context context, final IdStore store, long now) {
        // 生成一个新Id，并提交一次性的后台请求任务
        final String id = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the task is queued, so the next resolveId sees the new id and time even if
        // the provider query fails or has not run yet.
        store.saveId(id, now);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                query(context, id, store);
            }
        });
        // Returned at once, without waiting for the queued query.
        return id;
    }
}
