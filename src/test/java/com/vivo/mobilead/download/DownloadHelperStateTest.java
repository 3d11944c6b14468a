package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;

import com.vivo.ic.dm.Downloads;

import org.junit.Test;

public class DownloadHelperStateTest {

    @Test
    public void theLibraryStatusMapsToTheDownloadButtonState() {
        assertEquals(4, DownloadHelper.toDownloadState(Downloads.Impl.STATUS_SUCCESS));
        assertEquals(5, DownloadHelper.toDownloadState(Downloads.Impl.STATUS_FILE_ERROR));
        assertEquals(2, DownloadHelper.toDownloadState(Downloads.Impl.STATUS_PAUSED_BY_APP));
        assertEquals(8, DownloadHelper.toDownloadState(190));
        assertEquals(3, DownloadHelper.toDownloadState(Downloads.Impl.STATUS_RUNNING));
        assertEquals(1, DownloadHelper.toDownloadState(100));
    }
}
