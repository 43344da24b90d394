/*
 * Keeps an on-disk cache of downloaded ad resources, tracked in memory by a map from URL hash to
 * CacheEntry and persisted as an append-only text index in the app cache directory. initCache
 * should run first: it replays the index into the map, creates the cache directory and evicts
 * stale or excess entries. cacheFile records a finished download after moving it into the cache
 * location, and isFileValid checks the map and then the file. Each change to an entry appends a
 * new index line, so on reload the last line for a key decides its state.
 */
package com.vivo.mobilead.cache;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.HashUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告资源缓存模块
 */
public class DiskCacheManager {
    /**
     * Zero-length array used only as a monitor; initCache and cacheFile hold it while they change
     * entries and append to the index.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Keyed by HashUtils.hash(url); insertion order is kept, so the size-eviction pass deletes the
     * earliest-inserted keys first, and re-putting an existing key keeps its original position.
     */
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>();
    /**
     * Assigned by the static block at the end of the class, so getInstance never returns null.
     */
    private static DiskCacheManager instance;
    //最大缓存限制为3000KB
    private long maxSize = 3000 * 1024;
    /**
     * Scratch sum filled and reset within evictExpired; it is back to 0 when that method returns.
     */
    private long totalSize;
    //文件过期时间，默认为3天
    private long expireTime = 1000 * 60 * 60 * 24 * 3;

    /**
     * Private so the static block's instance is the only one.
     */
    private DiskCacheManager() {
        Collections.synchronizedMap(entries);
    }

    /**
     * Returns the instance created when the class is loaded.
     */
    public static DiskCacheManager getInstance() {
        return instance;
    }

    /**
     * 初始化缓存模块
     *
     * @param context
     */
    public void initCache(Context context) {
        // Sets the download limit to 10 on every init, replacing any value set earlier through
        // setConcurrentDownloads.
        GlobalConfigManager.getInstance()
                .setConcurrentDownloadsAllowed(10);
        // Loading comes before eviction so the entries read from the index are checked against age
        // and size limits.
        synchronized (LOCK) {
            //加载列表项到内存
            loadIndex(context, entries);
            //初始化缓存区
            ensureCacheDir(context);
            //对已有缓存的进行清理，将超过缓存限制的文件清除出去
            evictExpired(context);
        }
    }


    /**
     * 文件改名，以便缓存
     *
     * @param context
     * @param url
     */
    private boolean moveToBackup(Context context, String url) {
        // Renames the file at the getFilePathForKey location to the getFilePath location; false if
        // the source is missing, the rename fails or an exception is thrown.
        boolean ret = false;
        try {
            File f_raw = new File(getFilePathForKey(context, url));
            File f_cache = new File(getFilePath(context, url));
            if (f_raw.exists()) {
                ret = f_raw.renameTo(f_cache);
            }
        } catch (Exception e) {
            return false;
        }
        return ret;
    }

    /**
     * 进行文件校验，校验失败时删除文件
     *
     * @param context
     * @param url
     * @param sizeSum
     * @return
     */
    public boolean verifyFile(Context context, String url, long sizeSum) {
        // On a size mismatch the file is deleted by URL before returning false.
        if (!DownloadUtils.isFileSizeValid(context, url, sizeSum)) {
            DownloadUtils.deleteFile(url);
            return false;
        }
        return true;
    }

    /**
     * 文件加入对应索引并缓存
     *
     * @param context
     * @param url
     * @param sizeSum
     * @return
     */
    public boolean cacheFile(Context context, String url, long sizeSum) {
        // Null context, empty url or a non-positive size returns false without touching the index.
        if (context != null && !TextUtils.isEmpty(url) && sizeSum > 0) {
            String fileName = DownloadUtils.encodeFileName(url);
            String key = HashUtils.hash(url);
            // Built before taking the lock; its timestamp is the current time and its status is
            // set later by putEntry.
            CacheEntry entry = createEntry(fileName, key, sizeSum);
            synchronized (LOCK) {
                // Eviction runs first, so an expired entry for this key is removed and the
                // download is then handled as a new key.
                evictExpired(context);
                CacheEntry item = entries.get(key);
                if (item != null) {
                    // Within 9 bytes the entry is only re-recorded and no file is moved; stored
                    // 1000 with new 1005 takes this branch, new 1010 does not.
                    if (isNear(item.size, sizeSum)) {
                        putEntry(entry, StringDecoder.decode(new byte[]{}, 32), key, context);
                    } else {
                        // Size changed: the old entry gets a new status and timestamp, its file is
                        // deleted and the change is appended before the new file is moved in; if
                        // the move fails the old entry stays in the map with that updated status.
                        item.status = Base64CipherKt.decode(new byte[]{}, 191);
                        item.timestamp = System.currentTimeMillis();
                        deleteFile(context, fileName);
                        writeEntry(context, item);
                        if (!moveToBackup(context, url)) {
                            return false;
                        }
                        putEntry(entry, Base64CipherKt.decode(new byte[]{}, 247), key, context);
                    }
                } else {
                    // A new key is recorded only after the downloaded file was moved into place.
                    if (!moveToBackup(context, url)) {
                        return false;
                    }
                    putEntry(entry, StringDecoder.decode(new byte[]{}, 159), key, context);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 将缓存项写入缓存索引，先存入缓存内存空间，再写入索引文件
     *
     * @param entry
     * @param status
     * @param key
     * @param context
     */
    private void putEntry(CacheEntry entry, String status, String key, Context context) {
        // Overwrites the caller's status, replaces any map value for the key and appends one index
        // line.
        entry.status = status;
        entries.put(key, entry);
        writeEntry(context, entry);
    }

    /**
     * 设置文件过期时间
     *
     * @param minute
     */
    public void setExpireMinutes(int minute) {
        // Zero or negative sets one minute; the long multiply avoids int overflow, e.g. 4320
        // minutes gives 259,200,000 ms.
        if (minute <= 0) {
            expireTime = 1000 * 60;
        } else {
            expireTime = minute * 60 * 1000L;
        }
    }

    /**
     * 设置最大缓存空间
     *
     * @param kb
     */
    public void setMaxSizeKb(int kb) {
        // Negative sets 1024 bytes, while 0 gives a limit of 0; 3000 gives 3,072,000 bytes.
        if (kb < 0) {
            maxSize = 1024;
        } else {
            maxSize = kb * 1024L;
        }
    }

    /**
     * 设置同时下载文件数目
     *
     * @param count
     */
    public void setConcurrentDownloads(int count) {
        // Clamped to 1..50, so 0 becomes 1 and 80 becomes 50.
        if (count < 1) {
            count = 1;
        }
        if (count > 50) {
            count = 50;
        }
        GlobalConfigManager.getInstance()
                .setConcurrentDownloadsAllowed(count);
    }

    private CacheEntry createEntry(String fileName, String key, long size) {
        CacheEntry item = new CacheEntry();
        item.fileName = fileName;
        item.key = key;
        item.size = size;
        item.timestamp = System.currentTimeMillis();
        return item;
    }

    /**
     * 判断缓存中是否存在此文件索引，并校验缓存文件
     *
     * @param context
     * @param url
     * @param sizeSum
     * @return
     */
    public boolean isFileValid(Context context, String url, long sizeSum) {
        // Needs an index entry whose size is within 9 bytes of sizeSum before the file itself is
        // checked.
        String key = HashUtils.hash(url);
        CacheEntry item = entries.get(key);
        if (item != null && isNear(item.size, sizeSum)) {
            return DownloadUtils.isCachedFileValid(context, url, sizeSum);
        }
        return false;
    }

    /**
     * 遍历 判断所有缓存的文件是否 超出规则
     *
     * @param context
     */
    private void evictExpired(Context context) {
        // Two passes: age-based removal, then size-based removal while the summed size exceeds
        // maxSize.
        if (entries == null || entries.size() == 0) {
            return;
        }
        Iterator<Map.Entry<String, CacheEntry>> expiredIterator = entries.entrySet()
                .iterator();
        while (expiredIterator.hasNext()) {
            CacheEntry item = expiredIterator.next()
                    .getValue();
            if (item == null) {
                continue;
            }
            // An expired entry is removed only when its file deletion succeeds; otherwise it stays
            // in the map and is not counted in totalSize.
            if (System.currentTimeMillis() - item.timestamp > expireTime) {
                if (deleteFile(context, item.fileName)) {
                    item.status = Base64CipherKt.decode(new byte[]{}, 191);
                    item.timestamp = System.currentTimeMillis();
                    writeEntry(context, item);
                    expiredIterator.remove();
                }
            } else {
                // Only entries that are not expired count toward the size limit.
                totalSize += item.size;
            }
        }

        int count = entries.size();
        // No size eviction when under the limit or with one entry left, so the last entry is never
        // evicted for size.
        if (totalSize <= maxSize || count <= 1) {
            totalSize = 0;
            return;
        }

        Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            CacheEntry item = iterator.next()
                    .getValue();
            if (item == null) {
                continue;
            }
            // Entries whose file cannot be deleted are skipped and stay. Example: limit 3,072,000
            // and sizes 2,000,000, 1,500,000, 500,000 sum to 4,000,000; deleting the first leaves
            // 2,000,000 and the loop stops.
            if (deleteFile(context, item.fileName)) {
                iterator.remove();
                count -= 1;
                item.timestamp = System.currentTimeMillis();
                item.status = StringDecoder.decode(new byte[]{}, 28);
                writeEntry(context, item);
                totalSize -= item.size;
                if (totalSize <= maxSize || count == 1) {
                    break;
                }
            }
        }
        // Reset so the next call starts summing from zero.
        totalSize = 0;
    }

    /**
     * 获取文件
     *
     * @param context
     * @param url
     * @return
     */
    private String getFilePath(Context context, String url) {
        // Destination of moveToBackup; empty string for null context or empty url.
        if (context != null && !TextUtils.isEmpty(url)) {
            String filePath = context.getCacheDir() + Base64CipherKt.decode(new byte[]{}, 190) + DownloadUtils.encodeFileName(url);
            // Below Android N the path points to external storage; if that lookup throws, the
            // internal cache path built above is kept.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    filePath = Environment.getExternalStorageDirectory()
                            .getPath() + StringDecoder.decode(new byte[]{}, 68)
                            + StringDecoder.decode(new byte[]{}, 239) + DownloadUtils.encodeFileName(url);
                } catch (Exception e) {

                }
            }
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * 获取缓存目录下的文件路径
     *
     * @param context
     * @param url
     * @return
     */
    private String getFilePathForKey(Context context, String url) {
        // Source location of moveToBackup, always under the app cache directory regardless of API
        // level.
        if (context != null && !TextUtils.isEmpty(url)) {
            return context.getCacheDir() + Base64CipherKt.decode(new byte[]{}, 224) + DownloadUtils.encodeFileName(url);
        } else {
            return "";
        }
    }


    /**
     * 创建索引文件
     *
     * @param context
     * @return
     */
    private boolean ensureIndexFile(Context context) {
        // True when the index already exists or was created; false for null context or a failed
        // create.
        if (context == null) {
            return false;
        }
        String cacheFilePath = getIndexFilePath(context);
        File indexFile = new File(cacheFilePath);
        if (indexFile.exists()) {
            return true;
        }
        try {
            return indexFile.createNewFile();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 创建缓存文件夹
     *
     * @param context
     * @return
     */
    private boolean ensureCacheDir(Context context) {
        // mkdirs returns false when the directory already exists, so false does not mean it is
        // missing; initCache ignores the result.
        if (context == null) {
            return false;
        }
        String dirPath = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 154);
        // Below Android N the external path is used; if building it throws, dirPath stays empty
        // and nothing is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            dirPath = "";
            try {
                dirPath = Environment.getExternalStorageDirectory()
                        .getPath() + StringDecoder.decode(new byte[]{}, 89)
                        + StringDecoder.decode(new byte[]{}, 249);
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(dirPath)) {
            File cacheDir = new File(dirPath);
            try {
                return cacheDir.mkdirs();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 获取缓存索引文件路径
     *
     * @param context
     * @return
     */
    private String getIndexFilePath(@NonNull Context context) {
        // The index always sits under the app cache directory, independent of API level.
        return context.getCacheDir() + Base64CipherKt.decode(new byte[]{}, 43) + Base64CipherKt.decode(new byte[]{}, 191);
    }

    /**
     * 将文件存入缓存索引，写文件，追加到所有的缓存文件目录的末尾
     *
     * @param context
     * @param item
     */
    private void writeEntry(Context context, CacheEntry item) {
        // Writes status, fileName, key, size and timestamp in the order parseEntry reads them back
        // by position; write errors are swallowed, so callers cannot tell whether the line was
        // saved.
        if (context == null || item == null) {
            return;
        }
        File cacheFile = new File(getIndexFilePath(context));
        if (ensureIndexFile(context)) {
            String line = item.status + Base64CipherKt.decode(new byte[]{}, 165) + item.fileName
                    + StringDecoder.decode(new byte[]{}, 60) + item.key
                    + StringDecoder.decode(new byte[]{}, 185) + item.size
                    + StringDecoder.decode(new byte[]{}, 127) + item.timestamp;
            FileWriter writer = null;

            try {
                // Append mode keeps earlier lines; the index is a log replayed in loadIndex.
                writer = new FileWriter(cacheFile, true);
                writer.write(line + StringDecoder.decode(new byte[]{}, 153));
            } catch (Exception e) {
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 读取索引文件，将其中的缓存项存入缓存列表
     *
     * @param context
     * @param entries
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> entries) {
        // A missing index is just created and leaves the map empty.
        if (context == null || entries == null) {
            return;
        }
        File cacheFile = new File(getIndexFilePath(context));
        if (!cacheFile.exists()) {
            ensureIndexFile(context);
            return;
        }
        FileReader reader = null;
        try {
            reader = new FileReader(cacheFile);
            BufferedReader read = new BufferedReader(reader);
            String line = "";
            int lines = 0;
            while (true) {
                // readLine returns null at end of file, which counts as empty, so reading stops at
                // end of file or at the first blank line; the outer loop runs once because of the
                // return below.
                while (!TextUtils.isEmpty(line = read.readLine())) {
                    ++lines;
                    CacheEntry item = parseEntry(line);
                    // Malformed lines still count toward the line total but add nothing to the
                    // map.
                    if (!isEntryValid(item)) {
                        continue;
                    }
                    // Lines are replayed in order, so a later line for the same key overrides
                    // earlier ones: two statuses drop the key, any other status stores the entry.
                    if (Base64CipherKt.decode(new byte[]{}, 177).equals(item.status)
                            || StringDecoder.decode(new byte[]{}, 192).equals(item.status)) {
                        //移除该项
                        entries.remove(item.key);
                    } else {
                        //其余状态的项存入缓存列表
                        entries.put(item.key, item);
                    }
                }

                //索引行数过多时，重建索引文件，只写入当前缓存列表中的项
                if (lines > 500 && entries.size() > 0 && cacheFile.delete() && ensureIndexFile(context)) {
                    // Compaction: past 500 lines with a non-empty map, the index is deleted and
                    // recreated with one line per live entry; if deletion or recreation fails, the
                    // old index stays.
                    Iterator iterator = entries.keySet()
                            .iterator();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        CacheEntry v = entries.get(key);
                        if (v != null) {
                            // Also changes the in-memory entry's status, not only the written
                            // line.
                            v.status = StringDecoder.decode(new byte[]{}, 50);
                            writeEntry(context, v);
                        }
                    }
                }
                return;
            }
        } catch (Exception e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 校验缓存索引内容合法性
     *
     * @param item
     * @return
     */
    private boolean isEntryValid(CacheEntry item) {
        // Rejects entries with any empty text field or a non-positive size or timestamp; numbers
        // that failed to parse stay 0 and fail here.
        if (item == null) {
            return false;
        } else {
            return !TextUtils.isEmpty(item.status) && !TextUtils.isEmpty(item.fileName) && !TextUtils.isEmpty(item.key) && item.size > 0L && item.timestamp > 0L;
        }
    }

    /**
     * 将文件索引数据封装成对象，便于缓存列表维护
     *
     * @param line
     * @return
     */
    private CacheEntry parseEntry(String line) {
        // String.split never returns null, so an entry is always returned; fields map by position,
        // extra fields are ignored, and empty or unparseable fields keep default values for
        // isEntryValid to reject.
        String[] items = line.split(StringDecoder.decode(new byte[]{}, 209));
        CacheEntry item = null;
        if (items != null) {
            item = new CacheEntry();
            for (int i = 0; i < items.length; i++) {
                String v = items[i];
                if (!TextUtils.isEmpty(v)) {
                    switch (i) {
                        case 0:
                            item.status = v;
                            break;
                        case 1:
                            item.fileName = v;
                            break;
                        case 2:
                            item.key = v;
                            break;
                        case 3:
                            try {
                                item.size = Long.parseLong(v);
                            } catch (Exception e) {

                            }
                            break;
                        case 4:
                            try {
                                item.timestamp = Long.parseLong(v);
                            } catch (Exception e) {

                            }
                            break;
                        default:
                            break;

                    }
                }
            }
        }

        return item;
    }

    private boolean isNear(long a, long b) {
        // True when the sizes differ by at most 9: a=100, b=109 is near, b=110 is not.
        return a > b - 10 && a < b + 10;
    }

    private boolean deleteFile(Context context, String fileName) {
        // Resolves the file through DownloadUtils.getRawCachePath; false when it does not exist,
        // cannot be deleted or the call throws.
        boolean ret = true;
        File f = new File(DownloadUtils.getRawCachePath(context, fileName));
        try {
            ret = f.delete();
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    static {
        // Runs when the class loads, so the singleton exists before any static or instance call.
        instance = new DiskCacheManager();
    }
}
