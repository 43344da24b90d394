/*
 * Key-value sink contract: write, update and remove entries by key, then flush.
 */
package app.bridge.callback;

public interface EventSink {
    void writeEntry(String key, String value);
    void removeEntry(String key);
    void updateEntry(String key, String value);
    void flush();
}
