/*
 * One shared instance holds the debug-log switch; volatile makes a change visible to other threads
 * at once.
 */
package app.cache.log;

/** Whether the debug log is on. */
public class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    private volatile boolean enabled;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
