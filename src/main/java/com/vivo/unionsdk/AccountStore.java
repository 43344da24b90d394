/*
 * A lazily created singleton over a private SharedPreferences file. Every getter falls back to a
 * default when nothing is stored: null for the UUID and channel info, 0 for the status and refresh
 * time, and false for flags. Writes use apply(), so a later read in the same process sees the new
 * value at once while the disk write happens in the background.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 帐号相关的本地状态：UUID、渠道号、配置刷新时间与各种开关。
 */
public class AccountStore {
    private static final String PREFS_NAME = "unionsdk_account";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_CHANNEL_INFO = "channel_info";
    private static final String KEY_CHANNEL_STATUS = "channel_status";
    private static final String KEY_LAST_REFRESH = "last_refresh_time";
    /**
     * The single shared store. getInstance is synchronized, so concurrent first calls still create
     * only one.
     */
    private static AccountStore instance;

    private final SharedPreferences prefs;

    private AccountStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton never holds on to an activity.
            instance = new AccountStore(context.getApplicationContext());
        }
        return instance;
    }

    public String getUuid() {
        return prefs.getString(KEY_UUID, null);
    }

    public void saveUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }

    public String getChannelInfo() {
        return prefs.getString(KEY_CHANNEL_INFO, null);
    }

    public void saveChannelInfo(String channelInfo) {
        prefs.edit().putString(KEY_CHANNEL_INFO, channelInfo).apply();
    }

    public int getChannelStatus() {
        return prefs.getInt(KEY_CHANNEL_STATUS, 0);
    }

    public void setChannelStatus(int status) {
        prefs.edit().putInt(KEY_CHANNEL_STATUS, status).apply();
    }

    public long getLastRefreshTime() {
        return prefs.getLong(KEY_LAST_REFRESH, 0L);
    }

    public void setLastRefreshTime(long time) {
        prefs.edit().putLong(KEY_LAST_REFRESH, time).apply();
    }

    /**
     * Flag keys share the file with the fixed keys above. Reading a key that was stored with
     * another type throws ClassCastException.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setFlag(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Same effect as setFlag.
     */
    public void putFlag(String key, boolean value) {
        setFlag(key, value);
    }
}
