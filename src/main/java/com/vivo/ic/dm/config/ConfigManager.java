/*
 * Resolves string configuration values for a package by asking an ordered list of sources: first a
 * SharedPreferences-backed source, then a file-backed source, and finally the caller's default.
 * The singleton must receive a Context through init before any lookup can return more than the
 * default. Each package's source list is built on first use and kept in sourcesByPackage, so the
 * state each source loads (the import flag, the prefs snapshot, the parsed file entries) lasts as
 * long as the singleton. Both sources read files through readFile and turn the JSON into
 * name/value pairs with parseEntries; the prefs source also copies a cache file into preferences,
 * but only after checking a CRC32 carried in the file's name.
 */
package com.vivo.ic.dm.config;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    private static final String TAG = StringDecoder.decode(new byte[] {}, 12);

    private Context context;

    private static ConfigManager instance;

    /**
     * Keyed by package name. Each list holds the prefs source followed by the file source, created
     * on the first lookup for that package and mutated only inside the synchronized getString.
     */
    private Map<String, List<ValueSource>> sourcesByPackage;

    private static final String PREFS_KEY = StringDecoder.decode(new byte[] {}, 35);

    private static final String CACHE_FILE_PREFIX = StringDecoder.decode(new byte[] {}, 226);

    private static final String nullTag = null;

    private static final String VERSION_KEY = Base64CipherKt.decodeAndDecrypt(new byte[] {}, 59);

    private static final String FILE_NAME = StringDecoder.decode(new byte[] {}, 73);

    private static final String FILE_SUFFIX = StringDecoder.decode(new byte[] {}, 236);

    private static final String PREFS_FILE = StringDecoder.decode(new byte[] {}, 159);

    private static final String DATA_DIR = StringDecoder.decode(new byte[] {}, 178);

    private ConfigManager() {
    }

    /**
     * Creates the single instance lazily and checks again inside the class lock, so two threads
     * racing past the first check still create only one instance.
     */
    public static ConfigManager getInstance()
    {

         if (instance == null)
         {
           synchronized(ConfigManager.class)
           {
              if (instance == null)
              {
                  instance = new ConfigManager();
              }
           }
        }

          return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * A null context is logged and ignored, which leaves any earlier context in place. The
     * application context is stored so the long-lived singleton does not hold on to a
     * shorter-lived component.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(TAG, StringDecoder.decode(new byte[] {}, 103));
            return;
        }

        this.context = context.getApplicationContext();
    }

    /**
     * Calls the three-argument lookup with a fixed package-name argument; only a null package name
     * would make it fall back to the app's own package.
     */
    public String getString(String key, String defaultValue) {
        return getString(key, defaultValue, StringDecoder.decode(new byte[] {}, 203));
    }

    /**
     * packageName 取值包名
     * 
     * 获取本地config,优先使用Prefs的,如果拿不到才拿文件的,如果都拿不到就默认配置
     */
    public synchronized String getString(String key, String defaultValue, String packageName) {
        // init must have run first; before that, every lookup returns defaultValue.
        if (context == null) {
            Log.e(TAG, Base64CipherKt.decodeAndDecrypt(new byte[] {}, 220));
            return defaultValue;
        }

        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, Base64CipherKt.decodeAndDecrypt(new byte[] {}, 219));
            return defaultValue;
        }

        // A null package name means the calling app's own package.
        if (packageName == null) {
            packageName = context.getPackageName();
        }

        if (sourcesByPackage == null) {
            sourcesByPackage = new HashMap<>();
        }

        Log.d(TAG, StringDecoder.decode(new byte[] {}, 197) + sourcesByPackage.size());
        
        List<ValueSource> sources = sourcesByPackage.get(packageName);
        if (sources == null) {
            // The order sets the priority: prefs values win, and the file is read only when prefs
            // yields nothing for the key.
            sources = new ArrayList<>();
            sources.add(new PrefsValueSource(packageName));
            sources.add(new FileValueSource(packageName));
            sourcesByPackage.put(packageName, sources);
        }

        // resolve never returns null; it returns "" when no source has a value, which the check
        // below turns into defaultValue.
        String value = resolve(key, sources);

        if (TextUtils.isEmpty(value) || "".equals(value)) {
            return defaultValue;
        }

        return value;
    }

    /**
     * Walks the sources in list order, skips those that report unavailable, and stops at the first
     * non-empty value. For example, if prefs has nothing for "a" and the file maps "a" to "1", the
     * result is "1"; if neither has it, the result is "".
     */
    private String resolve(String key, List<ValueSource> sources) {
        String value = null;

        for (ValueSource source : sources) {
            if (!source.isAvailable()) {
                continue;
            }

            value = source.getValue(key);
            if (!TextUtils.isEmpty(value)) {
                break;
            }
        }

        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        return value;
    }

    /**
     * Decodes the bytes with a named charset and parses a trimmed JSON object. It returns null
     * when the root lacks the expected key; otherwise it reads an array of objects, each with a
     * name field and a value field. Pairs with an empty name or value are dropped, and a later
     * duplicate name overwrites an earlier one. An item missing either field throws JSONException
     * from org.json's getString, which aborts the whole parse.
     */
    private Map<String, String> parseEntries(byte[] content) throws UnsupportedEncodingException, JSONException {
        String json = new String(content, StringDecoder.decode(new byte[] {}, 41));
        json = json.trim();
        JSONObject root = new JSONObject(json);
        if (!root.has(StringDecoder.decode(new byte[] {}, 59))) {
            return null;
        }

        JSONArray array = root.getJSONArray(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 152));
        final Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            String name = item.getString(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 109));
            String value = item.getString(StringDecoder.decode(new byte[] {}, 61));
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                map.put(name, value);
            }
        }

        return map;
    }

    /**
     * Reads the whole file in 1 KB chunks. On any failure, such as a missing or unreadable file,
     * it logs and returns null, which callers treat as having no content. Both streams are closed
     * in finally on every path.
     */
    private byte[] readFile(File source) {
        FileInputStream bis = null;
        ByteArrayOutputStream baos = null;
        try {
            bis = new FileInputStream(source);
            baos = new ByteArrayOutputStream(1024);

            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = bis.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }

            return baos.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(new byte[] {}, 249), e);
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * A non-static inner class, so the sources can reach the enclosing singleton's context,
     * readFile and parseEntries.
     */
    public abstract class BaseValueSource implements ValueSource {
        public String packageName;

        public BaseValueSource(String packageName) {
            this.packageName = packageName;
        }
    }

    public interface ValueSource {
        boolean isAvailable();

        String getValue(String key);
    }
 
    public class FileValueSource extends BaseValueSource implements ValueSource {
        private Map<String, String> entries;

        public FileValueSource(String packageName) {
            super(packageName);
        }

        @Override
        public boolean isAvailable() {
            // Reports available once entries have been loaded, or when a file exists at the fixed
            // path prefix followed by the package name.
            return entries != null || new File(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 56) + packageName).exists();
        }

        @Override
        public String getValue(String key) {
            // After loadEntries, entries is never null, so the get below cannot throw.
            loadEntries();
            String value = entries.get(key);
            if (TextUtils.isEmpty(value)) {
                value = "";
            }

            return value;
        }

        /**
         * entries is set to an empty map before reading, so a failed read or parse is never
         * retried; later lookups on this source then return "".
         */
        private void loadEntries() {
            if (entries == null) {
                entries = new HashMap<>();

                File source = new File(StringDecoder.decode(new byte[] {}, 69) + packageName);
                byte[] content = readFile(source);
                if (content == null) {
                    Log.e(getTag(), StringDecoder.decode(new byte[] {}, 66));
                    return;
                }

                try {
                    Map<String, String> entries = parseEntries(content);
                    if (entries != null) {
                        // The local map shadows the field, so the field is reached through the
                        // qualified this.
                        FileValueSource.this.entries.putAll(entries);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 一次性加载到sp里
     */
    public class PrefsValueSource extends BaseValueSource implements ValueSource {
        /**
         * A snapshot of all preferences, taken on the first getValue and never refreshed
         * afterwards.
         */
        private Map<String, ?> cache;

        /**
         * Set before any work is done, so the import is attempted at most once per source
         * instance, even when it fails.
         */
        private boolean imported = false;

        public PrefsValueSource(String packageName) {
            super(packageName);
        }

        @Override
        public boolean isAvailable() {
            // Runs the import as a side effect and always reports true, so this source is always
            // asked first.
            importIntoPrefs();
            return true;
        }

        /**
         * 读取cache文件到sp中
         */
        private void importIntoPrefs() {
            if (imported) {
                return;
            }

            imported = true;

            // Scans the directory for files whose path ends with the package name and uses the
            // first match; File.listFiles guarantees no order, so with several matches the choice
            // is not fixed.
            File dir = new File(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 181));
            File source = null;
            if (dir.exists()) {
                File[] files = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname == null) {
                            return false;
                        }

                        String path = pathname.getPath();
                        if (!TextUtils.isEmpty(path) && path.endsWith(packageName)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                if (files != null && files.length > 0) {
                    source = files[0];
                }
            }

            if (source == null || !source.exists()) {
                return;
            }

            // The file name is expected to be a checksum prefix followed by the package name. For
            // example, "1a2b3c4dcom.x" with package "com.x" gives index 8 and existCRC "1a2b3c4d".
            // An index of 0 or less means there is no prefix to verify, so the import stops.
            String name = source.getName();
            int index = name.lastIndexOf(packageName);
            if (index <= 0) {
                return;
            }

            try {
                SharedPreferences preferences = context.getSharedPreferences(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 158), 0);
                String existCRC = name.substring(0, index);
                String key = Base64CipherKt.decodeAndDecrypt(new byte[] {}, 156) + packageName;
                // If preferences already store this prefix under the package key, the file is
                // treated as imported and is not read again.
                if (preferences.getString(key, "").equals(existCRC)) {
                    Log.i(getTag(), Base64CipherKt.decodeAndDecrypt(new byte[] {}, 105));
                    return;
                }

                byte[] content = readFile(source);
                if (content == null) {
                    Log.e(getTag(), StringDecoder.decode(new byte[] {}, 47));
                    return;
                }

                CRC32 crc = new CRC32();
                crc.update(content);
                // The CRC32 of the content, formatted as a string, must equal the file-name prefix
                // exactly; any mismatch abandons the import, and nothing is written.
                String crc32 = String.format(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 74), crc.getValue());

                if (!existCRC.equals(crc32)) {
                    Log.e(getTag(), Base64CipherKt.decodeAndDecrypt(new byte[] {}, 96));
                    return;
                }

                // The entries and a version value are written in one editor and saved with commit,
                // which blocks until the write finishes and reports success. A null or empty map
                // writes nothing.
                Map<String, String> entries = parseEntries(content);
                if (entries != null && entries.size() > 0) {
                    SharedPreferences.Editor editor = preferences.edit();
                    String versionKey = StringDecoder.decode(new byte[] {}, 222) + packageName;
                    editor.putString(versionKey, crc32);

                    // 添加缓存
                    for (Map.Entry<String, String> entry : entries.entrySet()) {
                        editor.putString(entry.getKey(), entry.getValue());
                    }

                    boolean commit = editor.commit();
                    if (!commit) {
                        Log.e(getTag(), Base64CipherKt.decodeAndDecrypt(new byte[] {}, 94));
                        return;
                    }
                }

            } catch (Exception e) {
                // Any exception, JSON errors included, is logged and swallowed. Because imported
                // is already true, the import is not retried.
                Log.e(getTag(), StringDecoder.decode(new byte[] {}, 8), e);
            }
        }

        @Override
        public String getValue(String key) {
            SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(new byte[] {}, 156), 0);
            if (cache == null) {
                cache = preferences.getAll();
            }

            // Only String values are returned; a missing key or a value of another stored type
            // yields "", which lets resolve move on to the file source.
            final Object value = cache.get(key);
            if (value == null) {
                return "";
            }

            if (value instanceof String) {
                return (String) value;
            }

            return "";
        }
    }
}
