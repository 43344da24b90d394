package app.download.cache;

import android.graphics.Bitmap;

/**
 * Holds the listener type of an image download.
 */
public class DownloadCache {

    /**
     * Told when an image failed (its path and url) or arrived (its url and bitmap).
     */
    public interface DownloadListener2 {
        void OOoO0o(String path, String url);

        void o0ooO0o0(String url, Bitmap bitmap);
    }
}
