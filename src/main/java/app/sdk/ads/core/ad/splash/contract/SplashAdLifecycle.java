/*
 * A one-method contract for starting a splash ad's session.
 */
package app.sdk.ads.core.ad.splash.contract;

public interface SplashAdLifecycle {
    void startAdSession();
}
