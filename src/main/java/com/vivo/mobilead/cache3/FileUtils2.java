/*
 * Extracts a zip stream into a directory and deletes files recursively, either directly or on a
 * background thread. unzip first creates the target directory with mkdirs, then picks a
 * ZipInputStream constructor by SDK level. For each entry it either creates the directory, or
 * replaces any existing file through createFileSafely and copies the entry's bytes in chunks of up
 * to 4096. deleteDirAsync runs deleteRecursively on a ThreadUtils worker while holding the
 * FileUtils2 class lock, so overlapping async deletes run one after another. Most failures are
 * swallowed or logged and reported as false rather than thrown.
 */
package com.vivo.mobilead.cache3;

import app.text.strings.codec.runtime.AltStringDecoder;
import app.crypto.base64.StringDecoder;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/******************************************************************************
 * Description: 文件工具类<p>
 ******************************************************************************/
public class FileUtils2 {

    /**
     * Returns true only when every entry has been written. Any exception, or an entry name that
     * fails the check below, returns false, and entries already extracted stay on disk.
     */
    public static boolean unzip(String outDirectory, InputStream inputStream) {
        File unzipFile = new File(outDirectory);
        ZipInputStream zipInputStream = null;
        OutputStream outputStream = null;
        try {
            //先判断文件夹是否存在，不在则创建
            if (!unzipFile.exists()) {
                mkdirs(unzipFile);
            }

            // Entry names are appended to this string as-is, so the decoded suffix acts as the
            // separator between the target directory and each entry path.
            String strEntryPath = unzipFile.getAbsolutePath() + AltStringDecoder.decode(new byte[]{}, 125);
            //不同版本实例化zip的构造方法不同
            if (Build.VERSION.SDK_INT >= 24) {
                // The charset name is decoded at runtime. Below API 24 the constructor without a
                // charset is used.
                Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 134));
                zipInputStream = new ZipInputStream(inputStream, charset);
            } else {
                zipInputStream = new ZipInputStream(inputStream);
            }
            // 5*1024*4 = 20480 bytes are allocated, while each read below asks for at most 4096 of
            // them.
            byte[] buffer = new byte[5 * 1024 * 4];
            ZipEntry zipEntry;
            int count;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File entryFile = new File(strEntryPath + zipEntry.getName());
                // The check runs before anything is written for this entry. Returning here still
                // passes through the finally block, which closes both streams.
                if (zipEntry.getName().contains(StringDecoder.decode(new byte[]{}, 230))) {
                    return false;
                }
                if (zipEntry.isDirectory()) {
                    mkdirs(entryFile);
                } else {
                    try {
                        // The old file is removed before it is recreated. A failed delete is
                        // ignored, and FileOutputStream then writes over the existing file.
                        if (entryFile.exists()) {
                            entryFile.delete();
                        }
                    } catch (Exception e) {
                    }
                    createFileSafely(entryFile);
                    outputStream = new FileOutputStream(entryFile);
                    while (true) {
                        // A read of -1 ends the entry. A result of 0 gets one retry, and a second
                        // 0 throws an IOException that the outer catch turns into a false return.
                        count = zipInputStream.read(buffer, 0, 4096);
                        if (count == 0) {
                            count = zipInputStream.read(buffer, 0, 4096);
                        }
                        if (count < 0) {
                            break;
                        }
                        if (count == 0) {
                            closeQuietly(outputStream);
                            throw new IOException(AltStringDecoder.decode(new byte[]{}, 30));
                        }
                        outputStream.write(buffer, 0, count);
                    }
                    // outputStream still refers to this closed stream afterwards, so the finally
                    // block may flush and close it again; errors from that flush are ignored.
                    closeQuietly(outputStream);
                }
            }
        } catch (Exception e) {
            LogUtil.e(AltStringDecoder.decode(new byte[]{}, 247), e.getMessage());
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception e) {
                }
                closeQuietly(outputStream);
            }
            closeQuietly(zipInputStream);
        }
        return true;
    }


    /**
     * 递归的删除文件
     *
     * @param fileOrDirectory 删除文件
     */
    public static void deleteRecursively(File fileOrDirectory) {
        // Children are deleted depth-first before the entry itself, and delete results are
        // ignored. If listFiles returns null, the directory's contents are skipped and its own
        // delete fails silently.
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return;
        }
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }

        fileOrDirectory.delete();
    }

    /**
     * 批量创建层级文件
     *
     * @param dirs 根据文件路径创建相应层级目录
     * @return 是否成功
     */
    private static boolean mkdirs(File dirs) {
        // Missing ancestors are pushed from deepest to shallowest, then popped and created from
        // the top down. For example, if /a exists and /a/b/c does not, c then b are pushed, and b
        // then c are created. The method stops at the first failed mkdir and returns false. It
        // returns true when nothing is missing and false on any exception.
        boolean result = false;
        try {
            Stack<File> folders = new Stack<>();
            while (dirs != null && !dirs.exists()) {
                folders.push(dirs);
                dirs = dirs.getParentFile();
            }
            boolean state = true;
            while (folders.size() > 0) {
                if (state && folders.pop().mkdir()) {
                    continue;
                } else {
                    state = false;
                    break;
                }
            }
            result = state;
        } catch (Exception e) {
            //do nothing
        }
        return result;
    }


    /**
     * Closes {@code closeable}, ignoring any exceptions. Does nothing if {@code closeable}
     * is null.
     */
    private static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (Throwable e) {
                // Ignored.
            }
        }
    }

    /**
     * 异步删除文件
     *
     * @param path 需要删除的文件路径
     */
    public static void deleteDirAsync(final String path) {
        // Returns at once, and the deletion happens later on a worker thread. A null or empty path
        // does nothing, and any Throwable is logged instead of reaching the caller.
        ThreadUtils.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils2.class) {
                            FileUtils2.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.e(AltStringDecoder.decode(new byte[]{}, 78), e.getMessage());
                }
            }
        });
    }


    /**
     * 创建层级文件
     * (父目录不存在时先尝试创建,创建文件失败则抛异常)
     *
     * @param file 文件
     * @return 是否创建成功
     * @throws IOException IO异常
     */
    private static boolean createFileSafely(File file) throws IOException {
        // A failure to create the parent is not checked here; it shows up as an IOException from
        // createNewFile. A false return means the file already existed, and unzip ignores this
        // value.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            mkdirs(parent);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }


}
