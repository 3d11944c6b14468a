/*
 * Wraps one shared OkHttp client behind a lazily created singleton. The client uses the 60-second
 * connect, read and write timeouts from HttpRequestConfig and no proxy. Synchronous GET and POST
 * methods block on execute and copy the status code, message and either body text or raw bytes
 * into an HttpResponse. Asynchronous methods enqueue the call, fill the response inside OkHttp's
 * callback, then pass it to a ResponseCallback. The byte and string POST helpers only wrap their
 * data in a RequestBody and delegate, and buildUrl appends query entries for both GET paths.
 */
package app.net.http;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import ad.util.log.Logger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {
    /**
     * Set once by getInstance and read outside the lock on every later call.
     */
    public static HttpClientManager instance;
    public OkHttpClient client;
    public HttpRequestConfig config;
    public static String TAG = "HttpClientManager";
    /**
     * Put in an HttpResponse when an asynchronous call fails before any HTTP status exists, so it
     * differs both from real codes and from the default 500.
     */
    public static int failureCode = -1;
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * The config is created first because the builder reads its three timeouts. Any exception
     * while building is dropped, which leaves client unset.
     */
    public HttpClientManager() {
        try {
            config = new HttpRequestConfig();
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {

        }
    }

    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            // Checked again under the lock so that two threads that both saw null before locking
            // create only one instance.
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    // GET请求
    public void getAsync(String url, Map<String, String> params, final HttpHelper.ResponseCallback callback, final String tag) {
        try {
            // buildUrl and the request builder run inside the try, so an invalid URL is caught and
            // only printed, and then the callback is never called.
            String fullUrl = buildUrl(url, params);
            Request request = new Request.Builder()
                    .url(fullUrl)
                    .tag(tag)
                    .get()
                    .build();
            // One result object per call, filled only inside whichever callback OkHttp runs.
            final HttpResponse result = new HttpResponse();
            // enqueue returns at once, and OkHttp runs exactly one of the two callbacks on its own
            // worker thread, not on the caller's thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.d(getTag(), StringDecoder.decrypt2(new byte[]{}, 54) + e.toString());
                    if (callback != null){
                        // Example: a connect that times out after 60 seconds yields code -1 plus
                        // the exception's message.
                        result.setCode(failureCode);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.d(getTag(), StringDecoder.decrypt2(new byte[]{}, 237) + response.toString());
                    if (callback != null){
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // string() reads the whole body into memory; with a null callback the body
                        // is left unread.
                        result.setBody(response.body().string());
                        callback.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Blocks the calling thread until a reply arrives or a 60-second timeout elapses. The reply is
     * stored as raw bytes, so body stays empty.
     */
    public HttpResponse postSync(String url, RequestBody body) {
        Logger.d(TAG, StringDecoder.decrypt2(new byte[]{}, 254) + url + StringDecoder.decrypt2(new byte[]{}, 192) + body.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        final HttpResponse result = new HttpResponse();
        // On any exception the message is logged and the result keeps its defaults: code 500,
        // empty message and body, null bytes. A non-2xx status is not an exception and comes back
        // with its real code.
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBytes(response.body().bytes());
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Same flow as postSync, but the reply is decoded as text into body and bytes stays null.
     */
    public HttpResponse postStringSync(String url, RequestBody body) {
        Logger.d(TAG, StringDecoder.decrypt2(new byte[]{}, 143) + url + StringDecryptKt.decrypt2(new byte[]{}, 160) + body.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        final HttpResponse result = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return result;
    }

    public HttpResponse postBytes(String url, byte[] bytes) {
        // The media type string comes from StringDecoder.decrypt2; MediaType.parse returns null
        // for a string it cannot parse, and the body is then sent with no content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decrypt2(new byte[]{}, 53)), bytes);
        return postSync(url, requestBody);
    }

    public HttpResponse postString(String url, String data) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decrypt2(new byte[]{}, 137)), data);
        return postStringSync(url, requestBody);
    }

    /**
     * Passes no query parameters, so the URL is requested exactly as given.
     */
    public HttpResponse get2(String url) {
        return getSync(url, null);
    }

    /**
     * Unlike the POST methods, a failure here is only printed as a stack trace, and the returned
     * result then holds code 500.
     */
    public HttpResponse getSync(String url, Map<String, String> params) {
        String fullUrl = buildUrl(url, params);
        Request request = new Request.Builder()
                .url(fullUrl)
                .get()
                .build();
        final HttpResponse result = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends bytes but reads the reply through postStringSync, so the answer lands in body rather
     * than bytes.
     */
    public HttpResponse postBytesStringSync(String url, byte[] bytes) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecryptKt.decrypt2(new byte[]{}, 192)), bytes);
        return postStringSync(url, requestBody);
    }

    /**
     * Returns baseUrl unchanged for null params; an empty map also yields baseUrl. Otherwise each
     * entry is appended in the map's iteration order as key, a joining string and value, with no
     * URL encoding. The first entry gets its own leading separator only when baseUrl lacks a
     * certain marker; every other entry is preceded by a second separator. Example: a base without
     * the marker and two entries gives base, separator one, first pair, separator two, second
     * pair.
     */
    public final String buildUrl(String baseUrl, Map<String, String> params) {
        if (params == null) {
            return baseUrl;
        }
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first && !baseUrl.contains(StringDecoder.decrypt2(new byte[]{}, 84))) {
                urlBuilder.append(StringDecryptKt.decrypt2(new byte[]{}, 138));
                urlBuilder.append(entry.getKey()).append(StringDecoder.decrypt2(new byte[]{}, 164)).append(entry.getValue());
                first = false;
                continue;
            }
            urlBuilder.append(StringDecoder.decrypt2(new byte[]{}, 205));
            urlBuilder.append(entry.getKey()).append(StringDecoder.decrypt2(new byte[]{}, 56)).append(entry.getValue());
        }
        return urlBuilder.toString();
    }

    /**
     * Same callback flow as getAsync but with a POST body. An exception while building the request
     * is caught with no logging, so neither callback runs.
     */
    public final void postAsync(String url, RequestBody requestBody, final HttpHelper.ResponseCallback callback, final String tag) {
        Logger.d(TAG, StringDecryptKt.decrypt2(new byte[]{}, 181) + url + StringDecoder.decrypt2(new byte[]{}, 125) + requestBody.toString());
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .tag(tag)
                    .build();
            final HttpResponse result = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.d(getTag(), StringDecryptKt.decrypt2(new byte[]{}, 170) + e.toString());
                    if (callback != null) {
                        result.setCode(failureCode);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.d(getTag(), StringDecoder.decrypt2(new byte[]{}, 153) + response.toString());
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        callback.onResult(result);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    // String POST
    public void postStringAsync(String url, String data, final HttpHelper.ResponseCallback callback, final String tag) {
        // Wraps the string in a body of a fixed media type and hands it to postAsync with the same
        // callback and tag.
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decrypt2(new byte[]{}, 41)), data);
        postAsync(url, requestBody, callback, tag);
    }
}
