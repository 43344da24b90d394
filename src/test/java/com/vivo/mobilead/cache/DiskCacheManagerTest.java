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

@RunWith(RobolectricTestRunner.class)
public class DiskCacheManagerTest {
    private static final String URL = "http://127.0.0.1/app.apk";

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
        assertFalse(raw.exists());
        assertEquals(20 * 1024, cached.length());
        long indexLength = index.length();
        assertTrue(indexLength > 0);
        assertTrue(cache.cacheFile(context, URL, 21));
        assertTrue(index.length() > indexLength);
        assertFalse(cache.isFileValid(context, URL, 500));
    }

    @Test
    public void cachingWithoutADownloadedFileFailsAndAFileOfTheWrongSizeIsDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DiskCacheManager cache = DiskCacheManager.getInstance();
        cache.initCache(context);
        File partial = write(context.getCacheDir() + "/partial.apk", 5);

        assertFalse(cache.cacheFile(context, "http://127.0.0.1/other.apk", 20));
        assertFalse(cache.verifyFile(context, partial.getPath(), 20));
        assertFalse(partial.exists());
    }
}
