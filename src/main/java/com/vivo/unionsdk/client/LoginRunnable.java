package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/** The web client's login, started off the main thread: it opens the login page on the main thread. */
public class LoginRunnable extends SafetyTask {
    public final VivoUnionSdkImpl client;
    public final Activity activity;

    public LoginRunnable(VivoUnionSdkImpl client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void doTask() {
        ThreadUtils.runOnUiThread(new LoginTask(new LoginAttempt(this)));
    }
}
