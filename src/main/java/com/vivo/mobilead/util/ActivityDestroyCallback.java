package com.vivo.mobilead.util;

/** Hears that the last tracked activity is gone. */
public interface ActivityDestroyCallback {
    void onDestroyed();
}
