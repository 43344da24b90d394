/*
 * A Runnable that, when run, looks for the url in the PageCache level fixed at construction and
 * downloads it over HTTP only if it is missing, storing the body at that same level. It then gives
 * the callback the cached file's path, or null. The contains, put and path methods branch on the
 * level in the same way, so any level other than 2 or 3 uses the main cache.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.callback.LoadCallback;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Puts the file of a url into one of the page caches (level 1 main, 2 second, 3 third),
 * downloading it unless it is there already, and tells the callback where it is.
 */
public class LoadTask implements Runnable {
    private final String url;
    private final int level;
    private final LoadCallback callback;

    public LoadTask(String url, int level, LoadCallback callback) {
        this.url = url;
        this.level = level;
        this.callback = callback;
    }

    @Override
    public void run() {
        PageCache cache = PageCache.getInstance();
        // Starts as the result of the presence check and is replaced by the result of put after a
        // download, so it ends true only when the file is in the cache.
        boolean cached = contains(cache);
        if (!cached) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Only a 200 response is stored; any other status leaves cached false without an
                // exception.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        cached = put(cache, in);
                    }
                }
            } catch (Exception e) {
                // Network and store failures are logged and fall through, so the callback still
                // runs, with a null path.
                LogUtil.w("LoadTask", url + ": " + e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        if (callback != null) {
            // Runs on the thread that runs this task, also when the file was already cached.
            callback.onResult(url, cached ? path(cache) : null);
        }
    }

    private boolean contains(PageCache cache) {
        switch (level) {
            case 2:
                return cache.containsSecondCache(url);
            case 3:
                return cache.containsThirdCache(url);
            default:
                return cache.containsMainCache(url);
        }
    }

    private boolean put(PageCache cache, InputStream in) {
        switch (level) {
            case 2:
                return cache.putInSecondCache(url, in);
            case 3:
                return cache.putInThirdCache(url, in);
            default:
                return cache.putInMainCache(url, in);
        }
    }

    private String path(PageCache cache) {
        switch (level) {
            case 2:
                return cache.getSecondCachePath(AdManager.getInstance().getContext(), url);
            case 3:
                return cache.getThirdCachePath(AdManager.getInstance().getContext(), url);
            default:
                // The main level finds its path through getFile, which may give null.
                File file = cache.getFile(url);
                return file == null ? null : file.getAbsolutePath();
        }
    }
}
