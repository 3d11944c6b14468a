package com.vivo.ic.dm;

/** Stand-in for the download library's settings (outside library, not rebuilt): where files go and how. */
public final class DownloadConfig {
    final String downloadDir;
    final DataReportListener dataReportListener;

    private DownloadConfig(Builder builder) {
        this.downloadDir = builder.downloadDir;
        this.dataReportListener = builder.dataReportListener;
    }

    /** Hears the library's download statistics. */
    public interface DataReportListener {
    }

    public static final class Builder {
        private final String downloadDir;
        private DataReportListener dataReportListener;

        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            return this;
        }

        public Builder setConcurrentNum(int count) {
            GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(count);
            return this;
        }

        public Builder setDetect(boolean detect) {
            return this;
        }

        public Builder setDownloadProgressGapMs(long gapMs) {
            return this;
        }

        public Builder setCoreSize(int coreSize) {
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            this.dataReportListener = listener;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
