package com.vivo.unionsdk.controller;

/** The authentication state and callback kept between the steps of one verification. */
public class StateStore {
    private static final StateStore INSTANCE = new StateStore();
    private int authState;
    private Object authCallback;

    private StateStore() {
    }

    public static StateStore getInstance() {
        return INSTANCE;
    }

    public void clearAuthState() {
        authState = 0;
    }

    public void clearAuthCallback() {
        authCallback = null;
    }
}
