/*
 * Static helpers around the com.vivo.ic.dm download manager: initDownloader sets it up along with
 * the notifier, then pauses every stored download and prunes old downloads and stray cache files.
 * Cache paths are built under the app cache directory, or under external storage below API 24,
 * from either a raw name or a Base64-encoded name with a suffix. Other helpers look up a
 * download's status or id by URL, map raw statuses to small codes, compare a file's size in KB
 * with an expected length, and cancel downloads while deleting their files. Most helpers swallow
 * exceptions, so a failure shows up only as a default return value or a skipped step.
 */
package com.vivo.mobilead.download;

import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.OOoO0o;
import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.o0ooO0o0_2;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.DiskCacheManager;
import com.vivo.mobilead.manager.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {

    /**
     * Returns "" for a null context or an empty hint. Below API 24 the external-storage path
     * replaces the cache-dir path; if building it throws, the cache-dir path is kept.
     */
    public static String getEncodedCachePath(Context context, String hint) {
        if (context == null || TextUtils.isEmpty(hint)) {
            return "";
        }
        StringBuilder append = new StringBuilder().append(context.getCacheDir()).append(o0ooO0o0_2.OOoO0o(new byte[]{}, 118)).append(encodeFileName(hint));
        String path = append.toString();
        if (Build.VERSION.SDK_INT < 24) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + OOoO0o.OOoO0o(new byte[]{}, 12) + OOoO0o.OOoO0o(new byte[]{}, 177) + encodeFileName(hint);
            } catch (Exception e) {

            }
        }
        return path;
    }

    /**
     * Order matters: the download manager must be initialised before pauseAllDownloads and
     * cleanExpiredDownloads query it. Any exception silently skips all the steps after it.
     */
    public static void initDownloader(Context context) {
        try {
            BaseLib.init(context, o0ooO0o0_2.OOoO0o(new byte[]{}, 147));
            DownloadNotifier.getInstance().init(context);
            String cachePath = context.getCacheDir() + o0ooO0o0_2.OOoO0o(new byte[]{}, 90);
            // Allows one download at a time, no automatic start, mobile data, and progress
            // callbacks at most every 500 ms.
            DownloadConfig downloadConfig = new DownloadConfig.Builder(cachePath).setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false).setConcurrentNum(1).setDetect(true).setDownloadProgressGapMs(500).setCoreSize(3).setDataReportListener(LegacySession.dataReportListener).build();
            DownloadManager.getInstance().init(downloadConfig);
            pauseAllDownloads();
            // Uses AdManager's context rather than the parameter; if that context is null, the
            // cache-file sweep is skipped.
            cleanExpiredDownloads(AdManager.getInstance().getContext());
            DiskCacheManager.getInstance().initCache(context);
        } catch (Exception e) {

        }

    }

    /**
     * Base64 without line wraps of the hint's default-charset bytes, followed by a suffix; a null
     * hint throws inside the try, so the default value set above is returned.
     */
    public static String encodeFileName(String hint) {
        String encoded = o0ooO0o0_2.OOoO0o(new byte[]{}, 56);
        try {
            StringBuilder append = new StringBuilder().append(new String(Base64.encode(hint.getBytes(), Base64.NO_WRAP), o0ooO0o0_2.OOoO0o(new byte[]{}, 232))).append(o0ooO0o0_2.OOoO0o(new byte[]{}, 46));
            encoded = append.toString();
        } catch (Exception e) {

        }

        return encoded;


    }

    /**
     * Passes the URL as the selection argument and returns the first column of the first row;
     * returns 1 when there is no cursor, no row, or an exception. The cursor is closed in finally
     * on every path.
     */
    public static int queryDownloadStatus(String downloadUrl) {
        Cursor c = null;
        try {
            c = AdManager.getInstance().getContext().getContentResolver().query(Downloads.Impl.CONTENT_URI,
                    new String[]{},
                    OOoO0o.OOoO0o(new byte[]{}, 75),
                    new String[]{downloadUrl}, null);
            if (c != null && c.moveToFirst()) {
                return c.getInt(0);
            }
        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return 1;
    }


    /**
     * Compares KB with integer division and a strict ±10 window: for a length of 500, files of 491
     * to 509 KB pass and a file of 510 KB fails.
     */
    public static boolean isCachedFileValid(Context context, String hint, long length) {
        if (context == null || TextUtils.isEmpty(hint)) {
            return false;
        }
        long diff = 10;
        String path = getEncodedCachePath(context, hint);
        File target = new File(path);
        long targetK = target.length() / 1024;

        if (!target.exists()) {
            return false;

        } else if (targetK > length - diff && targetK < length + diff) {
            return true;
        } else {
            return false;
        }


    }

    /**
     * Status 190 is checked before isDownloading, so it maps to 8 even if isDownloading would
     * accept it. The codes are: success 4, error 5, paused 2, downloading 3, anything else 1.
     */
    public static int toStatusCode(int status) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return 4;
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            return 3;
        } else {
            return 1;
        }

    }


    /**
     * Queries with no selection and pauses each row by id.
     */
    public static void pauseAllDownloads() {
        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Same layout as getEncodedCachePath, but the file name is used as given instead of encoded.
     */
    public static String getRawCachePath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        StringBuilder append = new StringBuilder().append(context.getCacheDir()).append(o0ooO0o0_2.OOoO0o(new byte[]{}, 83)).append(fileName);
        String path = append.toString();
        if (Build.VERSION.SDK_INT < 24) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + OOoO0o.OOoO0o(new byte[]{}, 4) + OOoO0o.OOoO0o(new byte[]{}, 120) + fileName;
            } catch (Exception e) {

            }
        }
        return path;
    }

    public static void cleanExpiredDownloads(Context context) {

        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                List<String> legalFileList = new ArrayList<String>();
                for (DownloadInfo info : list) {
                    // downloads not modified for two days are cancelled and their files removed
                    if (System.currentTimeMillis() - info.getLastMod() > 172800000) {
                        // Both the suffixed name and the bare name are deleted, so either form of
                        // the download's file is removed.
                        DownloadManager.getInstance().cancel(info.getId());
                        deleteFile(info.getFileName() + o0ooO0o0_2.OOoO0o(new byte[]{}, 108));

                        deleteFile(info.getFileName());

                    } else {

                        // File names of kept downloads; the sweep below deletes any cache file
                        // that matches none of them.
                        legalFileList.add(info.getFileName());
                    }

                }

                // The sweep runs only when the manager returned at least one download; with an
                // empty list, no cache file is removed.
                if (context != null) {
                    // remove cached files that belong to no remaining download
                    File file = new File(context.getCacheDir() + o0ooO0o0_2.OOoO0o(new byte[]{}, 120));
                    // listFiles returns null when the directory is missing, and that case is
                    // skipped.
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        for (File f : files) {
                            String path = f.getAbsolutePath();
                            boolean legal = false;
                            for (String s : legalFileList) {
                                // An exact string match against the absolute path, so a stored
                                // file name must be an absolute path in the same form for its file
                                // to survive.
                                if (!TextUtils.isEmpty(s) && (s.equals(path) || (s + OOoO0o.OOoO0o(new byte[]{}, 129)).equals(path))) {
                                    legal = true;
                                    break;
                                }
                            }
                            if (!legal) {
                                f.delete();
                            }
                        }
                    }

                }


            }

        } catch (Exception e) {

        }
    }


    public static boolean isFileSizeValid(Context context, String path, long length) {

        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File target = new File(path);
        if (target.exists()) {
            long targetK = target.length() / 1024;
            // Same strict ±10 KB window as isCachedFileValid, but applied to a path the caller
            // already has.
            return (targetK > length - 10 && targetK < length + 10);
        }
        return false;
    }

    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            // The boolean result of delete is ignored, so a missing file passes without any sign.
            new File(path).delete();
        } catch (Exception e) {

        }
    }
    /**
     * Cancels every download the manager returns for this URL and deletes both the suffixed and
     * the bare file for each one; an empty URL does nothing.
     */
    public static void cancelDownloadsByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {

            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(OOoO0o.OOoO0o(new byte[]{}, 33), new String[]{url}, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName() + o0ooO0o0_2.OOoO0o(new byte[]{}, 222));
                    deleteFile(info.getFileName());
                }

            }
        } catch (Exception e) {

        }


    }

    /**
     * Returns the id of the first download for the URL whose hint equals the encoded fileName,
     * with or without a suffix. Returns -1 for an empty URL, no match, or an exception; a null
     * fileName makes every comparison fail.
     */
    public static long findDownloadId(String downloadUrl, String fileName) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return -1;
        }
        try {

            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, new String[]{downloadUrl}, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    if (encodeFileName(fileName).equals(info.getHint()) || (encodeFileName(fileName) + OOoO0o.OOoO0o(new byte[]{}, 83)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception e) {

        }
        return -1;
    }
}
