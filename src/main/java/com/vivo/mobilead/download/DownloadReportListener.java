package com.vivo.mobilead.download;

import com.vivo.ic.dm.DownloadConfig;

/** The SDK's listener for the download library's statistics. */
public enum DownloadReportListener implements DownloadConfig.DataReportListener {
    INSTANCE
}
