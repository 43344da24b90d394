/*
 * Buffers SDK calls until a client exists, then replays them in FIFO order on the UI thread. init
 * stores the client, schedules its initSdk on the UI thread and starts draining; enqueue adds a
 * call and also tries to drain. Draining posts one task at a time, and each task runs a single
 * queued invoker and then calls dispatchNext again, so calls run one after another rather than in
 * a batch.
 */
package com.vivo.unionsdk.m.b.invoke;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class SdkCallQueue {
    private ISdkClient sdkClient;
    /**
     * Capacity is 100; offer returns false and the call is dropped without error once the queue is
     * full.
     */
    private ArrayBlockingQueue<MethodInvoker> pendingCalls = new ArrayBlockingQueue(100);

    private void initSdkOnUiThread(final Context context, final String appId, final Map<String, String> params, final SdkInitCallback sdkInitCallback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(Base64CipherKt.decode(new byte[]{}, 0), Base64CipherKt.decode(new byte[]{}, 202));
                    SdkCallQueue.this.sdkClient.initSdk(context, appId, params, sdkInitCallback, initCallback);
                } catch (Throwable th) {
                    LOG.e(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 100));
                    SdkManager.getInstance().getProxyClient().onCrash(th);
                }
            }
        });
    }

    public void init(ISdkClient iSdkClient, Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        this.sdkClient = iSdkClient;
        // Scheduled before dispatchNext so that initSdk is requested ahead of any replayed call.
        initSdkOnUiThread(context, appId, params, sdkInitCallback, initCallback);
        dispatchNext();
    }

    public void enqueue(MethodInvoker methodInvoker) {
        this.pendingCalls.offer(methodInvoker);
        dispatchNext();
    }

    private void dispatchNext() {
        LOG.d(Base64CipherKt.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 194));
        // Until init sets sdkClient nothing is dispatched, so calls enqueued earlier simply wait
        // in the queue.
        if (!this.pendingCalls.isEmpty() && this.sdkClient != null) {
            LOG.d(Base64CipherKt.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 50));
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    // Rechecked because another posted task may have emptied the queue since this
                    // one was scheduled; the chain ends when dispatchNext finds the queue empty.
                    if (!SdkCallQueue.this.pendingCalls.isEmpty()) {
                        SdkCallQueue.this.pendingCalls.poll().invoke(SdkCallQueue.this.sdkClient);
                    }
                    SdkCallQueue.this.dispatchNext();
                }
            });
        }
    }
}
