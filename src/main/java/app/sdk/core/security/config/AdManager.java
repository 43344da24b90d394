package app.sdk.core.security.config;

import app.nativeutil.AppConfig;

/**
 * Hands the secure bridge the app's secret key (AppConfig.secretKey).
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public String getKey() {
        return AppConfig.secretKey;
    }
}
