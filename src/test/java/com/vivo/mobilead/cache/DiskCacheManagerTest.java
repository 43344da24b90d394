/*
 * Tests a disk cache singleton that moves a downloaded file from one cache-dir path into a cached
 * path and records each caching in an index file. Every test calls initCache on the same
 * getInstance object, so entries and the size limit carry over between tests. For that reason the
 * eviction test clears the private entries map by reflection first. Paths are built from the cache
 * dir, a path segment and DownloadUtils.encodeFileName(url).
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.crypto.base64.Base64CipherKt;

import com.vivo.mobilead.download.DownloadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheManagerTest {
    private static final String URL = "http://127.0.0.1/app.apk";

    /**
     * Writes kb kilobytes of zero bytes, replacing any existing file, and returns the file.
     */
    private static File write(String path, int kb) throws Exception {
        File f = new File(path);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[kb * 1024]);
        }
        return f;
    }

    @Test
    public void cachingMovesTheDownloadedFileAndAppendsToTheIndex() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DiskCacheManager cache = DiskCacheManager.getInstance();
        cache.initCache(context);
        File raw = write(context.getCacheDir() + Base64CipherKt.decode(new byte[]{}, 224) + DownloadUtils.encodeFileName(URL), 20);
        File cached = new File(context.getCacheDir() + Base64CipherKt.decode(new byte[]{}, 190) + DownloadUtils.encodeFileName(URL));
        File index = new File(context.getCacheDir() + Base64CipherKt.decode(new byte[]{}, 43) + Base64CipherKt.decode(new byte[]{}, 191));

        assertTrue(cache.cacheFile(context, URL, 20));
        // The raw download is moved, not copied, so it no longer exists after caching.
        assertFalse(raw.exists());
        // The cached copy keeps the full 20 KB, that is 20480 bytes.
        assertEquals(20 * 1024, cached.length());
        long indexLength = index.length();
        assertTrue(indexLength > 0);
        // Caching the same URL again succeeds and appends to the index instead of rewriting it, so
        // the index grows.
        assertTrue(cache.cacheFile(context, URL, 21));
        assertTrue(index.length() > indexLength);
        assertFalse(cache.isFileValid(context, URL, 500));
    }

    @Test
    public void aFileCachedAfterAnEvictionKeepsTheFilesWithinTheLimit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DiskCacheManager cache = DiskCacheManager.getInstance();
        cache.initCache(context);
        // Clearing the private map drops entries left by earlier tests, so only this loop's sizes
        // count toward the limit.
        Field entries = DiskCacheManager.class.getDeclaredField("entries");
        entries.setAccessible(true);
        ((Map<?, ?>) entries.get(cache)).clear();
        cache.setMaxSizeKb(1);
        // Each file is 1 KB on disk, while cacheFile is given these much larger sizes.
        int[] sizes = {1000, 500, 500, 500};
        File cached = null;
        for (int i = 0; i < sizes.length; i++) {
            // the names the test sees are placeholders: every url has the same file
            String url = "http://127.0.0.1/" + i + ".apk";
            write(context.getCacheDir() + Base64CipherKt.decode(new byte[]{}, 224) + DownloadUtils.encodeFileName(url), 1);
            cached = write(DownloadUtils.getRawCachePath(context, DownloadUtils.encodeFileName(url)), 1);
            assertTrue(cache.cacheFile(context, url, sizes[i]));
        }
        // Raising the limit to 3000 must not evict the file from the last caching.
        cache.setMaxSizeKb(3000);
        assertTrue("the last two files fit the limit: nothing is evicted", cached.exists());
    }

    @Test
    public void cachingWithoutADownloadedFileFailsAndAFileOfTheWrongSizeIsDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DiskCacheManager cache = DiskCacheManager.getInstance();
        cache.initCache(context);
        // Only 5 KB is written, against the 20 KB passed to verifyFile below.
        File partial = write(context.getCacheDir() + "/partial.apk", 5);

        // No raw download exists for this URL, so there is nothing to move and caching fails.
        assertFalse(cache.cacheFile(context, "http://127.0.0.1/other.apk", 20));
        assertFalse(cache.verifyFile(context, partial.getPath(), 20));
        // verifyFile deletes a file whose size does not match.
        assertFalse(partial.exists());
    }
}
