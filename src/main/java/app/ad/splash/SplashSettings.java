/*
 * Holds a process-wide splash load timeout that the host sets.
 */
package app.ad.splash;

public class SplashSettings {
    private static volatile int loadTimeout;

    public static void setLoadTimeout(int timeout) {
        loadTimeout = timeout;
    }
}
