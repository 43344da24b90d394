package app.media.image.gif.drawable.cache.util;

import java.io.File;

public class CacheFileUtils {
    /** A cache file can be used when it is a readable, non-empty regular file. */
    public static boolean isSupported(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
