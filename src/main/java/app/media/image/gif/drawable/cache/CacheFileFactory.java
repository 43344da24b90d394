package app.media.image.gif.drawable.cache;

import java.io.File;

/**
 * A cached image file together with its image type.
 */
public class CacheFileFactory {
    public final File file;
    public final String imageType;

    private CacheFileFactory(File file, String imageType) {
        this.file = file;
        this.imageType = imageType;
    }

    public static CacheFileFactory create(File file, String imageType) {
        return new CacheFileFactory(file, imageType);
    }
}
