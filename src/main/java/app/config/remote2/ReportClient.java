package app.config.remote2;

import com.obvara.EventReporter;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

import ad.util.text.StringDecoder;
import sdk.base.text.codec.strings.StringDecryptor;
import app.net.http.HttpClientManager;
import app.net.http.HttpResponse;
import ad.util.log.KvStore;
import ad.util.log.Logger;
import ad.util.log.StringCodec;
import app.activity.tracking.ThreadPools;

public class ReportClient {

    public static final HashMap<String, ReportClient> instances = new HashMap<>();

    public static ReportClient findByKey(String key) {
        return instances.get(key);
    }

    public static void register(String key, ReportClient client) {
        if (!instances.containsKey(key)) {
            instances.put(key, client);
        }
    }

    public static String buildPayloadFor(ReportClient client, String key) {
        return client.buildPayload(key);
    }

    public final String buildPayload(String key) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, 68), Utils.getAppPackage());
            json.put(StringDecryptor.decode(new byte[]{}, 211), Utils.getAppVersion());
            json.put(StringDecryptor.decode(new byte[]{}, 193), Utils.getDeviceId());
            json.put(StringDecryptor.decode(new byte[]{}, 181), Utils.getDeviceModel());
            json.put(StringDecoder.decode(new byte[]{}, 54), Utils.getSystemVersion());
            json.put(StringDecoder.decode(new byte[]{}, 196), key);

            String prefix = Utils.getConfigString(StringDecryptor.decode(new byte[]{}, 219),
                    StringDecryptor.decode(new byte[]{}, 244));
            return prefix + StringCodec.encrypt(json.toString());
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    public void submitWithRetry(String key) {
        ThreadPools.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                // Up to three attempts two seconds apart; an exception, or a third answer that isn't 200, discards the key.
                int attempts = 3;
                while (attempts > 0) {
                    try {
                        EventReporter.reportDeviceEvent(StringDecryptor.decode(new byte[]{}, 24));

                        String payload = buildPayloadFor(ReportClient.this, key);

                        HttpClientManager mgr = HttpClientManager.getInstance();
                        HttpResponse resp = mgr.get2(payload);

                        int code = resp.getCode();
                        String raw = resp.getBody();
                        Logger.debug(StringDecoder.decode(new byte[]{}, 9),
                                key + StringDecryptor.decode(new byte[]{}, 91) + payload
                                        + StringDecoder.decode(new byte[]{}, 113) + code
                                        + StringDecoder.decode(new byte[]{}, 134) + raw);

                        if (code == HttpURLConnection.HTTP_OK) {
                            EventReporter.reportDeviceEvent(StringDecryptor.decode(new byte[]{}, 222));
                            handleResponse(resp, key);
                            return;
                        } else {
                            EventReporter.reportDeviceEvent(StringDecoder.decode(new byte[]{}, 130));
                            attempts--;
                            Thread.sleep(2000);
                        }
                    } catch (Throwable t) {
                        String desc = key + StringDecryptor.decode(new byte[]{}, 34) + t;
                        Logger.error(StringDecoder.decode(new byte[]{}, 84), desc);
                        ReportClient.this.discardCache(key);
                        t.printStackTrace();
                        return;
                    }
                }
                ReportClient.this.discardCache(key);
            }
        });
    }

    public void discardCache(String key) {
        ContentLoader loader = ContentLoader.find(key);
        if (loader != null) {
            loader.notifyResult(key, true);
        }
    }

    public void handleResponse(HttpResponse resp, String key) {
        try {
            String raw = resp.getBody();
            JSONObject root = new JSONObject(raw);
            if (!root.has(StringDecryptor.decode(new byte[]{}, 54))) return;

            EventReporter.reportDeviceEvent(StringDecryptor.decode(new byte[]{}, 182));

            int status = root.optInt(StringDecoder.decode(new byte[]{}, 254));
            Logger.debug(StringDecryptor.decode(new byte[]{}, 191),
                    key + StringDecryptor.decode(new byte[]{}, 32) + status);

            if (status == 0) {
                discardCache(key);
            } else {
                KvStore.putString(StringDecoder.decode(new byte[]{}, 217) + key, raw);
                ContentLoader loader = ContentLoader.find(key);
                if (loader != null) {
                    loader.loadItems(key, root.optJSONArray(StringDecoder.decode(new byte[]{}, 13)), 1);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void restoreFromStorage(String key) {
        try {
            String stored = KvStore.getString(StringDecoder.decode(new byte[]{}, 108) + key, "");
            Logger.debug(StringDecryptor.decode(new byte[]{}, 82),
                    key + StringDecryptor.decode(new byte[]{}, 247) + stored);

            JSONObject obj = new JSONObject(stored);
            if (obj.has(StringDecryptor.decode(new byte[]{}, 101))) {
                ContentLoader loader = ContentLoader.find(key);
                if (loader != null) {
                    loader.loadItems(key, obj.optJSONArray(StringDecoder.decode(new byte[]{}, 26)), 1);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
