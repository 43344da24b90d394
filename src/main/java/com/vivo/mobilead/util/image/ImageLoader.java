/*
 * Entry point for image loads: it checks the URL and hands each load to a LoadRunnable on
 * ThreadUtils2. It also holds a shared map of in-flight tasks keyed by URL and a handler on its
 * own background thread, both of which LoadRunnable uses.
 */
package com.vivo.mobilead.util.image;

import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.o0ooO0o0_2;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.ThreadUtils2;
import com.vivo.mobilead.util.image.loader.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
    private static volatile ImageLoader instance;
    /**
     * Static, so the map is shared by all loads; LoadRunnable reads and puts entries by URL.
     */
    private static ConcurrentHashMap<String, ImageLoadTask> tasks = new ConcurrentHashMap<>();
    private Handler handler;
    /**
     * Started in the constructor, and the handler is bound to its looper, so posted notifiers run
     * one at a time on that thread.
     */
    private HandlerThread thread = new HandlerThread(o0ooO0o0_2.OOoO0o(new byte[]{}, 47));

    private ImageLoader() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ConcurrentHashMap<String, ImageLoadTask> getTasks() {
        return tasks;
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }


    public void loadImage(String url) {
        loadImage(url, null);
    }

    public void loadImage(final String url, final ImageLoadListener listener) {
        // An empty or null URL reports error 40219 through ThreadPool; with a null listener
        // nothing happens.
        if (TextUtils.isEmpty(url)) {
            ThreadPool.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (listener != null) {
                        listener.onError(new VivoAdError(o0ooO0o0_2.OOoO0o(new byte[]{}, 12), 40219));
                    }
                }
            });
        } else {
            ThreadUtils2.execute(new LoadRunnable(this, url, listener));
        }
    }

    /**
     * Static accessor that LoadRunnable uses to post its notifiers.
     */
    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }
}
