package com.vivo.ic.dm;

/** Told of a download's progress and of each change of its status. */
public interface DownloadListener {
    void onDownloadProgress(DownloadInfo info, long current, long total);

    void onDownloadStatusChanged(DownloadInfo info, int status);
}
