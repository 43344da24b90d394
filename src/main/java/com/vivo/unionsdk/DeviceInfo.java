/*
 * A lazily created singleton over a private SharedPreferences file. The login key, account key and
 * last request time are persisted; the screen size lives only in memory. getLoginParams bundles
 * the three stored values, using the preference key names as parameter names.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录相关的设备侧记录：上次登录的帐号键、当前帐号键、最近一次支付请求时间与屏幕尺寸。
 */
public class DeviceInfo {
    private static final String PREFS_NAME = "unionsdk_device";
    private static final String KEY_LOGIN_KEY = "login_key";
    private static final String KEY_ACCOUNT_KEY = "account_key";
    private static final String KEY_LAST_REQUEST = "last_request_time";
    private static DeviceInfo instance;

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Held only in memory and lost when the process restarts. It is cached after the first
     * getScreenSize call.
     */
    private int[] screenSize;

    private DeviceInfo(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, which getScreenSize later uses for display metrics.
            instance = new DeviceInfo(context.getApplicationContext());
        }
        return instance;
    }

    /** 上次登录帐号的键。 */
    public void setKey(String key) {
        prefs.edit().putString(KEY_LOGIN_KEY, key).apply();
    }

    public String getLoginValue() {
        return prefs.getString(KEY_LOGIN_KEY, "");
    }

    /** 当前授权帐号的键。 */
    public void setAccountKey(String key) {
        prefs.edit().putString(KEY_ACCOUNT_KEY, key).apply();
    }

    public void setLastRequestTime(long time) {
        prefs.edit().putLong(KEY_LAST_REQUEST, time).apply();
    }

    /** 登录命令带上的参数。 */
    public Map<String, String> getLoginParams() {
        // With nothing stored, the result is login_key="", account_key="" and
        // last_request_time="0".
        Map<String, String> params = new HashMap<>();
        params.put(KEY_LOGIN_KEY, getLoginValue());
        params.put(KEY_ACCOUNT_KEY, prefs.getString(KEY_ACCOUNT_KEY, ""));
        params.put(KEY_LAST_REQUEST, String.valueOf(prefs.getLong(KEY_LAST_REQUEST, 0L)));
        return params;
    }

    public void setScreenSize(int width, int height) {
        screenSize = new int[]{width, height};
    }

    /** 记录的屏幕尺寸；没记录时取当前显示的宽高。 */
    public int[] getScreenSize() {
        // The first call caches the current display size in pixels. A later rotation is not
        // reflected unless setScreenSize replaces the cached value.
        if (screenSize == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenSize = new int[]{metrics.widthPixels, metrics.heightPixels};
        }
        return screenSize;
    }
}
