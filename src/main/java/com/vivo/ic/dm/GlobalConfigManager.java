/*
 * Holds the process-wide limit on simultaneous downloads, 3 until it is set. The field is volatile
 * so that the scheduler sees a new limit from any thread.
 */
package com.vivo.ic.dm;

/** Settings that hold for all downloads of the download manager. */
public class GlobalConfigManager {
    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();
    private volatile int concurrentDownloadsAllowed = 3;

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConcurrentDownloadsAllowed(int count) {
        concurrentDownloadsAllowed = Math.max(1, count);
    }

    public int getConcurrentDownloadsAllowed() {
        return concurrentDownloadsAllowed;
    }
}
