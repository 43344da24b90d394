package com.vivo.mobilead.cache4;

import com.vivo.mobilead.cache.CacheEntry;

/** Keeps the use times of cached things by key. */
public interface CacheStore {
    void saveRecord(String key, CacheEntry entry);

    CacheEntry queryRecord(String key);

    CacheEntry refreshTime(String key, long newTime);

    void closeDatabase();
}
