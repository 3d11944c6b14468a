/*
 * Thin facade over the HttpClientManager singleton. Constructing it makes sure the shared client
 * exists, and its GET and string POST methods delegate to the manager's synchronous calls, logging
 * each string post through Android's Log first.
 */
package app.net.http;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class HttpHelper {

    public interface ResponseCallback {
        void onResult(HttpResponse response);
    }

    public HttpHelper() {
        // The config made here is discarded; the timeouts in use come from the config that the
        // manager builds itself.
        new HttpRequestConfig();
        initClient();
    }

    public final void initClient() {
        HttpClientManager.getInstance();
    }

    public final HttpResponse postLogged(String url, RequestBody requestBody) {
        String msg = StringDecoder.decrypt2(new byte[]{}, 218) + url + StringDecoder.decrypt2(new byte[]{}, 216) + requestBody.toString();
        Log.i(StringDecoder.decrypt2(new byte[]{}, 131), msg);
        return HttpClientManager.getInstance().postStringSync(url, requestBody);
    }

    public HttpResponse get(String url) {
        return getSync(url, null);
    }

    /**
     * Any exception becomes a fresh HttpResponse with code 500 and an empty body.
     */
    public HttpResponse getSync(String url, Map<String, String> params) {
        try {
            return HttpClientManager.getInstance().getSync(url, params);
        } catch (Exception e) {
            return new HttpResponse();
        }
    }

    public HttpResponse postString(String url, String data) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecryptKt.decrypt2(new byte[]{}, 65)), data);
        return postLogged(url, requestBody);
    }

}
