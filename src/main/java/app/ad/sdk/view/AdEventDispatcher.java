package app.ad.sdk.view;

/**
 * Holds the callback type that ad events are dispatched to.
 */
public class AdEventDispatcher {

    public interface EventCallback {
        void OOoO0o();
    }
}
