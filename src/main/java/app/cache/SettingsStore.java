package app.cache;

/**
 * A pay agent's record.
 */
public class SettingsStore {
}
