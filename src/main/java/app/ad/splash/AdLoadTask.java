package app.ad.splash;

/**
 * Starts an ad session on the ad data the host has set: the ad becomes loaded, or the load fails
 * with code 4011 when there is no ad data.
 */
public class AdLoadTask {
    public static final int ERROR_NO_AD = 4011;

    private AdSession session;
    private SplashAdController controller;

    public void init(AdSession session, SplashAdController controller) {
        this.session = session;
        this.controller = controller;
    }

    public void execute() {
        session.beginLoad();
        if (session.getAdInfo() == null) {
            controller.onAdFailed(ERROR_NO_AD);
            return;
        }
        controller.statusChecker.markLoaded();
    }

    public void release() {
        session = null;
        controller = null;
    }
}
