/*
 * Immutable settings for the download manager, made with Builder: only the download path is
 * required and the rest have defaults, and build copies the builder's values into final fields
 * that DownloadManager reads directly within the package.
 */
package com.vivo.ic.dm;

/** How the download manager works: where files go, on which networks, how many at once, and who hears the results. */
public class DownloadConfig {
    final String downloadPath;
    final boolean allowDownloadInMobile;
    final boolean autoStartDownload;
    final int concurrentNum;
    final boolean detect;
    /**
     * The shortest time between two lastMod refreshes of a running download while bytes arrive.
     */
    final long downloadProgressGapMs;
    final int coreSize;
    final DataReportListener dataReportListener;

    /** Hears the download library's statistics. */
    public interface DataReportListener {
    }

    private DownloadConfig(Builder builder) {
        downloadPath = builder.downloadPath;
        allowDownloadInMobile = builder.allowDownloadInMobile;
        autoStartDownload = builder.autoStartDownload;
        concurrentNum = builder.concurrentNum;
        detect = builder.detect;
        downloadProgressGapMs = builder.downloadProgressGapMs;
        coreSize = builder.coreSize;
        dataReportListener = builder.dataReportListener;
    }

    public static class Builder {
        private final String downloadPath;
        private boolean allowDownloadInMobile;
        private boolean autoStartDownload;
        /**
         * Defaults: one download at a time, progress refreshed every 1000 ms, a core size of 1,
         * and false for every flag.
         */
        private int concurrentNum = 1;
        private boolean detect;
        private long downloadProgressGapMs = 1000;
        private int coreSize = 1;
        private DataReportListener dataReportListener;

        /**
         * The path is not checked; DownloadManager.start joins it with each file name.
         */
        public Builder(String downloadPath) {
            this.downloadPath = downloadPath;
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
         * DownloadManager.init passes this limit to GlobalConfigManager, and startPending reads
         * from there how many downloads may run.
         */
        public Builder setConcurrentNum(int concurrentNum) {
            this.concurrentNum = concurrentNum;
            return this;
        }

        /** Whether to check for a captive portal before a download. */
        public Builder setDetect(boolean detect) {
            this.detect = detect;
            return this;
        }

        /**
         * A gap of 0 refreshes lastMod on every chunk read.
         */
        public Builder setDownloadProgressGapMs(long gapMs) {
            this.downloadProgressGapMs = gapMs;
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

        public DownloadConfig build() {
            // The values are copied here, so later setter calls on the builder leave the built
            // config unchanged.
            return new DownloadConfig(this);
        }
    }
}
