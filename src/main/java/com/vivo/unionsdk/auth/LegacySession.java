package com.vivo.unionsdk.auth;

import android.content.Context;

/**
 * The session for a service app too old for the client protocol (or none at all): it binds the
 * same service and registers the old account and pay callbacks.
 */
public class LegacySession extends PluginServiceClient {
    public LegacySession(Context context, String key, int mode, ClientCallback listener) {
        super(context, key, mode, 0, listener);
    }
}
