package com.vivo.mobilead.unified.base.callback;

/** Hears where a page cache load put the file of a url; the path is null when it failed. */
public interface LoadCallback {
    void onResult(String url, String path);
}
