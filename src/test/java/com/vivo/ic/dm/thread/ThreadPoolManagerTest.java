package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolManagerTest {
    @Test
    public void namedThreadsRunTheirTasksInOrderAndThePoolRunsAtOnce() throws Exception {
        ThreadPoolManager pool = ThreadPoolManager.getInstance();
        StringBuilder order = new StringBuilder();
        AtomicReference<String> thread = new AtomicReference<>();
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
        assertEquals("ab", order.toString());
        assertEquals("dl-worker", thread.get());

        CountDownLatch ran = new CountDownLatch(1);
        pool.execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        pool.removeHandler("dl-worker");
    }
}
