package app.ad.splash;

public class AdCleaner {

    public void release() {
        // Holds nothing of its own to free.
    }
}
