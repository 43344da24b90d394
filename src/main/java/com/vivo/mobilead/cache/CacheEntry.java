package com.vivo.mobilead.cache;

/**
 * One cached thing: its key, and either the file, size, state and time of a cached download or
 * the value and the create and use times of a cache record.
 */
public class CacheEntry {
    public String key;
    public String fileName;
    public long size;
    public String status;
    public long timestamp;
    public String value;
    public long createTime;
    public long time;

    public CacheEntry() {
    }

    public CacheEntry(String key, long createTime, String value, long time) {
        this.key = key;
        this.createTime = createTime;
        this.value = value;
        this.time = time;
    }
}
