package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DownloadHelperStateTest {

    @Test
    public void theLibraryStatusMapsToTheDownloadButtonState() {
        assertEquals(4, DownloadHelper.toDownloadState(200));
        assertEquals(5, DownloadHelper.toDownloadState(404));
        assertEquals(2, DownloadHelper.toDownloadState(193));
        assertEquals(8, DownloadHelper.toDownloadState(190));
        assertEquals(3, DownloadHelper.toDownloadState(192));
        assertEquals(1, DownloadHelper.toDownloadState(191));
    }
}
