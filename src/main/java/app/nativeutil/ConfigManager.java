package app.nativeutil;

/**
 * The secure bridge's cipher object: made from a key, which it keeps for the bridge's methods.
 */
public class ConfigManager {
    public final String key;

    private ConfigManager(String key) {
        this.key = key;
    }

    public static ConfigManager create(String key) {
        return new ConfigManager(key);
    }
}
