/*
 * Tracks three flags. isRunning is true only after start() and while the SDK is neither paused nor
 * in the background.
 */
package com.vivo.unionsdk;

import android.content.Context;

/**
 * SDK 运行状态：启动后随宿主前后台切换，可被暂停与恢复。
 */
public class SdkConfig {
    private final Context context;
    private final int appType;
    private boolean started;
    private boolean paused;
    private boolean foreground;

    public SdkConfig(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void start() {
        started = true;
        // start() clears any earlier pause and assumes the foreground, so calling it again also
        // acts as a resume.
        paused = false;
        foreground = true;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void onForeground() {
        foreground = true;
    }

    public void onBackground() {
        foreground = false;
    }

    public boolean isRunning() {
        // For example, after start() then onBackground() this returns false until onForeground()
        // is called.
        return started && !paused && foreground;
    }
}
