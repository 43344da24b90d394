package com.vivo.unionsdk.auth;

/** Told how a session's connection to the service app ended: 0 connected, 3 the service could not be bound. */
public interface ClientCallback {
    void onResult(int result);
}
