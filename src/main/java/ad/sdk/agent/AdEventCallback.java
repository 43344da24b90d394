package ad.sdk.agent;

import ad.banner.core.BannerAdView;

/**
 * One ad slot's parameters as the agents pass them around. Its runners are the top-level
 * AdEventCallback$Notifier and AdEventCallback$Dispatcher.
 */
public class AdEventCallback {

    /**
     * Told of a slot's events and of the ad that fills it.
     */
    public interface Listener {
        void OOoO0o(String event, String payload);

        void o0ooO0o0(BannerAdView config);
    }
}
