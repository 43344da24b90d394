package app.ad.splash;

public class AdViewBase {

    /**
     * SplashAdController.release() calls this last among the sub-modules, just before the session
     * is released.
     */
    public void release() {
        // Holds nothing of its own to free.
    }
}
