package com.vivo.unionsdk.client;

/** One login request of the web client, as LoginTask opens it. */
public class LoginAttempt {
    public final LoginRunnable runnable;

    public LoginAttempt(LoginRunnable runnable) {
        this.runnable = runnable;
    }
}
