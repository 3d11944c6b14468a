/*
 * post builds the request and runs it synchronously on the client held by HttpClientManager. The
 * call blocks, so it must stay off the main thread, and the caller must close the returned
 * Response.
 */
package app.network;

import java.io.IOException;

import app.net.http.HttpClientManager;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts gzip bytes on the shared OkHttp client and hands back the raw response.
 */
public class HttpClient {
    private static HttpClient instance;

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public Response post(String url, byte[] gzipBytes) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .header("Content-Encoding", "gzip")
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), gzipBytes))
                .build();
        // Connection failures throw IOException to the caller; an HTTP error status comes back as
        // a normal Response.
        return HttpClientManager.getInstance().client.newCall(request).execute();
    }
}
