/*
 * PageCache is a process-wide singleton that keeps three Session-backed disk caches (main, second,
 * third) and an LRU map of unzipped folders on disk. Callers pass raw keys such as URLs, and every
 * method turns them into file-safe names with hashKey before touching storage, so writers and
 * readers must use the same raw key. initCaches must run first. While a session is still null, the
 * put, contains and bitmap helpers log and return false, null, 1 or -1. The main cache is the only
 * one read back here, as a full or subsampled Bitmap, image bounds, a byte count, raw bytes or a
 * UTF-8 page.
 */
package com.vivo.mobilead.cache3;

import shield.strings.text.codec.impl.AltTextDecoder;
import shield.strings.text.codec.impl.TextDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ThreadUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * 缓存文件管理模块，提供页面缓存存读取等方法<br>
 */

public class PageCache {

    private static final String TAG = TextDecoder.decode(new byte[]{}, 87);
    /**
     * Each Session is assigned once by openCache and stays null if its directory could not be
     * created or the open failed.
     */
    private Session mainCache;
    private Session secondCache;
    private Session thirdCache;
    /**
     * Maps a hashed key to the absolute path of its unzipped folder. sizeOf is not overridden, so
     * LruCache counts each entry as 1 and the capacity passed in is an entry count, not bytes.
     */
    private LruCache<String, String> pathCache;
    /**
     * Root folder for the unzipped entries, set together with pathCache; each child folder is
     * named by a hashed key.
     */
    private File cacheDir;

    /**
     * Private so the only instance is the one held by InstanceHolder.
     */
    private PageCache() {

    }

    /**
     * 返回单例实例
     *
     */
    public static PageCache getInstance() {
        // The holder class is initialized on first access, so the instance is built lazily and
        // exactly once even under concurrent calls.
        return InstanceHolder.getInstance();
    }

    /**
     * 初始化文件缓存
     *
     * @param context 上下文
     */
    public void initCaches(Context context) {
        // Main cache gets 10 * 2 * 1024 * 1024 = 20,971,520 bytes and the next two get 10 MiB
        // each. Type 4 passes 50 as an LruCache entry limit. valueCount 1 means one value per
        // entry, which is why index 0 is used everywhere below.
        openCache(1, context, TextDecoder.decode(new byte[]{}, 203), 1, 1, 10 * 2 * 1024 * 1024);
        openCache(2, context, AltTextDecoder.decode(new byte[]{}, 223), 1, 1, 10 * 1024 * 1024);
        openCache(3, context, TextDecoder.decode(new byte[]{}, 70), 1, 1, 10 * 1024 * 1024);
        openCache(4, context, AltTextDecoder.decode(new byte[]{}, 8), 1, 1, 50);
    }

    /**
     * The directory string is appended to the cache path with no separator added, so any separator
     * has to come from the string itself. mkdir creates only the last level, and a failed or
     * unreachable create leaves the field for that type unset.
     */
    private void openCache(int cacheType, Context mContext, String directory, int appVersion, int valueCount, long maxSize) {
        String path = mContext.getCacheDir().getAbsolutePath() + directory;

        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // Re-checked after mkdir so nothing is opened on a folder that could not be created.
        if (file.exists()) {
            try {
                // Only types 1 to 4 are recognized; any other value opens nothing.
                if (cacheType == 1) {
                    mainCache = Session.open(file, appVersion, valueCount, maxSize);
                } else if (cacheType == 2) {
                    secondCache = Session.open(file, appVersion, valueCount, maxSize);
                } else if (cacheType == 3) {
                    thirdCache = Session.open(file, appVersion, valueCount, maxSize);
                } else if (cacheType == 4) {
                    cacheDir = file;
                    // entryRemoved also fires on explicit removal and on replacement by put. Only
                    // a real eviction (evicted true) deletes the old folder from disk,
                    // asynchronously, so re-putting a key keeps its folder.
                    pathCache = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.w(TAG, key + TextDecoder.decode(new byte[]{}, 242) + oldValue + AltTextDecoder.decode(new byte[]{}, 11) + newValue);
                            if (evicted) {
                                FileUtils2.deleteDirAsync(oldValue);
                            }
                        }
                    };
                    // Rebuilds the map from folders left by earlier runs; their names are already
                    // hashed keys because putInPathCache names folders that way. With more than 50
                    // folders, the earliest inserted are evicted again, and their folders are
                    // deleted.
                    File[] listFiles = file.listFiles();
                    for (File listFile : listFiles) {
                        pathCache.put(listFile.getName(), listFile.getAbsolutePath());
                    }

                }
            } catch (IOException e) {
                // Failures are only logged; the matching field stays null and later calls treat
                // that cache as unavailable.
                LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 173) + e.getMessage());
            } catch (Exception e) {
                LogUtil.w(TAG, AltTextDecoder.decode(new byte[]{}, 209) + e.getMessage());
            }
        }
    }

    /**
     * 主缓存中数据
     *
     * @param key         url
     * @param inputStream 输入流
     */
    public boolean putInMainCache(String key, InputStream inputStream) {
        // The key is hashed inside writeEntry. True means the edit was committed, not just that
        // the stream was read.
        return writeEntry(mainCache, key, inputStream);
    }

    public boolean putInSecondCache(String key, InputStream inputStream) {
        return writeEntry(secondCache, key, inputStream);
    }

    public boolean putInThirdCache(String key, InputStream inputStream) {
        return writeEntry(thirdCache, key, inputStream);
    }

    /**
     * An existing mapping returns true without reading the stream. Otherwise the archive is
     * unzipped into cacheDir/hash and mapped only when unzip reports success. Any exception is
     * swallowed and gives false.
     */
    public boolean putInPathCache(String key, InputStream inputStream) {
        try {
            String cacheKey = hashKey(key);
            if (!TextUtils.isEmpty(pathCache.get(cacheKey))) {
                return true;
            }
            String outputDir = cacheDir.getAbsolutePath() + File.separator + cacheKey;
            boolean result = FileUtils2.unzip(outputDir, inputStream);
            if (result) {
                pathCache.put(cacheKey, outputDir);
            }
            return result;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 主缓存中数据是否存在
     *
     * @param key url
     * @return true 存在
     */
    public boolean containsMainCache(String key) {
        // True only for a non-empty key whose hashed entry the main session returns a snapshot
        // for.
        return hasEntry(mainCache, key);
    }

    public boolean containsSecondCache(String key) {
        return hasEntry(secondCache, key);
    }

    public boolean containsThirdCache(String key) {
        return hasEntry(thirdCache, key);
    }

    /**
     * Copies the stream into value 0 of the hashed entry. When session.edit returns null, nothing
     * is written and false is returned, but the session is still flushed.
     */
    public boolean writeEntry(Session session, String key, InputStream inputStream) {
        if (session == null) {
            LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 165));
            return false;
        }
        boolean hasWritten = false;
        String cacheKey = hashKey(key);

        Session.Editor edit = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;

        try {
            edit = session.edit(cacheKey);
            if (edit != null) {

                OutputStream outputStream = edit.newOutputStream(0);
                // The 8192-byte buffers on both sides turn the single-byte loop below into block
                // reads and writes on the underlying streams.
                bufferedOutputStream = new BufferedOutputStream(outputStream, 8192);
                bufferedInputStream = new BufferedInputStream(inputStream, 8192);
                int b;
                while ((b = bufferedInputStream.read()) != -1) {
                    bufferedOutputStream.write(b);
                }
                // Flushed before commit so all buffered bytes reach the entry's output before it
                // is published.
                bufferedOutputStream.flush();
                edit.commit();
                // Set only after commit returns, so a failing commit leaves the result false.
                hasWritten = true;
            }
            session.flush();

        } catch (IOException e) {
            LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 42) + e.getMessage());
            try {
                if (edit != null) {
                    // An IOException aborts the edit so a partly written value is not left behind.
                    // Other exception types are only logged and do not abort.
                    edit.abort();
                }
            } catch (Exception e1) {
                LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 157) + e.getMessage());
            }
        } catch (Exception e) {
            LogUtil.w(TAG, AltTextDecoder.decode(new byte[]{}, 5) + e.getMessage());
        } finally {
            try {
                // The caller's stream is passed to closeQuietly through its buffered wrapper,
                // together with the output, whatever the outcome.
                IoUtils.closeQuietly(bufferedOutputStream);
                IoUtils.closeQuietly(bufferedInputStream);
            } catch (Exception e2) {
                LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 63) + e2.getMessage());
            }
        }
        return hasWritten;
    }

    /**
     * Existence is tested by opening a snapshot. The finally block closes it so a plain check does
     * not keep the entry's files open.
     */
    public boolean hasEntry(Session session, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (session == null) {
            LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 101));
            return false;
        }
        Session.Snapshot snapshot = null;

        try {
            String cacheKey = hashKey(key);
            // hashKey returns an empty string only for an empty key, which is already rejected
            // above; this guards the lookup anyway.
            if (TextUtils.isEmpty(cacheKey)) {
                return false;
            }
            snapshot = session.get(cacheKey);
            return snapshot != null;

        } catch (IOException e) {
            LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 77) + e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 232) + e.getMessage());
            return false;
        } finally {
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 42) + e.getMessage());
            }
        }

    }

    /**
     * 返回对应url的文件：File
     *
     * @param key url
     * @return 为null说明不存在
     */
    public File getFile(String key) {
        // Asks the main session for the file of value 0 under the hashed key. Any exception is
        // logged and null is returned.
        File file = null;
        String cacheKey = hashKey(key);

        Session.Snapshot snapshot = null;
        try {
            file = mainCache.getFile(cacheKey, 0);
        } catch (Exception e) {
            LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 73) + e.getMessage());
        } finally {
            Session.release(snapshot);
        }
        return file;
    }

    /**
     * 返回对应url的文件路径
     *
     * @param key url
     * @return 为null说明不存在
     */
    public String getFilePath(String key) {
        // Looks in the in-memory map first, then on disk under the same hashed folder name. A
        // folder found only on disk is re-registered so the next call hits the map. A miss returns
        // an empty string.
        String cacheKey = hashKey(key);
        String outputDir = pathCache.get(cacheKey);

        if (!TextUtils.isEmpty(outputDir)) {
            return outputDir;
        }
        outputDir = cacheDir.getAbsolutePath() + File.separator + cacheKey;
        File targetFile = new File(outputDir);
        // Covers folders that exist on disk without a map entry.
        if (targetFile.exists()) {
            outputDir = targetFile.getAbsolutePath();
            pathCache.put(cacheKey, outputDir);
            return outputDir;
        }
        return "";
    }

    /**
     * The path is built only after containsThirdCache confirms the entry. It is assembled by
     * string concatenation from the cache directory, fixed segments, the hashed key and a suffix,
     * not read from the session.
     */
    public String getThirdCachePath(Context mContext, String key) {
        if (containsThirdCache(key)) {
            try {
                return mContext.getCacheDir().getAbsolutePath() +
                        TextDecoder.decode(new byte[]{}, 181) + TextDecoder.decode(new byte[]{}, 83) + hashKey(key) + TextDecoder.decode(new byte[]{}, 78);
            } catch (Exception e) {
                LogUtil.w(TAG, AltTextDecoder.decode(new byte[]{}, 191) + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Same pattern as getThirdCachePath, but gated on the second cache and using that cache's own
     * path segments.
     */
    public String getSecondCachePath(Context mContext, String key) {
        if (containsSecondCache(key)) {
            try {
                return mContext.getCacheDir().getAbsolutePath() +
                        TextDecoder.decode(new byte[]{}, 168) + TextDecoder.decode(new byte[]{}, 157) + hashKey(key) + AltTextDecoder.decode(new byte[]{}, 31);
            } catch (Exception e) {
                LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 61) + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Hashes the key's bytes in the platform default charset with the named digest and renders
     * them as lowercase hex. If the digest fails, it falls back to the decimal String.hashCode, so
     * "a" becomes "97"; that value can be negative and collides more easily. A null or empty key
     * gives "".
     */
    public String hashKey(String key) {
        String cacheKey;
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance(TextDecoder.decode(new byte[]{}, 130));
            messageDigest.update(key.getBytes());
            cacheKey = toHex(messageDigest.digest());
        } catch (final NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        } catch (final Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        final StringBuilder hexDigest = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The mask stops sign extension: byte -1 would give "ffffffff", but 0xFF & -1 is 255,
            // which gives "ff". Byte 10 gives "a", which is padded to "0a", so every byte becomes
            // two characters.
            final String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                hexDigest.append('0');
            }
            hexDigest.append(hex);
        }
        return hexDigest.toString();
    }

    /**
     * 获取bitmap
     *
     * @param     key   url
     * @return 对应的bitmap
     */
    public Bitmap getBitmap(String key) {
        // Decodes at full size with no sampling. Returns null on an empty key, a missing session,
        // a cache miss or a decode failure.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Bitmap bitmap = null;
        if (mainCache == null) {
            LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 188));
            return null;
        }
        String cacheKey = hashKey(key);
        InputStream inputStream = null;
        Session.Snapshot snapshot = null;
        try {
            snapshot = mainCache.get(cacheKey);
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            bitmap = BitmapFactory.decodeStream(inputStream);

        } catch (Exception e) {
            LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 203) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, AltTextDecoder.decode(new byte[]{}, 207) + e.getMessage());
                }
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 235) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Computes a subsample factor from the image bounds alone, without loading pixels. Each axis
     * uses floor(source / target), and the smaller axis wins. For example, 1080x1920 against
     * 300x400 gives floor(3.6) = 3 and floor(4.8) = 4, so the result is 3. A zero target on one
     * axis yields 1 for that axis, so the minimum and the result are then 1.
     */
    public int calcSampleSize(String key, float mWidth, float mHeight) {
        if (TextUtils.isEmpty(key) || (mWidth == 0 && mHeight == 0)) {
            return 1;
        }
        int outSampleSize = 1;
        if (mainCache == null) {
            LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 69));
            return outSampleSize;
        }
        String cacheKey = hashKey(key);
        InputStream inputStream = null;
        Session.Snapshot snapshot = null;

        try {
            snapshot = mainCache.get(cacheKey);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                //get optimal sampleSize
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills
                // outWidth and outHeight. These are -1 if the data cannot be decoded, and that
                // makes both ratios non-positive and the result 1.
                BitmapFactory.decodeStream(inputStream, null, options);
                final int mWidthTmp = (mWidth == 0) ? 1 : (int) Math.floor(options.outWidth / mWidth);
                final int mHeightTmp = (mHeight == 0) ? 1 : (int) Math.floor(options.outHeight / mHeight);
                final int minSampleSize = Math.min(mWidthTmp, mHeightTmp);
                // sizes of 1 or less fall back to the default of 1
                if (minSampleSize > 1) {
                    outSampleSize = minSampleSize;
                }
            }
        } catch (Exception e) {
            LogUtil.w(TAG, AltTextDecoder.decode(new byte[]{}, 178) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 191) + e.getMessage());
                }
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, AltTextDecoder.decode(new byte[]{}, 181) + e.getMessage());
            }
        }
        return outSampleSize;
    }

    /**
     * Meant to take the value from calcSampleSize. A factor above 1 decodes a smaller bitmap
     * through inSampleSize, and 1 or less decodes at full size.
     */
    public Bitmap decodeBitmap(String key, int outSampleSize) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Bitmap bitmap = null;
        if (mainCache == null) {
            LogUtil.w(TAG, AltTextDecoder.decode(new byte[]{}, 218));
            return null;
        }
        String cacheKey = hashKey(key);
        InputStream inputStream = null;
        Session.Snapshot snapshot = null;
        try {
            snapshot = mainCache.get(cacheKey);
            if (snapshot != null) {
                if (outSampleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    //optimal and decode bitmap
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = outSampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }

            }
        } catch (Exception e) {
            LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 244) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, AltTextDecoder.decode(new byte[]{}, 75) + e.getMessage());
                }
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 101) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * 获取图片大小参数
     *
     * @param  url   url
     * @return 对应的图片尺寸
     */
    public int[] getImageSize(String url) {
        // Reads only the bounds, so no pixel memory is allocated. The pair is {width, height}, and
        // it holds -1 values when BitmapFactory cannot parse the header. Null means an empty url,
        // no session or a cache miss.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (mainCache == null) {
            LogUtil.w(TAG, AltTextDecoder.decode(new byte[]{}, 108));
            return null;
        }
        int[] size = null;
        String cacheKey = hashKey(url);
        InputStream inputStream = null;
        Session.Snapshot snapshot = null;
        try {
            snapshot = mainCache.get(cacheKey);
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            size = new int[]{options.outWidth, options.outHeight};
        } catch (Exception e) {
            LogUtil.w(TAG, AltTextDecoder.decode(new byte[]{}, 5) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 62) + e.getMessage());
                }
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 37) + e.getMessage());
            }
        }

        return size;
    }

    //return -1 if the entry is missing or cannot be read
    public int getAvailableSize(String key) {
        // The result is inputStream.available() for value 0. That is the stream's own estimate of
        // bytes readable without blocking, not a stored length.
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        int availableSize = -1;
        Session.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {

            if (mainCache == null) {
                return availableSize;
            }
            snapshot = mainCache.get(hashKey(key));
            if (snapshot == null) {
                return availableSize;
            }
            inputStream = snapshot.getInputStream(0);
            if (inputStream == null) {
                return availableSize;
            }
            availableSize = inputStream.available();
        } catch (Exception e) {
            LogUtil.e(TAG, TextDecoder.decode(new byte[]{}, 85) + e.getMessage());
        } finally {
            try {
                // Closes the stream and the snapshot together, including on the early returns
                // above.
                IoUtils.closeAll(inputStream, snapshot);
            } catch (Exception e) {
                LogUtil.e(TAG, AltTextDecoder.decode(new byte[]{}, 229) + e.getMessage());
            }
        }
        return availableSize;
    }

    /**
     * An empty key or missing main cache is answered at once with a null result, but only when a
     * callback exists. With a null callback the task is scheduled regardless.
     */
    public void loadAsync(String key, int level, LoadCallback callback) {
        if ((TextUtils.isEmpty(key) || mainCache == null) && callback != null) {
            callback.onResult(key, null);
            return;
        }

        ThreadUtils2.execute(new LoadTask(key, level, callback));
    }

    public void fetchAsync(String key, int level, LoadCallback callback) {
        // Parsed as (key non-empty and main cache open) or callback null. With a null callback the
        // task always runs. With a callback, an empty key or closed cache returns a null result at
        // once. For example, key "" and a callback present give onResult("", null).
        if (!TextUtils.isEmpty(key) && mainCache != null || callback == null) {
            ThreadUtils2.execute(new LoadTask(key, level, callback));
            return;
        }

        callback.onResult(key, null);
    }

    /**
     * @param list url list
     * @return uncached url list
     */
    public ArrayList<String> filterUncached(ArrayList<String> list) {

        // Null or empty input returns null, not an empty list. Otherwise it returns a new list, in
        // the same order, of the keys the main cache lacks. Empty keys count as uncached because
        // hasEntry rejects them.
        if (list != null && !list.isEmpty()) {
            ArrayList<String> newList = new ArrayList<>();
            for (String key : list) {
                if (!containsMainCache(key)) {
                    newList.add(key);
                }
            }

            return newList;
        }

        return null;
    }

    /**
     * Reads value 0 of the hashed main-cache entry fully into memory. A missing entry or any read
     * failure yields null.
     */
    public byte[] readBytes(String key) {
        byte[] bytes = null;
        InputStream inputStream = null;
        Session.Snapshot snapshot = null;
        ByteArrayOutputStream out = null;
        try {
            snapshot = mainCache.get(hashKey(key));
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                out = new ByteArrayOutputStream();
                int totalSize = (int) snapshot.getLength(0);
                // The buffer is sized to the stored length, so a typical read takes one pass. A
                // zero-length entry gives read(buffer, 0, 0) = 0, which ends the loop at once and
                // returns an empty array rather than null.
                byte[] buffer = new byte[totalSize];
                inputStream.mark(totalSize);
                int readSize;
                while ((readSize = inputStream.read(buffer, 0, totalSize)) > 0) {
                    out.write(buffer, 0, readSize);
                }
                out.flush();
                bytes = out.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 92) + e.getMessage());
        } finally {
            // The snapshot is released before the byte and input streams are closed.
            Session.release(snapshot);

            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 129) + e.getMessage());
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, TextDecoder.decode(new byte[]{}, 24) + e.getMessage());
                }
            }
        }

        return bytes;
    }

    /** The template page stored under the key, or null when it is not cached. */
    public String getPage(String key) {
        // Decodes as UTF-8 whatever the platform default, so pages must have been written as UTF-8
        // bytes.
        byte[] bytes = readBytes(key);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which the JVM
     * runs once and thread-safely.
     */
    private static class InstanceHolder {
        private static final PageCache INSTANCE = new PageCache();

        public static PageCache getInstance() {
            return INSTANCE;
        }
    }

}
