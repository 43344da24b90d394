package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

/**
 * The content of one SDK page, run inside a host activity: the host hands it its lifecycle and
 * the page's parameters.
 */
public abstract class BaseUiHandler {
    protected final Activity activity;
    protected final Map<String, String> params;

    protected BaseUiHandler(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public void onCreate() {
        forcePortrait();
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** @return true if the page used the back press itself; the host handles it otherwise */
    public boolean onBackPressed() {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** 0 full screen, 1 shown as a dialog over the game. */
    public int getDisplayMode() {
        return 0;
    }

    public void forcePortrait() {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }

    public void dismiss() {
        finish();
    }
}
