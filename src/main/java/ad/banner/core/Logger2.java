package ad.banner.core;

import ad.sdk.agent.AdEventCallback;

import android.content.Context;
import android.view.View;

/**
 * Base of a rendered ad: keeps the context and the slot's parameters it was built with, and
 * names what a subclass supplies (title, description, button text, media view).
 */
public abstract class Logger2 {
    private final Context context;
    private final AdEventCallback adParam;

    public Logger2(Context context, AdEventCallback adParam) {
        this.context = context;
        this.adParam = adParam;
    }

    public Context getContext() {
        return context;
    }

    public AdEventCallback getADParam() {
        return adParam;
    }

    public abstract String getButtonText();

    public abstract String getDesc();

    public abstract View getMediaView();

    public abstract String getTitle();

    public interface AdEventListener {
    }

    public interface GroupRegisterCallback {
    }

    public interface NativeRegisterCallback {
    }

    /**
     * Download states of the app an ad offers.
     */
    public interface AdDownloadCallback {
        void appInstalled();

        void downloadActive(int progress);

        void downloadFailed(int code, String message);

        void downloadFinished();
    }
}
