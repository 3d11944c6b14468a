/*
 * Exercises HttpClientManager's URL building and its synchronous GET against a local
 * MockWebServer. It also checks that LogUploader posts a queued log line to the address stored in
 * the default shared preferences. Each test queues its responses before the call that consumes
 * them, and the server is shut down after every test.
 */
package app.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import app.api.sign.LogUploader;
import app.net.http.HttpClientManager;
import app.net.http.HttpResponse;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AppRestNetworkTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        // Runs after every test, failing ones included, so each test's server is shut down.
        server.shutdown();
    }

    @Test
    public void buildUrlAppendsEachParameterOnce() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        HttpClientManager http = HttpClientManager.getInstance();
        // With a null map the base URL comes back unchanged.
        assertEquals("http://h/p", http.buildUrl("http://h/p", null));
        // the separators are hidden strings: each key and value once, in order
        assertEquals("http://h/pa1b2", http.buildUrl("http://h/p", params));
    }

    @Test
    public void getSyncHandsBackCodeAndBody() throws Exception {
        // A 503 is queued so the test shows that a non-2xx code and its body come back inside
        // HttpResponse.
        server.enqueue(new MockResponse().setResponseCode(503).setBody("unavailable"));
        HttpResponse response = HttpClientManager.getInstance().getSync(server.url("/v").toString(), null);
        assertEquals(503, response.getCode());
        assertEquals("unavailable", response.getBody());
    }

    @Test
    public void logUploaderPostsQueuedLogToTheConfiguredServer() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200).setBody("ok"));
        // the upload address is the app's own setting (its key is a hidden string)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("", server.url("/log").toString()).commit();
        LogUploader.getDefault().enqueue("crash-line");
        // takeRequest waits up to 10 seconds and returns null on timeout, which the next assertion
        // reports as a failure.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("crash-line", request.getBody().readUtf8());
    }
}
