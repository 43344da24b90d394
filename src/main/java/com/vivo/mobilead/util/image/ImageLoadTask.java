/*
 * Fetches one image URL into PageCache when it is not already cached, then reads it back. URLs
 * with a fixed suffix come back as raw bytes plus a file, and all others as a bitmap. LoadRunnable
 * calls call() and then one of the notify methods, based on the result. Each notify method posts
 * one job per listener to ThreadPool and then clears the list, so each listener is told at most
 * once.
 */
package com.vivo.mobilead.util.image;

import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.OOoO0o;
import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.o0ooO0o0_2;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.model.ImageResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.request.HttpRequester;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.UrlRequest;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.image.loader.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class ImageLoadTask implements Callable<ImageResult> {

    public Builder request;
    /**
     * A Vector, so listeners added by other threads while a download runs are stored under its
     * synchronized methods.
     */
    public List<ImageLoadListener> callbacks;

    public ImageLoadTask(Builder builder) {
        this.request = builder;
        this.callbacks = new Vector<>();
        // Only a non-null builder callback is added.
        if (Builder.getCallback(builder) != null) {
            callbacks.add(Builder.getCallback(builder));
        }
    }

    @Override
    public ImageResult call() {
        String imageUrl = Builder.getUrl(request);
        // The suffix check decides how the result is read back; an empty URL never counts.
        boolean isGif = !TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(OOoO0o.OOoO0o(new byte[]{}, 81));
        boolean hasCache = PageCache.getInstance().containsMainCache(imageUrl);
        ImageResult result = new ImageResult();
        // After this block the result is always read from PageCache, whether it was cached before
        // or just requested.
        if (!hasCache) {
            // 缓存中没有时先下载
            UrlRequest urlRequest = new UrlRequest(imageUrl, null);
            HttpRequester httpRequester = new HttpRequester(urlRequest);
            try {
                Object object = httpRequester.requestWithRetry(1);
                // A result of another type, or a successful one, falls through to the cache read.
                if (object instanceof UrlRequest.Result) {
                    UrlRequest.Result r = (UrlRequest.Result) object;
                    if (!r.success) {
                        result.error = new VivoAdError(OOoO0o.OOoO0o(new byte[]{}, 203), 40214);
                        return result;
                    }
                }
            } catch (RequestException e) {
                String msg = o0ooO0o0_2.OOoO0o(new byte[]{}, 54) + e.getMessage();
                LogUtil.error(o0ooO0o0_2.OOoO0o(new byte[]{}, 51), msg);
                // Request exceptions log their message and return the same code, 40214, as an
                // unsuccessful result.
                result.error = new VivoAdError(OOoO0o.OOoO0o(new byte[]{}, 251), 40214);
                return result;
            }
        }
        if (isGif) {
            // The file is read only from API 28; earlier versions get bytes alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result.file = PageCache.getInstance().getFile(imageUrl);
            }
            result.bytes = PageCache.getInstance().readBytes(imageUrl);
        } else {
            result.bitmap = PageCache.getInstance().getBitmap(imageUrl);
        }
        return result;
    }


    /**
     * Lets another caller join this task before a notify method runs.
     */
    public void addCallback(ImageLoadListener listener) {
        callbacks.add(listener);
    }

    public void notifyBitmap(final Bitmap bitmap) {
        try {
            // Each listener runs on ThreadPool rather than the calling thread, so the order
            // between listeners is not fixed.
            for (final ImageLoadListener listener : callbacks) {
                if (listener != null) {
                    execute(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onBitmapLoaded(Builder.getUrl(request), bitmap);
                        }
                    });
                }
            }
            // Clearing makes any later notify call on this task reach no one.
            callbacks.clear();
        } catch (Exception e) {
            String msg = e.getMessage();
            LogUtil.error(OOoO0o.OOoO0o(new byte[]{}, 41), msg);
        }

    }

    public void notifyFile(final byte[] bytes, final File file) {
        try {
            for (final ImageLoadListener listener : callbacks) {
                if (listener != null) {
                    execute(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onFileLoaded(Builder.getUrl(request), bytes, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            String msg = e.getMessage();
            LogUtil.error(OOoO0o.OOoO0o(new byte[]{}, 171), msg);
        }

    }

    /**
     * Unlike the other two notify methods, this one has no try/catch, so a posting failure reaches
     * the caller.
     */
    public void notifyError(final VivoAdError error) {
        for (final ImageLoadListener listener : callbacks) {
            if (listener != null) {
                execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onError(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    private void execute(SafeRunnable runnable) {
        ThreadPool.getInstance().execute(runnable);
    }

    /**
     * Collects the URL and one optional callback; build does not check either.
     */
    public static class Builder {

        @NonNull
        private String url;
        private ImageLoadListener callback;

        public Builder(String url) {
            setUrl(url);
        }

        /**
         * Static accessors read the builder's private fields for the enclosing task.
         */
        public static String getUrl(Builder b) {
            return b.url;
        }

        public static ImageLoadListener getCallback(Builder b) {
            return b.callback;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ImageLoadListener callback) {
            this.callback = callback;
            return this;
        }

        public ImageLoadTask build() {
            return new ImageLoadTask(this);
        }
    }
}
