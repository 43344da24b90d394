package com.vivo.ic.dm;

/** Told of each download that ends (done, failed or cancelled), for reporting. */
public interface DataReportListener {
    void onDownloadEnd(DownloadInfo info);
}
