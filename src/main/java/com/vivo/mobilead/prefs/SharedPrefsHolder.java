/*
 * Lazily creates one shared holder around a SharedPreferences file opened from the AdManager
 * context. Double-checked locking on a volatile field makes concurrent first calls build a single
 * instance.
 */
package com.vivo.mobilead.prefs;

import app.crypto.base64.StringDecoder;

import android.content.SharedPreferences;

import com.vivo.mobilead.manager.AdManager;

/**
 * Thread safe. Wrapper of shared preference
 */
public class SharedPrefsHolder {
    private volatile static SharedPrefsHolder instance;

    public static SharedPrefsHolder getInstance() {
        if (null == instance) {
            synchronized (SharedPrefsHolder.class) {
                if (null == instance) {
                    instance = new SharedPrefsHolder();
                }
            }
        }

        return instance;
    }

    private SharedPreferences prefs;

    private SharedPrefsHolder() {
        // If the context is not yet set when the singleton is first built, prefs stays null from
        // then on, because the instance is never rebuilt.
        if (AdManager.getInstance().getContext() != null) {
            prefs = AdManager.getInstance().getContext().getSharedPreferences(
                    StringDecoder.decode(new byte[]{}, 39), 0);
        }
    }

    public void load() {
        SharedPreferences sharedPreferences = prefs;
    }

}
