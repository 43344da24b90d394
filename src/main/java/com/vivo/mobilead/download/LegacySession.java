package com.vivo.mobilead.download;

import com.vivo.ic.dm.DataReportListener;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.mobilead.util.LogUtil;

/** What the ad SDK hands the download manager to hear of ended downloads: it logs them. */
public class LegacySession {
    private static final String TAG = "DownloadReport";

    public static final DataReportListener dataReportListener = new DataReportListener() {
        @Override
        public void onDownloadEnd(DownloadInfo info) {
            LogUtil.d(TAG, "download " + info.getId() + " status=" + info.getStatus()
                    + " bytes=" + info.getCurrentBytes() + "/" + info.getTotalBytes());
        }
    };
}
