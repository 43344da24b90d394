package app.image.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Integer settings by key; a value inside a section is stored under "section/key".
 */
public class RuntimeConfig {
    private final Map<String, Integer> values = new ConcurrentHashMap<>();

    public void setInt(String key, int value) {
        values.put(key, value);
    }

    public int getIntValue(String section, String key, int defValue) {
        Integer value = values.get(section + "/" + key);
        return value != null ? value : defValue;
    }
}
