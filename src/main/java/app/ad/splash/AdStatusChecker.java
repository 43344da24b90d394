package app.ad.splash;

/**
 * In SplashAdController, a true result from tryMarkShown or markFailed lets the caller continue.
 */
public class AdStatusChecker {

    public boolean canShow() {
        throw null;
    }

    public boolean shouldLoad() {
        throw null;
    }

    public int getStatus() {
        throw null;
    }

    public boolean tryMarkShown() {
        throw null;
    }

    public boolean markFailed() {
        throw null;
    }

    public boolean isNotLoaded() {
        throw null;
    }
}
