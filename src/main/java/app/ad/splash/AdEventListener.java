package app.ad.splash;

public class AdEventListener {

    public void release() {
        // Holds nothing of its own to free.
    }
}
