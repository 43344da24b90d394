/*
 * Shared executors, created when the class loads, each giving its threads a fixed name.
 */
package app.image.decode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

public class ThreadPools {

    /**
     * Creates threads on demand and reuses idle ones, with no upper limit on how many run at once.
     */
    public static final ExecutorService cachedPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, StringDecoder.decode(new byte[]{}, 54));
        }
    });
    /**
     * Same instance as cachedPool, so work sent to either shares one set of threads.
     */
    public static final ExecutorService primaryPool = cachedPool;

    public static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 80));
        }
    });
    /**
     * Separate from singleThreadPool: each runs its tasks one at a time in submission order, on
     * its own thread.
     */
    public static final ExecutorService callbackPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, StringDecoder.decode(new byte[]{}, 229));
        }
    });
    /**
     * Delayed and periodic tasks share one thread, so a slow task delays the rest.
     */
    public static final ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 56));
        }
    });
}
