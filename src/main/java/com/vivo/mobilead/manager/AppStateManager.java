package com.vivo.mobilead.manager;

import com.vivo.mobilead.util.LogUtil;

/** Whether the app is in front, as the activity tracker sees it. */
public class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();
    private volatile boolean foreground;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
        LogUtil.d("AppStateManager", "foreground");
    }

    public void onBackground() {
        LogUtil.d("AppStateManager", "background");
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
