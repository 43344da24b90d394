/*
 * Holds one download's request values, the absolute path it writes to, and the status and byte
 * counts that DownloadManager's scheduler and worker threads update in place. Those four fields
 * are volatile so that a listener on another thread reads the latest write.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;

/** One download of the download manager: what was asked for and how far it got. */
public class DownloadInfo {
    private final long id;
    private final ContentValues values;
    private final String fileName;
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long currentBytes;
    /**
     * Stays -1 while the length is unknown, and also when the server sends no length.
     */
    volatile long totalBytes = -1;
    volatile long lastMod;

    DownloadInfo(long id, ContentValues values, String fileName) {
        this.id = id;
        // This is a copy, so later changes to the caller's ContentValues don't reach this
        // download.
        this.values = new ContentValues(values);
        this.fileName = fileName;
        this.lastMod = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public String getUri() {
        return values.getAsString(Downloads.Impl.COLUMN_URI);
    }

    public String getHint() {
        return values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
    }

    /** The file the download is written to. */
    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getLastMod() {
        return lastMod;
    }

    String getAsString(String column) {
        return values.getAsString(column);
    }
}
