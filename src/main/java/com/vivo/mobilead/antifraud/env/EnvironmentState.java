package com.vivo.mobilead.antifraud.env;

import android.content.Context;

import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.util.NetworkUtil;

/** Whether the device id can be asked for now: the app context is known and a network is up. */
public final class EnvironmentState {
    private EnvironmentState() {
    }

    public static boolean isReady() {
        Context context = AppContextHolder.context;
        return context != null && NetworkUtil.isNetworkAvailable(context);
    }
}
