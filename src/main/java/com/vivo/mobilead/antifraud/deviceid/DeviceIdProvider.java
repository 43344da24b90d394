/*
 * Collects a device identifier from up to six storage places and writes it back to two of them.
 * There are two kinds of store: files under external storage and private SharedPreferences. Every
 * store is an IdSource built on LockedIdSource, which guards its reads and writes with one fair
 * read-write lock. Call init first: until then every source field is null, the getters return "",
 * and saveValue does nothing. Reads are spread across fillInfo and the getters, which return the
 * first non-empty value in a fixed order; writes go only to the hashed-preferences and
 * encoded-file sources.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.Base64Encoder;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdProvider {
   private static String defaultValue = "";
   private static DeviceIdProvider instance;
   private IdSource externalFileSource;
   private IdSource decodedPrefsSource;
   private IdSource hashedPrefsSource;
   private IdSource listPathSource;
   private IdSource multiDirSource;
   private IdSource packagePrefsSource;

   private DeviceIdProvider() {
   }

   /**
    * Double-checked lazy creation guarded by the class lock; instance is not volatile, so the
    * pattern relies on the lock for the first creation.
    */
   public static DeviceIdProvider getInstance() {
      if (instance == null) {
         synchronized(DeviceIdProvider.class) {
            if (instance == null) {
               instance = new DeviceIdProvider();
            }
         }
      }

      return instance;
   }

   /**
    * Asks each source in list order and returns the first non-empty id. A source that throws
    * anything, even an Error, is skipped like an empty one. Returns "" for an empty list or when
    * no source has a value.
    */
   private static String firstNonEmpty(List<IdSource> sources) {
      for (IdSource source : sources) {
         try {
            String value = source.readId();
            if (TextUtils.isEmpty(value)) {
               continue;
            }
            return value;
         } catch (Throwable e) {
         }
      }

      return "";
   }

   /**
    * Fills every slot of the report, one per source plus the combined getAnyValue result. Any
    * source still null (init not run or failed) gives "". Slots may also get null, because some
    * doRead paths return null and readId passes that through.
    */
   public final void fillInfo(ReportInfo info) {
      info.setHashedPrefsId(this.getHashedValue());
      info.setExternalFileId(this.getExternalValue());
      info.setDecodedPrefsId(this.decodedPrefsSource == null ? "" : this.decodedPrefsSource.readId());
      info.setListFileId(this.listPathSource == null ? "" : this.listPathSource.readId());
      info.setPackagePrefsId(this.packagePrefsSource == null ? "" : this.packagePrefsSource.readId());
      info.setMultiDirFileId(this.multiDirSource == null ? "" : this.multiDirSource.readId());
      info.setAnyId(this.getAnyValue());
   }

   /**
    * Only the hashed preferences and the external encoded file are written; the other four sources
    * are read here but never written by this class. Empty values are dropped inside
    * LockedIdSource.writeId, so saveValue("") stores nothing.
    */
   public final void saveValue(String value) {
      IdSource source = this.hashedPrefsSource;
      if (source != null) {
         source.writeId(value);
      }

      source = this.externalFileSource;
      if (source != null) {
         source.writeId(value);
      }

   }

   /**
    * Builds all six sources in this order inside one try. If a constructor throws, the fields
    * assigned before it keep their new sources and the rest keep their previous values, possibly
    * null. The seed feeds the hashed preferences name and the file content prefix; the suffix
    * feeds both file names.
    */
   public final synchronized void init(String suffix, String seed) {
      try {
         this.hashedPrefsSource = new DeviceIdProvider.HashedPrefsStorage(seed);
         this.externalFileSource = new DeviceIdProvider.EncodedFileStorage(seed, suffix);
         this.decodedPrefsSource = new DeviceIdProvider.DecodedPreferenceStorage((byte)0);
         this.listPathSource = new DeviceIdProvider.ListPathStorage();
         this.packagePrefsSource = new DeviceIdProvider.PackageNameStorage((byte)0);
         this.multiDirSource = new DeviceIdProvider.MultiDirFileStorage(suffix);
      } catch (Exception e) {
      }

   }

   public final synchronized String getExternalValue() {
      IdSource source = this.externalFileSource;
      return source == null ? "" : source.readId();
   }

   /**
    * Priority order is hashed preferences, then package-name preferences, then decoded
    * preferences; the first non-empty read wins. For example, if hashed reads "" and package reads
    * "abc", the result is "abc" and decoded is never read.
    */
   public final synchronized String getAnyValue() {
      List<IdSource> sources = new ArrayList<>();
      IdSource source = this.hashedPrefsSource;
      if (source != null) {
         sources.add(source);
      }

      source = this.packagePrefsSource;
      if (source != null) {
         sources.add(source);
      }

      source = this.decodedPrefsSource;
      if (source != null) {
         sources.add(source);
      }

      for (IdSource candidate : sources) {
         String value = candidate.readId();
         if (!TextUtils.isEmpty(value)) {
            return value;
         }
      }

      return "";
   }

   public final synchronized String getHashedValue() {
      IdSource source = this.hashedPrefsSource;
      return source == null ? "" : source.readId();
   }

   /**
    * Keeps one value in files under the external storage root, at the relative paths a subclass
    * lists. Reads take the first existing file; writes fill every listed file that does not exist
    * yet.
    */
   public abstract static class FileStorage extends DeviceIdProvider.LockedIdSource {
      private FileStorage() {
         super((byte)0);
      }

      public FileStorage(byte unused) {
         this();
      }

      private static String externalStoragePath() {
         return Environment.getExternalStorageDirectory().getAbsolutePath();
      }

      public abstract List<String> getPaths();

      /**
       * Any failed check or setup error ends the whole write silently. Per path, an existing file
       * is never overwritten, so the first value stored stays there. A failure on one path moves
       * on to the next.
       */
      @Override
      public final void doWrite(String value) {
         String root;
         Iterator<String> iterator;
         try {
            if (!Base64Encoder.hasPermission(Base64CipherKt.decodeAndDecrypt(new byte[0], 184))) {
               return;
            }

            Set<String> disabled = VivoAntiFraud.option.getDisabledItems();
            if (disabled != null && disabled.contains(StringUtils.decodeXorHex(StringDecoder.decode(new byte[0], 189)))) {
               return;
            }

            List<String> paths = this.getPaths();
            if (paths == null || paths.size() == 0) {
               return;
            }

            root = externalStoragePath();
            iterator = paths.iterator();
         } catch (Exception e) {
            return;
         }

         while (true) {
            File file;
            try {
               if (!iterator.hasNext()) {
                  return;
               }

               String path = iterator.next();
               file = new File(root + File.separator + path);
            } catch (Exception e) {
               return;
            }

            File tempFile;
            try {
               if (file.exists()) {
                  continue;
               }

               // getParentFile is non-null here because every path is built as root + separator +
               // relative path.
               file.getParentFile().mkdirs();
               tempFile = new File(file.getPath() + Base64CipherKt.decodeAndDecrypt(new byte[0], 109));
               // Empty values raise an IOException that the catch below turns into a skip, so an
               // empty file is never created even when doWrite is called directly.
               if (StringUtils.isNullOrEmpty(value)) {
                  String message = StringDecoder.decode(new byte[]{100, 13, 97, 4, 36, 75, 57, 25, 123, 2, 118, 19, 96, 64, 37, 72, 56, 76, 53}, 2);
                  throw new IOException(message);
               }
            } catch (Exception e) {
               continue;
            }

            // the value is written to a temporary file first, which is then renamed into place
            FileWriter writer = null;
            try {
               writer = new FileWriter(tempFile);
               writer.write(value);
            } catch (Throwable t) {
               try {
                  if (writer != null) {
                     writer.close();
                  }
                  throw t;
               } catch (Exception e) {
                  continue;
               }
            }

            // The rename result is not checked; if it fails, the temp file stays beside the target
            // and a later write will try again, since the target still does not exist.
            try {
               writer.close();
               tempFile.renameTo(file);
            } catch (Exception e) {
            }
         }
      }

      @Override
      public String doRead() {
         String result = "";

         try {
            if (!Base64Encoder.hasPermission(StringDecoder.decode(new byte[]{(byte)197, (byte)171, (byte)207, (byte)189, (byte)210, (byte)187, (byte)223, (byte)241, (byte)129, (byte)228, (byte)150, (byte)251, (byte)146, (byte)225, (byte)146, (byte)251, (byte)148, (byte)250, (byte)212, (byte)134, (byte)195, (byte)130, (byte)198, (byte)153, (byte)220, (byte)132, (byte)208, (byte)149, (byte)199, (byte)137, (byte)200, (byte)132, (byte)219, (byte)136, (byte)220, (byte)147, (byte)193, (byte)128, (byte)199, (byte)130}, 164))) {
               return null;
            }

            Set<String> disabled = VivoAntiFraud.option.getDisabledItems();
            if (disabled != null && disabled.contains(StringUtils.decodeXorHex(Base64CipherKt.decodeAndDecrypt(new byte[0], 5)))) {
               return "";
            }

            List<String> paths = this.getPaths();
            if (paths != null && paths.size() != 0) {
               String root = externalStoragePath();
               for (String path : paths) {
                  File file = new File(root + File.separator + path);

                  try {
                     if (!file.exists()) {
                        continue;
                     }

                     return Base64Encoder.readFile(file);
                  } catch (Exception e) {
                  }
               }
            } else {
               result = null;
            }
         } catch (Exception e) {
         }

         return result;
      }
   }

   /**
    * Keeps one value in a private SharedPreferences file (mode 0) whose name and key come from the
    * subclass.
    */
   public abstract static class PreferenceStorage extends DeviceIdProvider.LockedIdSource {
      private PreferenceStorage() {
         super((byte)0);
      }

      public PreferenceStorage(byte unused) {
         this();
      }

      /**
       * The context is read on each call, so stores stay inert until AppContextHolder.context is
       * set.
       */
      private static SharedPreferences getPreferences(String name) {
         Context context = AppContextHolder.context;
         return context == null ? null : context.getSharedPreferences(name, 0);
      }

      public abstract String getPrefsName();

      /**
       * Nothing is written when the name or key is empty or no context exists. apply() commits
       * asynchronously, so a read right after may still see the old value in memory.
       */
      @Override
      public final void doWrite(String value) {
         try {
            String name = this.getPrefsName();
            String key = this.getKey();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
               SharedPreferences preferences = getPreferences(name);
               if (preferences == null) {
                  return;
               }

               SharedPreferences.Editor editor = preferences.edit();
               editor.putString(key, value);
               editor.apply();
            }

         } catch (Exception e) {
         }
      }

      public abstract String getKey();

      /**
       * Returns null when the name, key or context is missing, the stored string or "" when the
       * key is absent, and "" on any exception.
       */
      @Override
      public String doRead() {
         try {
            String name = this.getPrefsName();
            String key = this.getKey();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
               SharedPreferences preferences = getPreferences(name);
               if (preferences == null) {
                  return null;
               }

               return preferences.getString(key, "");
            }

            return null;
         } catch (Exception e) {
            return "";
         }
      }
   }

   /**
    * Name and key are fixed when the class loads. init never creates this store, so it is not part
    * of the provider's sources.
    */
   public static final class ConstantPreferenceStorage extends DeviceIdProvider.PreferenceStorage {
      private static final String PREFS_NAME = StringUtils.decodeXorHex(StringDecoder.decode(new byte[0], 113));
      private static final String KEY = StringUtils.decodeXorHex(StringDecoder.decode(new byte[0], 21));

      public ConstantPreferenceStorage() {
         super((byte)0);
      }

      @Override
      public final String getPrefsName() {
         return PREFS_NAME;
      }

      @Override
      public final String getKey() {
         return KEY;
      }
   }

   /**
    * Name and key are recomputed on every call rather than cached.
    */
   public static final class DecodedPreferenceStorage extends DeviceIdProvider.PreferenceStorage {
      public DecodedPreferenceStorage(byte unused) {
         this();
      }

      private DecodedPreferenceStorage() {
         super((byte)0);
      }

      @Override
      public final String getPrefsName() {
         return StringUtils.decodeXorHex(Base64CipherKt.decodeAndDecrypt(new byte[0], 150));
      }

      @Override
      public final String getKey() {
         return StringUtils.decodeXorHex(Base64CipherKt.decodeAndDecrypt(new byte[0], 194));
      }
   }

   /**
    * Writes are wrapped as Base64Encoder.encode(contentPrefix + separator + value) before reaching
    * FileStorage; reads return that encoded text unchanged.
    */
   public static final class EncodedFileStorage extends DeviceIdProvider.FileStorage {
      private static final String FILE_NAME_PREFIX = StringUtils.decodeXorHex(Base64CipherKt.decodeAndDecrypt(new byte[0], 214));
      private static final String[] DIRECTORIES = {};
      private String contentPrefix;
      private List<String> paths;

      /**
       * Each relative path is a directory entry joined with the suffixed file name; the loop takes
       * the first four entries of DIRECTORIES.
       */
      public EncodedFileStorage(String contentPrefix, String suffix) {
         super((byte)0);
         this.contentPrefix = contentPrefix;
         String fileName = FILE_NAME_PREFIX + suffix;
         this.paths = new ArrayList<>();
         String[] dirs = DIRECTORIES;
         for (int i = 0; i < 4; i++) {
            this.paths.add(dirs[i] + File.separator + fileName);
         }

      }

      @Override
      public final List<String> getPaths() {
         return this.paths;
      }

      /**
       * An IOException from encoding drops the write; otherwise the encoded text goes through the
       * empty check and locking in LockedIdSource.writeId.
       */
      @Override
      public final void writeId(String value) {
         try {
            super.writeId(Base64Encoder.encode((this.contentPrefix + StringDecoder.decode(new byte[0], 98) + value).getBytes()));
         } catch (IOException e) {
         }

      }
   }

   /**
    * Gives each store its own fair lock, so concurrent readers can share it, while a writer
    * excludes them and waiting threads are served in arrival order.
    */
   public abstract static class LockedIdSource implements IdSource {
      private ReadWriteLock lock = new ReentrantReadWriteLock(true);

      private LockedIdSource() {
      }

      public LockedIdSource(byte unused) {
         this();
      }

      public abstract void doWrite(String value);

      /**
       * A reader waits at most 50 ms for the lock; on timeout, interruption or any exception it
       * returns "" rather than blocking or throwing.
       */
      @Override
      public final String readId() {
         try {
            if (this.lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
               try {
                  return this.doRead();
               } finally {
                  this.lock.readLock().unlock();
               }
            }
         } catch (Exception e) {
         }

         return "";
      }

      public abstract String doRead();

      /**
       * Empty or null values are ignored before locking, so an existing stored id can never be
       * cleared through this method. Writers wait without a time limit, unlike readers.
       */
      @Override
      public void writeId(String value) {
         if (TextUtils.isEmpty(value)) {
            return;
         }

         try {
            this.lock.writeLock().lock();
            this.doWrite(value);
         } catch (Exception e) {
         } finally {
            this.lock.writeLock().unlock();
         }
      }
   }

   /**
    * Reads and writes a single fixed path relative to the external storage root.
    */
   public static final class ListPathStorage extends DeviceIdProvider.FileStorage {
      private static final String PATH = StringUtils.decodeXorHex(Base64CipherKt.decodeAndDecrypt(new byte[0], 207));
      private List<String> paths = new ArrayList<>();

      public ListPathStorage() {
         super((byte)0);
         this.paths.add(PATH);
      }

      @Override
      public final List<String> getPaths() {
         return this.paths;
      }
   }

   /**
    * The preferences file name, also used as the key, is Base64Encoder.hash(seed + separator +
    * package name), computed once here. Without a context at construction, prefsName stays null
    * for good, so reads return null and writes are skipped.
    */
   public static final class HashedPrefsStorage extends DeviceIdProvider.PreferenceStorage {
      private String prefsName;

      public HashedPrefsStorage(String seed) {
         super((byte)0);
         Context context = AppContextHolder.context;
         if (context == null) {
            return;
         }

         try {
            this.prefsName = Base64Encoder.hash(seed + StringDecoder.decode(new byte[0], 10) + context.getPackageName());
         } catch (Exception e) {
         }

      }

      @Override
      public final String getPrefsName() {
         return this.prefsName;
      }

      @Override
      public final String getKey() {
         return this.prefsName;
      }
   }

   /**
    * Stores the same file name in five directories; the first entry is "", which puts a copy
    * directly under the storage root.
    */
   public static final class MultiDirFileStorage extends DeviceIdProvider.FileStorage {
      private static final String FILE_NAME_PREFIX = StringUtils.decodeXorHex(StringDecoder.decode(new byte[0], 253));
      private static final String[] DIRECTORIES = new String[]{"", StringUtils.decodeXorHex(Base64CipherKt.decodeAndDecrypt(new byte[0], 126)), StringUtils.decodeXorHex(Base64CipherKt.decodeAndDecrypt(new byte[0], 34)), StringUtils.decodeXorHex(StringDecoder.decode(new byte[0], 0)), StringUtils.decodeXorHex(StringDecoder.decode(new byte[0], 176))};
      private String fileName;
      private List<String> paths;

      /**
       * With five entries, paths holds five relative paths such as "" + separator + name;
       * java.io.File collapses the doubled separator that follows once the root is prepended.
       */
      public MultiDirFileStorage(String suffix) {
         super((byte)0);
         this.fileName = FILE_NAME_PREFIX + suffix;
         this.paths = new ArrayList<>();
         String[] dirs = DIRECTORIES;
         int count = dirs.length;

         for (int i = 0; i < count; ++i) {
            String dir = dirs[i];
            this.paths.add(dir + File.separator + this.fileName);
         }

      }

      @Override
      public final List<String> getPaths() {
         return this.paths;
      }

      /**
       * A non-empty file value is passed together with the file name to SMSDK.xx6, and that result
       * is returned; empty or null reads become "".
       */
      @Override
      public final String doRead() {
         String value = super.doRead();
         if (TextUtils.isEmpty(value)) {
            return "";
         }

         return SMSDK.xx6(value, this.fileName);
      }
   }

   /**
    * The name, also used as the key, is Base64Encoder.hash of the package name plus a fixed
    * suffix, recomputed on each call; it is null when no context is set.
    */
   public static final class PackageNameStorage extends DeviceIdProvider.PreferenceStorage {
      private static final String SUFFIX = StringUtils.decodeXorHex(Base64CipherKt.decodeAndDecrypt(new byte[0], 31));

      public PackageNameStorage(byte unused) {
         this();
      }

      private PackageNameStorage() {
         super((byte)0);
      }

      @Override
      public final String getPrefsName() {
         Context context = AppContextHolder.context;
         return context == null ? null : Base64Encoder.hash(context.getPackageName() + SUFFIX);
      }

      @Override
      public final String getKey() {
         return this.getPrefsName();
      }

      /**
       * A non-empty stored value is passed with the same hashed name to SMSDK.xx6; empty or null
       * reads become "".
       */
      @Override
      public final String doRead() {
         String value = super.doRead();
         return TextUtils.isEmpty(value) ? "" : SMSDK.xx6(value, this.getPrefsName());
      }
   }

   /**
    * The contract every store follows: readId returns the stored id or an empty or null value, and
    * writeId stores a new one.
    */
   public interface IdSource {
      String readId();

      void writeId(String value);
   }
}
