package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

/** The host app's context as the running client sees it. */
public class InternalHost {
    private InternalHost() {
    }

    public static Context getContext() {
        return ClientRuntime.getInstance().getHostContext();
    }
}
