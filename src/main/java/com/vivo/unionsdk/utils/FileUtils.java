/*
 * Provides recursive delete, stream-to-file copy through a temporary file, and a digest of a
 * file's contents. Failures come back as false or an empty string, and closeQuietly handles stream
 * closing for both copy and digest.
 */
package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * 文件复制、删除与摘要。
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LOG.d(TAG, "close failed", e);
            }
        }
    }

    /** 删除文件或整个目录。 */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted first because File.delete fails on a non-empty directory; a child's
        // failure is not reported itself, but the final delete then returns false. listFiles gives
        // null on an I/O error, and then only the top delete is tried.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** 把流写进文件（先写临时文件再改名）；closeInput 为真时关闭输入流。 */
    public static boolean copyToFile(InputStream in, File dest, boolean closeInput) {
        if (in == null || dest == null) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // Example: dest "a/b.so" is written as "a/b.so.tmp" first, so dest is replaced only after
        // the whole stream was read.
        File tmp = new File(dest.getPath() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Closed and nulled here so the data is flushed before the rename and finally does not
            // close it again.
            out.close();
            out = null;
            // An existing dest is removed first, since renameTo may not replace a file.
            if (dest.exists() && !dest.delete()) {
                return false;
            }
            return tmp.renameTo(dest);
        } catch (IOException e) {
            LOG.e(TAG, "copy failed", e);
            tmp.delete();
            return false;
        } finally {
            closeQuietly(out);
            if (closeInput) {
                closeQuietly(in);
            }
        }
    }

    /** 文件摘要的十六进制小写串；算法不可用或读失败时为空串。 */
    public static String digest(File file, String algorithm) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            // NoSuchAlgorithmException and IOException both land in the catch below.
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return Helpers.toHex(md.digest());
        } catch (Exception e) {
            LOG.e(TAG, "digest failed", e);
            return "";
        } finally {
            closeQuietly(in);
        }
    }
}
