/*
 * Serves one image request. It reads PageCache first and notifies at once on a hit. On a miss it
 * either joins an in-flight task for the same URL through the loader's handler, or starts a new
 * ImageLoadTask. It then waits up to 10 seconds for that task and routes the outcome to the task's
 * listeners.
 */
package com.vivo.mobilead.util.image;

import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.OOoO0o;
import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.o0ooO0o0_2;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.model.ImageResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.ThreadUtils2;
import com.vivo.mobilead.util.image.loader.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class LoadRunnable extends SafeRunnable {

    public final String url;
    public final ImageLoadListener listener;
    public final ImageLoader imageLoader;

    public LoadRunnable(ImageLoader imageLoader, String url, ImageLoadListener listener) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        Bitmap bitmap = null;
        byte[] bytes = null;
        File file = null;
        // The URL is dereferenced here, relying on ImageLoader having rejected empty and null
        // URLs.
        boolean isGif = url.endsWith(o0ooO0o0_2.OOoO0o(new byte[]{}, 81));
        if (isGif) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = PageCache.getInstance().getFile(url);
            }
            bytes = PageCache.getInstance().readBytes(url);
        } else {
            bitmap = PageCache.getInstance().getBitmap(url);
        }
        // A miss means nothing was read at all; any one non-null value counts as a hit.
        if (bitmap == null && bytes == null && file == null) {
            // 缓存未命中：已有同地址的任务时交给它，否则新建任务下载
            final ImageLoadTask task = ImageLoader.getTasks().get(url);
            // Joining happens only with a non-null listener; without one a new task is started and
            // replaces the map entry for the URL.
            if (task != null && listener != null) {
                ImageLoader.getHandler(imageLoader).post(new CachedNotifier(this));
            } else {
                ImageLoadTask.Builder builder = new ImageLoadTask.Builder(url).setCallback(listener);
                final ImageLoadTask currentTask = builder.build();
                // Stored before submitting, so concurrent requests for the same URL can find it
                // while it runs.
                ImageLoader.getTasks().put(url, currentTask);
                Future<ImageResult> future = ThreadUtils2.submit(currentTask);
                try {
                    // Blocks this thread for up to 10 seconds; a timeout or any other exception
                    // leads to error 402110 below.
                    ImageResult r = future.get(10, TimeUnit.SECONDS);
                    VivoAdError error = r.error;
                    if (error != null) {
                        currentTask.notifyError(error);
                    } else {
                        // A fixed suffix chooses file-style delivery of bytes and file over bitmap
                        // delivery.
                        if (!url.endsWith(OOoO0o.OOoO0o(new byte[]{}, 116))) {
                            currentTask.notifyBitmap(r.bitmap);
                        } else {
                            currentTask.notifyFile(r.bytes, r.file);
                        }
                    }
                } catch (Exception e) {
                    if (currentTask != null) {
                        currentTask.notifyError(new VivoAdError(o0ooO0o0_2.OOoO0o(new byte[]{}, 217), 402110));
                    }
                } finally {
                    // Posted in every outcome: error, success, or exception.
                    ImageLoader.getHandler(imageLoader).post(new FinishedNotifier(this));
                }
            }
        } else {
            // A hit skips the task map and reports whatever the cache returned through ThreadPool.
            ThreadPool.getInstance().execute(new ResultNotifier(this, bytes, file, bitmap));
        }
    }
}
