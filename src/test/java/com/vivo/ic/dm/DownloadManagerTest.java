/*
 * Runs the download manager end to end against a local JDK HttpServer inside Robolectric. Each
 * test registers DownloadProvider and initialises the ad SDK, which starts DownloadManager.
 * Downloads are started from ContentValues and polled through get(id).getStatus() until they stop
 * downloading or ten seconds pass. They are then checked by status and by the bytes in the file
 * whose name the manager reports. The second test has the server hold a response open so the
 * download is paused and resumed mid-read.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.manager.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void downloadsAfterThePortalCheckAndServesItsStatus() throws Exception {
        final byte[] body = "ad app package".getBytes();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Registers the provider under that authority, so resolver calls on it, such as the
            // status query at the end, reach it.
            Robolectric.setupContentProvider(DownloadProvider.class, "com.vivo.ic.dm");
            // The SDK's init starts the download manager.
            AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "media", null);
            DownloadManager manager = DownloadManager.getInstance();
            assertTrue(manager.isInit());

            String url = "http://localhost:" + server.getAddress().getPort() + "/app.apk";
            ContentValues values = new ContentValues();
            values.put(Downloads.Column.URI, url);
            values.put(Downloads.Column.FILE_NAME_HINT, "app.apk");
            long id = manager.start(values);
            // The ad code names its values with hidden keys: such a download has no url and fails.
            ContentValues hidden = new ContentValues();
            hidden.put("", "com.example.app");
            long failed = manager.start(hidden);

            // Polls both downloads every 20 ms until neither is still downloading or ten seconds
            // pass; the asserts then check whatever state was reached.
            long deadline = System.currentTimeMillis() + 10000;
            while ((Downloads.Impl.isDownloading(manager.get(id).getStatus())
                    || Downloads.Impl.isDownloading(manager.get(failed).getStatus())) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals(Downloads.Impl.STATUS_SUCCESS, manager.get(id).getStatus());
            assertArrayEquals(body, Files.readAllBytes(new File(manager.get(id).getFileName()).toPath()));
            assertTrue(Downloads.Impl.isStatusError(manager.get(failed).getStatus()));
            // The query passes an empty projection and selection, with the url as its only
            // argument. The test expects a row whose first column is the download's status.
            try (Cursor cursor = context.getContentResolver().query(Downloads.Impl.CONTENT_URI, new String[]{}, "", new String[]{url}, null)) {
                assertTrue(cursor.moveToFirst());
                assertEquals(Downloads.Impl.STATUS_SUCCESS, cursor.getInt(0));
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aDownloadPausedAndResumedInAReadGoesOnInOneWorker() throws Exception {
        // The first 1000 bytes are 0 and the rest are 1, so bytes written in the wrong place or
        // written twice make the file differ from body.
        final byte[] body = new byte[2000];
        Arrays.fill(body, 1000, 2000, (byte) 1);
        final CountDownLatch secondRequest = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A thread pool lets the ranged request be served while the first handler is blocked
        // waiting on release.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/big.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            try (OutputStream out = exchange.getResponseBody()) {
                if (range == null) {
                    // Length 0 sends the body chunked. The handler writes half, then stalls until
                    // release (at most five seconds), so the client's worker sits in a read.
                    exchange.sendResponseHeaders(200, 0);
                    out.write(body, 0, 1000);
                    out.flush();
                    release.await(5, TimeUnit.SECONDS);
                    out.write(body, 1000, 1000);
                    out.flush();
                    Thread.sleep(600);
                } else {
                    // Strips every non-digit from the Range header, e.g. "bytes=1000-" gives 1000.
                    // It then answers 206 with body[1000..1500), counts down secondRequest, pauses
                    // 300 ms and sends body[1500..2000).
                    int from = Integer.parseInt(range.replaceAll("\\D", ""));
                    exchange.sendResponseHeaders(206, body.length - from);
                    out.write(body, from, 500);
                    out.flush();
                    secondRequest.countDown();
                    Thread.sleep(300);
                    out.write(body, from + 500, body.length - from - 500);
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
        try {
            Robolectric.setupContentProvider(DownloadProvider.class, "com.vivo.ic.dm");
            AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "media", null);
            DownloadManager manager = DownloadManager.getInstance();
            ContentValues values = new ContentValues();
            values.put(Downloads.Column.URI, "http://localhost:" + server.getAddress().getPort() + "/big.apk");
            values.put(Downloads.Column.FILE_NAME_HINT, "big.apk");
            long id = manager.start(values);
            File file = new File(manager.get(id).getFileName());
            long deadline = System.currentTimeMillis() + 10000;
            // Waits until the first 1000 bytes are on disk, so the pause lands while the worker is
            // blocked mid-response.
            while (file.length() < 1000 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }

            // paused and resumed while its worker waits for the rest
            manager.pause(id);
            manager.resume(id);
            // Waits at most a second for a ranged request, if the resume makes one, before
            // releasing the stalled first response; the await's result is not checked.
            secondRequest.await(1, TimeUnit.SECONDS);
            release.countDown();
            while (Downloads.Impl.isDownloading(manager.get(id).getStatus()) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }

            assertEquals(Downloads.Impl.STATUS_SUCCESS, manager.get(id).getStatus());
            // The file must equal body exactly, so the two responses must neither overlap nor
            // leave a gap.
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        } finally {
            server.stop(0);
        }
    }
}
