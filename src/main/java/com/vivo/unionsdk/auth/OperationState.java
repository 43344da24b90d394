package com.vivo.unionsdk.auth;

import android.content.Context;

/** A session with the service app: how it connects, for which app key and mode, and whom it tells. */
public abstract class OperationState {
    protected final Context context;
    protected final String key;
    protected int mode;
    protected ClientCallback listener;

    protected OperationState(Context context, String key, int mode, ClientCallback listener) {
        this.context = context;
        this.key = key;
        this.mode = mode;
        this.listener = listener;
    }

    public abstract void initPluginConnection();

    public void connect() {
        initPluginConnection();
    }

    /** Stops telling the listener; a bound service is released by the subclass. */
    public void disconnect() {
        listener = null;
    }
}
