/*
 * Keeps a single plugin update record in a private SharedPreferences file behind a lazily created
 * singleton. save overwrites that record field by field, getInfo rebuilds it, and getLatest and
 * isIgnored both read through getInfo.
 */
package com.vivo.unionsdk.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 已下载插件的更新信息，存在本地。
 */
public class UpdateStore {
    private static final String PREFS_NAME = "unionsdk_update";
    private static UpdateStore instance;
    private final SharedPreferences prefs;

    private UpdateStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UpdateStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no activity; contexts passed
            // to later calls are ignored.
            instance = new UpdateStore(context.getApplicationContext());
        }
        return instance;
    }

    public void save(UpdateInfo info) {
        // apply writes to disk in the background, but getInfo sees the new values at once.
        prefs.edit()
                .putString("key", info.key)
                .putInt("versionCode", info.versionCode)
                .putInt("type", info.type)
                .putString("url", info.url)
                .putString("title", info.title)
                .putInt("interval", info.interval)
                .putBoolean("enabled", info.enabled)
                .apply();
    }

    /** 保存的更新信息；没有时为 null。 */
    public UpdateInfo getInfo() {
        String key = prefs.getString("key", null);
        // A stored key marks that a record exists; the other fields then read as 0, null or false
        // when missing.
        if (key == null) {
            return null;
        }
        UpdateInfo info = new UpdateInfo();
        info.key = key;
        info.versionCode = prefs.getInt("versionCode", 0);
        info.type = prefs.getInt("type", 0);
        info.url = prefs.getString("url", null);
        info.title = prefs.getString("title", null);
        info.interval = prefs.getInt("interval", 0);
        info.enabled = prefs.getBoolean("enabled", false);
        return info;
    }

    public UpdateInfo getLatest() {
        return getInfo();
    }

    /** 同名文件的插件已装好时不再下载。 */
    public boolean isIgnored(String key) {
        UpdateInfo info = getInfo();
        // TextUtils.equals also matches two nulls, but getInfo never returns a record with a null
        // key, so a null key gives false.
        return info != null && info.enabled && TextUtils.equals(info.key, key);
    }
}
