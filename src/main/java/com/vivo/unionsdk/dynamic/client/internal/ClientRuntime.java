/*
 * Singleton filled by start with the application context and the version, after which it is marked
 * ready; ClientPolicyImpl calls start, and InternalHost reads the context through the
 * package-private getter.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

/** The running SDK client: whether one has been created, with which host context and version. */
public class ClientRuntime {
    private static final ClientRuntime INSTANCE = new ClientRuntime();
    private volatile boolean ready;
    private volatile String version;
    private volatile Context hostContext;

    private ClientRuntime() {
    }

    public static ClientRuntime getInstance() {
        return INSTANCE;
    }

    void start(Context context, String version) {
        this.hostContext = context.getApplicationContext();
        this.version = version;
        // ready is written last. A thread whose volatile read sees it as true therefore also sees
        // the context and version written before it.
        this.ready = true;
    }

    Context getHostContext() {
        return hostContext;
    }

    public boolean isReady() {
        return ready;
    }

    public String getVersion() {
        return version;
    }
}
