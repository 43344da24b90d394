/*
 * Keeps every download in an insertion-ordered map and a FIFO queue of ids, and runs queued
 * downloads on a cached thread pool while fewer than the global limit are running. start and
 * resume feed the queue through enqueue, and schedule hands ids to workers. Each worker is tagged
 * with a fresh token in workers, so the old thread of a download that was paused and resumed sees
 * that it is no longer current and stops writing. Each worker exit frees a slot and calls schedule
 * again. init must run first: start refuses to work without a config, and schedule needs the
 * executor.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.network.ConnectionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads files over HTTP into the configured folder, a few at a time, with pause, resume (by a
 * range request on the bytes already written) and cancel. Listeners hear of progress and status.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Insertion order makes queryDownloads list downloads in the order they were started; cancel
     * is the only place that removes from this map.
     */
    private final LinkedHashMap<Long, DownloadInfo> downloads = new LinkedHashMap<>();
    /**
     * Ids waiting for a slot, taken from the front; enqueue keeps each id in it at most once.
     */
    private final List<Long> queue = new ArrayList<>();
    private final CopyOnWriteArrayList<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicLong nextId = new AtomicLong(1);
    /**
     * Maps a download id to the token of the worker that currently owns it; a newer start replaces
     * the token.
     */
    private final HashMap<Long, Object> workers = new HashMap<>();
    private volatile DownloadConfig config;
    private ExecutorService executor;
    /**
     * Number of workers started and not yet finished, guarded by this object's lock: incremented
     * in schedule and decremented in each worker's finally block.
     */
    private int running;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DownloadConfig config) {
        this.config = config;
        // Values of concurrentNum below 1 are raised to 1 by GlobalConfigManager.
        if (!TextUtils.isEmpty(config.downloadDir)) {
            new File(config.downloadDir).mkdirs();
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(config.concurrentNum);
        // A second init keeps the existing pool and only replaces the config.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    public boolean isInit() {
        return config != null;
    }

    public void addDownloadListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /** Adds a download of the values' URI and queues it; returns its id, or -1 without a URI. */
    public long start(ContentValues values) {
        // Also returns -1 before init and for null values.
        if (config == null || values == null || TextUtils.isEmpty(values.getAsString(Downloads.Impl.COLUMN_URI))) {
            return -1;
        }
        long id = nextId.getAndIncrement();
        String hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        // Without a file name hint the id becomes the file name, e.g. download 7 writes to
        // downloadDir/7; two downloads with the same hint write the same path.
        String name = TextUtils.isEmpty(hint) ? String.valueOf(id) : hint;
        DownloadInfo info = new DownloadInfo(id, values, new File(config.downloadDir, name).getAbsolutePath());
        synchronized (this) {
            downloads.put(id, info);
        }
        // enqueue sets PENDING and starts the download at once if a slot is free.
        enqueue(info);
        return id;
    }

    public void pause(long id) {
        DownloadInfo info = get(id);
        // isDownloading covers 100–199, so pending and running downloads can both be paused. A
        // pending one loses its queue entry; a running worker sees the status leave RUNNING at its
        // next read and returns without a result.
        if (info != null && (Downloads.Impl.isDownloading(info.status))) {
            synchronized (this) {
                queue.remove(id);
            }
            setStatus(info, Downloads.Impl.STATUS_PAUSED_BY_APP);
        }
    }

    public void resume(long id) {
        DownloadInfo info = get(id);
        // The download re-enters the queue; the worker then continues from the bytes already in
        // the file.
        if (info != null && (Downloads.Impl.isStatusPause(info.status) || Downloads.Impl.isStatusError(info.status))) {
            enqueue(info);
        }
    }

    public void cancel(long id) {
        DownloadInfo info;
        synchronized (this) {
            // Once removed, the id can no longer be scheduled, and a running worker stops at its
            // next read because the status becomes CANCELED.
            info = downloads.remove(id);
            queue.remove(id);
        }
        if (info != null) {
            setStatus(info, Downloads.Impl.STATUS_CANCELED);
            // The file is deleted whatever state the download was in, finished downloads included.
            new File(info.getFileName()).delete();
            report(info);
        }
    }

    /**
     * The downloads that match the selection, a list of "column = ?" terms joined by AND, each
     * compared with the argument at its place; no selection gives all downloads. As in SQL,
     * arguments without a selection to bind them to are refused.
     */
    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> all;
        synchronized (this) {
            // Takes a snapshot under the lock so that matching runs without holding it.
            all = new ArrayList<>(downloads.values());
        }
        if (TextUtils.isEmpty(selection)) {
            if (selectionArgs != null && selectionArgs.length > 0) {
                throw new IllegalArgumentException("selection arguments without a selection");
            }
            return all;
        }
        // Terms are split on AND in any letter case; e.g. "a = ? AND b = ?" with arguments {x, y}
        // compares column a with x and column b with y.
        String[] terms = selection.split("(?i)\\s+AND\\s+");
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : all) {
            boolean match = true;
            for (int i = 0; i < terms.length && match; i++) {
                String[] parts = terms[i].split("=");
                String column = parts[0].trim();
                // Only terms of the form column = ? can match. A literal such as "a = 5", or a
                // missing argument, fails the term for every download. Values come from the
                // ContentValues given to start, so live fields such as status can't be matched.
                boolean bound = parts.length == 2 && "?".equals(parts[1].trim());
                String value = info.getAsString(column);
                match = bound && selectionArgs != null && i < selectionArgs.length
                        && value != null && value.equals(selectionArgs[i]);
            }
            if (match) {
                result.add(info);
            }
        }
        return result;
    }

    private synchronized DownloadInfo get(long id) {
        return downloads.get(id);
    }

    private void enqueue(DownloadInfo info) {
        synchronized (this) {
            // A download that is already waiting is not queued twice, but its status is still
            // reset to PENDING.
            if (!queue.contains(info.getId())) {
                queue.add(info.getId());
            }
        }
        setStatus(info, Downloads.Impl.STATUS_PENDING);
        schedule();
    }

    private void schedule() {
        synchronized (this) {
            // The limit is read on each pass, so a changed setting takes effect at the next
            // schedule call.
            while (!queue.isEmpty() && running < GlobalConfigManager.getInstance().getConcurrentDownloadsAllowed()) {
                final DownloadInfo info = downloads.get(queue.remove(0));
                // An id whose download is gone is dropped without using a slot.
                if (info == null) {
                    continue;
                }
                running++;
                // Set before the worker starts so that its read-loop check sees RUNNING; listeners
                // hear of it from download's first step.
                info.status = Downloads.Impl.STATUS_RUNNING;
                // A fresh token for each start lets an older worker of the same download, still
                // reading after a pause and resume, see that it has been replaced.
                final Object token = new Object();
                workers.put(info.getId(), token);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            download(info, token);
                        } finally {
                            synchronized (DownloadManager.this) {
                                running--;
                                // Only the owning worker removes the entry, so a newer worker's
                                // token survives an older worker finishing.
                                if (workers.get(info.getId()) == token) {
                                    workers.remove(info.getId());
                                }
                            }
                            // Runs outside the lock after the slot is freed, to start the next
                            // queued download.
                            schedule();
                        }
                    }
                });
            }
        }
    }

    private void download(DownloadInfo info, Object token) {
        notifyStatus(info, Downloads.Impl.STATUS_RUNNING);
        File file = new File(info.getFileName());
        HttpURLConnection con = null;
        InputStream in = null;
        FileOutputStream out = null;
        int result;
        try {
            // The bytes already on disk set the resume point: with 1000 bytes the request asks for
            // bytes=1000-.
            long have = file.exists() ? file.length() : 0;
            con = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(new URL(info.getUri()), null, 0);
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);
            if (have > 0) {
                con.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = con.getResponseCode();
            // A 200 reply sends the whole file, so the file is rewritten from the start; a 206
            // reply continues after the bytes on disk.
            if (code == HttpURLConnection.HTTP_OK) {
                have = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                // Codes from 400 to 599 become the status as they are, e.g. 404; any other code,
                // such as a 3xx, becomes STATUS_HTTP_DATA_ERROR.
                finish(info, Downloads.Impl.isStatusError(code) ? code : Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                return;
            }
            long length = con.getContentLengthLong();
            // The length of a 206 reply covers only the rest of the file, so the total adds what
            // is on disk: 1000 on disk plus 4000 sent gives 5000.
            info.totalBytes = length < 0 ? -1 : have + length;
            info.currentBytes = have;
            in = con.getInputStream();
            // Appends only when resuming; otherwise the existing file is truncated.
            out = new FileOutputStream(file, have > 0);
            byte[] buffer = new byte[8192];
            long lastNotify = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Checked before each write, so a pause, a cancel or a newer worker stops this one
                // before it writes the chunk or reports a result.
                if (info.status != Downloads.Impl.STATUS_RUNNING || !isCurrentWorker(info, token)) {
                    return;
                }
                out.write(buffer, 0, n);
                info.currentBytes += n;
                info.lastMod = System.currentTimeMillis();
                // Sends progress at most once per progressGapMs. The first chunk always reports,
                // because lastNotify starts at 0.
                if (info.lastMod - lastNotify >= config.progressGapMs) {
                    lastNotify = info.lastMod;
                    notifyProgress(info);
                }
            }
            out.flush();
            // A known length that differs from the bytes received is an error; with no known
            // length, any end of stream counts as success.
            if (info.totalBytes >= 0 && info.currentBytes != info.totalBytes) {
                result = Downloads.Impl.STATUS_HTTP_DATA_ERROR;
            } else {
                info.totalBytes = info.currentBytes;
                notifyProgress(info);
                result = Downloads.Impl.STATUS_SUCCESS;
            }
        } catch (IOException | RuntimeException e) {
            // I/O and runtime failures both end as STATUS_HTTP_DATA_ERROR, and the partial file is
            // left in place for a later resume.
            VLog.w(TAG, "download " + info.getId() + " failed: " + e);
            result = Downloads.Impl.STATUS_HTTP_DATA_ERROR;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (con != null) {
                con.disconnect();
            }
        }
        // A worker that was paused, cancelled or replaced reports nothing, so only the current
        // owner sets the final status.
        if (info.status == Downloads.Impl.STATUS_RUNNING && isCurrentWorker(info, token)) {
            finish(info, result);
        }
    }

    private synchronized boolean isCurrentWorker(DownloadInfo info, Object token) {
        return workers.get(info.getId()) == token;
    }

    private void finish(DownloadInfo info, int status) {
        setStatus(info, status);
        report(info);
    }

    /**
     * The config's data report listener hears of finished and cancelled downloads, not of pauses.
     */
    private void report(DownloadInfo info) {
        DataReportListener listener = config == null ? null : config.dataReportListener;
        if (listener != null) {
            listener.onDownloadEnd(info);
        }
    }

    private void setStatus(DownloadInfo info, int status) {
        info.status = status;
        info.lastMod = System.currentTimeMillis();
        notifyStatus(info, status);
    }

    private void notifyStatus(DownloadInfo info, int status) {
        for (DownloadListener listener : listeners) {
            listener.onDownloadStatusChanged(info, status);
        }
    }

    private void notifyProgress(DownloadInfo info) {
        for (DownloadListener listener : listeners) {
            listener.onDownloadProgress(info, info.currentBytes, info.totalBytes);
        }
    }

    /**
     * A failed close is ignored, so that cleanup of the other resources still runs.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
