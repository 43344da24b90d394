/*
 * Starts a web activity, named by its class string, to show one of two documents: 1 for the user
 * agreement and 2 for the privacy policy. The number goes in the "document" extra. The context
 * comes from AppContextProvider, so nothing opens until the app has called its init.
 */
package app.activityhook;

import android.content.Context;
import android.content.Intent;

import app.image.core.AppContextProvider;

/**
 * Opens the user agreement and the privacy policy in the app's web screen.
 */
public class AgreementManager {
    public static final String WEB_ACTIVITY = "com.braratra.WebActivity";
    public static final String EXTRA_DOCUMENT = "document";
    public static final int USER_AGREEMENT = 1;
    public static final int PRIVACY_POLICY = 2;
    private static final AgreementManager INSTANCE = new AgreementManager();

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    public void openUserAgreement() {
        open(USER_AGREEMENT);
    }

    public void openPrivacyPolicy() {
        open(PRIVACY_POLICY);
    }

    private void open(int document) {
        Context context = AppContextProvider.getInstance().getContext();
        // Null until AppContextProvider.init has run; the request is then dropped silently.
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, WEB_ACTIVITY);
        intent.putExtra(EXTRA_DOCUMENT, document);
        // The context is normally the application context, not an activity, and Android needs
        // NEW_TASK to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Told whether a request went through, with its text.
     */
    public interface ResultCallback {
        void onResult(boolean ok, String text);
    }

    public interface ErrorListener {
    }

    public interface StateListener {
    }
}
