/*
 * Decompresses a gzip byte array fully in memory, reading 1024 bytes at a time into a growing
 * output buffer.
 */
package app.image.decode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtils {
    public static byte[] gunzip(final byte[] array) {
        // Null and empty input come back unchanged, whereas non-empty input that is not valid gzip
        // yields null, so callers see an empty array and null as different cases.
        if (array == null || array.length == 0) {
            return array;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] result = null;
        final byte[] buffer = new byte[1024];
        GZIPInputStream gzipInputStream = null;
        try {
            gzipInputStream = new GZIPInputStream(byteArrayInputStream);
            while (true) {
                final int read = gzipInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            result = byteArrayOutputStream.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                byteArrayInputStream.close();
                byteArrayOutputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

}
