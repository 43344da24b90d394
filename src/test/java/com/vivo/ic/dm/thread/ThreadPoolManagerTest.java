/*
 * Checks ThreadPoolManager's two ways of running work: post with a name runs tasks one after
 * another on a thread of that name, and execute runs a task on the pool. The second test holds the
 * manager's monitor while the named thread's idle timeout passes, so the worker blocks on that
 * lock, then posts one more task in that window and checks it still runs. Each test removes its
 * named handler at the end.
 */
package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolManagerTest {
    @Test
    public void namedThreadsRunTheirTasksInOrderAndThePoolRunsAtOnce() throws Exception {
        ThreadPoolManager pool = ThreadPoolManager.getInstance();
        StringBuilder order = new StringBuilder();
        AtomicReference<String> thread = new AtomicReference<>();
        // Counts both posted tasks; the 5 second await fails the test instead of hanging.
        CountDownLatch done = new CountDownLatch(2);
        pool.post(() -> {
            order.append('a');
            thread.set(Thread.currentThread().getName());
            done.countDown();
        }, "dl-worker");
        pool.post(() -> {
            order.append('b');
            done.countDown();
        }, "dl-worker");
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Both appends run on the one named thread in posting order, so the result is ab, never
        // ba.
        assertEquals("ab", order.toString());
        assertEquals("dl-worker", thread.get());

        CountDownLatch ran = new CountDownLatch(1);
        pool.execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        pool.removeHandler("dl-worker");
    }

    /**
     * Polls every 5 ms until the thread is in one of states or 5 seconds pass; on timeout it
     * returns quietly and the later assertions fail.
     */
    private static void awaitState(Thread thread, Thread.State... states) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!Arrays.asList(states).contains(thread.getState()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
    }

    @Test
    public void aTaskPostedWhileTheIdleQuitRunsIsNotDropped() throws Exception {
        ThreadPoolManager pool = ThreadPoolManager.getInstance();
        AtomicReference<Thread> worker = new AtomicReference<>();
        // The first task captures the worker thread so its state can be watched.
        pool.post(() -> worker.set(Thread.currentThread()), "dl-idle");
        CountDownLatch started = new CountDownLatch(1);
        pool.post(started::countDown, "dl-idle");
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // Waits until the worker is parked with nothing to do.
        awaitState(worker.get(), Thread.State.WAITING, Thread.State.TIMED_WAITING);

        CountDownLatch ran = new CountDownLatch(1);
        synchronized (pool) {
            // the idle timeout passes; the worker's quit now waits for the pool
            ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
            // BLOCKED shows the worker is waiting for this monitor, so the post below lands
            // between the timeout and the quit.
            awaitState(worker.get(), Thread.State.BLOCKED);
            pool.post(ran::countDown, "dl-idle");
        }
        // The task posted in that window must still run within 5 seconds.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        pool.removeHandler("dl-idle");
    }
}
