/*
 * Holds immutable download settings that can only be made through Builder.build(). The constructor
 * copies each builder value, so changing the builder later leaves configs already built unchanged.
 * The fields are package-private, so only code in this package reads them.
 */
package com.vivo.ic.dm;

/** How the download manager runs: where files go, how many at once, how often progress is told. */
public class DownloadConfig {
    /**
     * Taken as given: the builder neither checks it for null nor creates the directory.
     */
    final String downloadDir;
    final boolean allowDownloadInMobile;
    final boolean autoStartDownload;
    final int concurrentNum;
    final boolean detect;
    final long progressGapMs;
    final int coreSize;
    final DataReportListener dataReportListener;

    private DownloadConfig(Builder b) {
        downloadDir = b.downloadDir;
        allowDownloadInMobile = b.allowDownloadInMobile;
        autoStartDownload = b.autoStartDownload;
        concurrentNum = b.concurrentNum;
        detect = b.detect;
        progressGapMs = b.progressGapMs;
        coreSize = b.coreSize;
        dataReportListener = b.dataReportListener;
    }

    public static class Builder {
        private final String downloadDir;
        private boolean allowDownloadInMobile;
        /**
         * Defaults when a setter is not called: auto start on, mobile data off, detection off, one
         * download at a time, 1000 ms progress gap and a core size of 1.
         */
        private boolean autoStartDownload = true;
        private int concurrentNum = 1;
        private boolean detect;
        private long progressGapMs = 1000;
        private int coreSize = 1;
        private DataReportListener dataReportListener;

        /**
         * The download directory is the one value every config must be given.
         */
        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            this.allowDownloadInMobile = allow;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            this.autoStartDownload = autoStart;
            return this;
        }

        /**
         * No range check; zero or negative counts are stored as they are.
         */
        public Builder setConcurrentNum(int num) {
            this.concurrentNum = num;
            return this;
        }

        public Builder setDetect(boolean detect) {
            this.detect = detect;
            return this;
        }

        /**
         * The gap is in milliseconds; the default of 1000 means progress is reported at most about
         * once a second.
         */
        public Builder setDownloadProgressGapMs(long gapMs) {
            this.progressGapMs = gapMs;
            return this;
        }

        public Builder setCoreSize(int coreSize) {
            this.coreSize = coreSize;
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            this.dataReportListener = listener;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new config holding the builder's
         * values at that moment.
         */
        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
