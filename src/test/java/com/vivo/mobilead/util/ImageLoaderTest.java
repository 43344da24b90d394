/*
 * Robolectric test of ImageLoader serving an image from PageCache and reporting a failure. A GIF
 * header plus three bytes is stored in the main cache under a URL and then loaded through the
 * singleton loader, while an empty URL is loaded alongside it. Both listeners count down one
 * latch, so the test waits up to ten seconds for both callbacks, which may arrive on other
 * threads, before it checks the bytes and the error code.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.o0ooO0o0_2;

import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.image.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void cachedGifReachesTheViewsListenerAndAnEmptyUrlFails() throws Exception {
        // The caches are set up with the application before putInMainCache is used.
        PageCache.getInstance().initCaches(RuntimeEnvironment.getApplication());
        // the gif suffix the loader checks is a hidden string: the url ends with the same placeholder
        String url = "http://127.0.0.1/ad/anim" + o0ooO0o0_2.OOoO0o(new byte[]{}, 81);
        // The bytes begin with the GIF89a signature, and the assertion compares the loaded array
        // with them byte for byte.
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 1, 2, 3};
        assertTrue(PageCache.getInstance().putInMainCache(url, new ByteArrayInputStream(gif)));

        // Count 2, one count down from the success listener and one from the failure listener.
        final CountDownLatch done = new CountDownLatch(2);
        // Atomic holders carry the results from the callback threads to the test thread.
        final AtomicReference<byte[]> loaded = new AtomicReference<>();
        final AtomicInteger errorCode = new AtomicInteger();
        ImageLoader.getInstance().loadImage(url, new ImageLoadListener() {
            @Override
            public void onSuccess(String u, byte[] bytes, File file) {
                loaded.set(bytes);
                done.countDown();
            }
        });
        ImageLoader.getInstance().loadImage("", new ImageLoadListener() {
            @Override
            public void onFail(VivoAdError error) {
                errorCode.set(error.getErrorCode());
                done.countDown();
            }
        });

        // await returns false on timeout, which fails the test instead of leaving it to hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertArrayEquals(gif, loaded.get());
        // 40219 is the error code the loader is expected to report for the empty URL.
        assertEquals(40219, errorCode.get());
    }
}
