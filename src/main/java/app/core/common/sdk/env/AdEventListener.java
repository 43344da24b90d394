package app.core.common.sdk.env;

import android.app.Application;
import android.content.Context;

import app.image.core.AppContextProvider;

/**
 * Gives the ad glue the application that the app's context provider holds.
 */
public final class AdEventListener {
    private static final AdEventListener INSTANCE = new AdEventListener();

    public static AdEventListener getInstance() {
        return INSTANCE;
    }

    /**
     * The application, or null before the app has started its context provider.
     */
    public Application getApplication() {
        Context context = AppContextProvider.getInstance().getContext();
        return context instanceof Application ? (Application) context : null;
    }
}
