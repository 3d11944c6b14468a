package com.vivo.ic.dm;

/** Hears each download that ends, done or failed, for the app's reports. */
public interface DataReportListener {
    void onDownloadEnd(DownloadInfo info);
}
