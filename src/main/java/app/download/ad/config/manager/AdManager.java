/*
 * One shared instance exposes an enabled switch and a request count. Both are volatile, so the
 * debug screen sees values written on other threads; getVersion always returns 1.
 */
package app.download.ad.config.manager;

/** The ad module's state that the debug screen shows and switches. */
public class AdManager {
    public static final int VERSION = 1;
    private static final AdManager INSTANCE = new AdManager();

    private volatile boolean enabled;
    private volatile int requestCount;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getVersion() {
        return VERSION;
    }

    public int getRequestCount() {
        return requestCount;
    }
}
