/*
 * loadImage returns at once when the url or view is null. Otherwise it loads the bitmap on the
 * cached pool, then on the main thread sets it on the view when it is non-null. The callback is
 * called in both cases, with null when the load failed. Strings not recognized as http URLs are
 * read as file paths. URLs are downloaded with OkHttp into a temporary file in the cache
 * directory, decoded by 图片解码器.加载图片, and the file is deleted afterwards.
 */
package app.main.feature.media.common.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import app.image.decode.ImageDisplayOptions;
import app.image.decode.MainThreadPoster;
import app.image.decode.ThreadPools;
import app.image.decode.UrlUtils;
import app.media.image.loader.core.decode.图片解码器;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image from an http(s) URL or a file path off the main thread and sets it on the view.
 */
public class ImageLoadManager {
    private static final ImageLoadManager INSTANCE = new ImageLoadManager();
    /**
     * A single client is shared by every load, so OkHttp reuses its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface Callback {
        void onLoaded(ImageView view, Bitmap bitmap);
    }

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(final String url, final ImageView view, final Callback callback, ImageDisplayOptions options) {
        if (url == null || view == null) {
            return;
        }
        ThreadPools.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                // The load runs on a worker thread, because Android forbids network calls on the
                // main thread.
                final Bitmap bitmap = load(url, view);
                MainThreadPoster.runNowOrPost(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        }
                        // The callback fires even when the bitmap is null, so the caller can tell
                        // that the load failed.
                        if (callback != null) {
                            callback.onLoaded(view, bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String url, ImageView view) {
        if (!UrlUtils.isHttpUrl(url)) {
            File file = new File(url);
            // A path that is not an existing regular file yields null.
            return file.isFile() ? 图片解码器.加载图片(file, view, false) : null;
        }
        File file = null;
        try {
            // The download is written to a file because the decoder reads from a File.
            file = File.createTempFile("img", ".tmp", view.getContext().getCacheDir());
            // try-with-resources closes the response and its body on every path.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx status or a missing body yields null; the finally block still deletes
                // the temporary file.
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                java.nio.file.Files.write(file.toPath(), response.body().bytes());
            }
            return 图片解码器.加载图片(file, view, false);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        } finally {
            // The return value is already decoded when this runs, so deleting the file does not
            // affect the bitmap.
            if (file != null) {
                file.delete();
            }
        }
    }
}
