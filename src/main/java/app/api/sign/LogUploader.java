package app.api.sign;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import ad.util.log.Logger;
import app.core.registry.InstanceRegistry;
import app.net.http.HttpHelper;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogUploader extends InstanceRegistry {
    public CopyOnWriteArrayList<String> pending = new CopyOnWriteArrayList<>();
    public OkHttpClient client = null;
    public boolean initialized = false;
    public String url = "";

    public LogUploader() {
        new HttpHelper();
    }

    public static LogUploader getDefault() {
        LogUploader instanceOf = (LogUploader) InstanceRegistry.getInstance(LogUploader.class);
        instanceOf.initClient();
        return instanceOf;
    }

    public void enqueue(String item) {
        pending.add(item);
    }

    public void startWorker() {
        // Polls the queue every 10 ms and uploads one item at a time.
        new Thread() {

            public void run() {
                super.run();
                while (true) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (pending.size() > 0) {
                        String item = pending.remove(0);
                        upload(item);
                    }
                }
            }
        }.start();
    }

    public final void initClient() {
        if (initialized) {
            return;
        }
        initialized = true;
        client = new OkHttpClient();
        client = client.newBuilder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).proxy(Proxy.NO_PROXY).build();
        startWorker();
    }

    public final void upload(String data) {
        RequestBody requestBody;
        try {
            MediaType mediaType = MediaType.parse(StringDecryptKt.decrypt2(new byte[0], 186));
            requestBody = RequestBody.create(mediaType, data.getBytes());
            // Up to three attempts; stops on HTTP 200 or on the first error.
            for (int i = 0; i < 3; i++) {
                try {
                    Request request = new Request.Builder().url(getUrl()).post(requestBody).build();
                    Response response = client.newCall(request).execute();
                    int statusCode = response.code();
                    response.message();
                    String logInfo = response.body().string();
                    String tag = StringDecryptKt.decrypt2(new byte[0], 204);
                    Logger.log(tag, StringDecryptKt.decrypt2(new byte[0], 244) + logInfo);
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final String getUrl() {
        if (TextUtils.isEmpty(url) && app.sdk.bridge.AppSdk.getInstance().getSecondaryConfig() != null && !TextUtils.isEmpty(app.sdk.bridge.AppSdk.getInstance().getSecondaryConfig().getString(StringDecoder.decode(new byte[0], 180), ""))) {
            url = app.sdk.bridge.AppSdk.getInstance().getSecondaryConfig().getString(StringDecoder.decode(new byte[0], 95), "");
        }
        if (TextUtils.isEmpty(url)) {
            return StringDecoder.decode(new byte[0], 234);
        }
        return url;
    }
}
