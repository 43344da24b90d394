/*
 * A process-wide singleton that collects the registered ad request types in an enum set.
 */
package app.sdk.ads.core.ad.manager;

import java.util.EnumSet;
import java.util.Set;

import app.image.ad.AdRequestConfig;

/**
 * The ad types registered in this process.
 */
public class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();
    /**
     * The EnumSet ignores duplicates, and register is synchronized because EnumSet itself is not
     * thread-safe.
     */
    private final Set<AdRequestConfig> registered = EnumSet.noneOf(AdRequestConfig.class);

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(AdRequestConfig type) {
        registered.add(type);
    }
}
