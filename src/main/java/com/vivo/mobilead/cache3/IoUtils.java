/*
 * Holds the Charset that LineReader demands, looked up by a decoded name when the class loads,
 * plus helpers that empty a directory and close streams.
 */
package com.vivo.mobilead.cache3;

import app.text.strings.codec.runtime.AltStringDecoder;
import app.crypto.base64.StringDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/******************************************************************************
 * Description: 文件类<p>
 ******************************************************************************/
public final class IoUtils {
    public static final Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 178));

    static {
        // The result is discarded; the lookup only matters because Charset.forName throws for an
        // unsupported name, which would fail class initialization.
        Charset.forName(StringDecoder.decode(new byte[]{}, 242));
    }

    /**
     * Deletes children depth-first but keeps the directory itself. It throws on a null listing or
     * on the first failed delete, leaving the remaining files in place.
     */
    public static void deleteContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(AltStringDecoder.decode(new byte[]{}, 170) + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecoder.decode(new byte[]{}, 209) + file);
            }
        }
    }


    /**
     * Unlike FileUtils2's version, a RuntimeException from close propagates, and only checked
     * exceptions are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
