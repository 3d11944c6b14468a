/*
 * Builds a parameter map of app id, channel, user id, a millisecond timestamp, the caller's data
 * and a device id, then signs it in appendSignature. Signing sorts the keys, joins the non-empty
 * entries, adds Utils.getSignKey and hashes the whole string. The signed map is turned into JSON,
 * passed through StringCodec.encrypt and appended to a URL from Utils.buildUrl for a blocking
 * HttpHelper GET. On HTTP 200 with a non-empty body, requestInfo copies token, signature and url
 * into a SignResult, while reportAsync passes them to the static ResponseListener. That listener
 * must be set with setResponseListener before reportAsync gets a response.
 */
package app.api.sign;

import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import ad.util.log.StringCodec;
import ad.util.log.KvStore;
import ad.util.log.Hasher;
import ad.util.log.Logger;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.net.http.HttpHelper;
import app.net.http.HttpResponse;
import app.activity.tracking.ThreadPools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用以调用服务器获取签名服务
 */
public class RequestSigner {

    /**
     * Single process-wide listener shared by every reportAsync call; setting it again replaces the
     * previous one.
     */
    public static ResponseListener responseListener;

    public interface ResponseListener {
        /**
         * Invoked from the reportAsync worker thread, not the caller's thread.
         */
        void onResponse(String url, String token, String signature);
    }

    public static void setResponseListener(ResponseListener responseListener) {
        RequestSigner.responseListener = responseListener;
    }

    public static ResponseListener getResponseListener() {
        return responseListener;
    }

    public static class SignResult {
        public String token;
        /**
         * Keeps the value produced by StringDecoder.decode unless the server response carries a
         * url field; token and signature stay null in that case.
         */
        public String url = StringDecoder.decode(new byte[]{}, 7);
        public String signature;
    }

    public interface FinishListener {
        void onFinish(SignResult signResult);
    }

    public static boolean isEnabled() {
        return true;
    }

    public static String toJson(Map<String, ?> paramsMap) {
        JSONObject dataJson = new JSONObject(paramsMap);
        return dataJson.toString();
    }

    /**
     * Mutates the caller's map by adding one hash entry. Copying into a TreeMap orders keys by
     * String natural order, so the signed string does not depend on HashMap iteration order. For
     * example, entries b="2", a="1", c="" are joined as a, separator, 1, terminator, then b,
     * separator, 2, terminator; c is skipped.
     */
    public static void appendSignature(HashMap<String, String> paramsMap) {
        StringBuffer sBuffer = new StringBuffer();
        TreeMap<String, String> treeMap = new TreeMap<>(paramsMap);
        for (Map.Entry<String, String> sMap : treeMap.entrySet()) {
            // Null and empty values are left out, as is the one key named by
            // StringDecoder.decode(…, 118), so that entry never feeds its own hash.
            if (sMap.getValue() != null && sMap.getValue().length() > 0 && !StringDecoder.decode(new byte[]{}, 118).equals(sMap.getKey())) {
                sBuffer.append(sMap.getKey()).append(StringDecoder.decode(new byte[]{}, 193)).append(sMap.getValue()).append(StringDecryptKt.decrypt2(new byte[]{}, 46));
            }
        }

        // The secret from Utils.getSignKey is appended last, after all parameter pairs, so the
        // hash changes if any included parameter or the key changes.
        sBuffer.append(StringDecryptKt.decrypt2(new byte[]{}, 106)).append(Utils.getSignKey());
        String sign = Hasher.hash(sBuffer.toString());
        paramsMap.put(StringDecryptKt.decrypt2(new byte[]{}, 127), sign);
    }

    /**
     * Runs fetch on ThreadPools.cachedPool and always calls finishListener, passing null when the
     * response body is not valid JSON.
     */
    public static void fetchAsync(final String data, final FinishListener finishListener) {
        ThreadPools.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                SignResult r = null;
                try {
                    r = fetch(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finishListener.onFinish(r);
            }
        });
    }

    // 需要在异步线程中请求
    public static SignResult fetch(String data) throws JSONException {
        // Blocks on network I/O, so calling it on the Android main thread would fail with a
        // network-on-main-thread error.
        return requestInfo(data);
    }

    public static SignResult requestInfo(String data) throws JSONException {
        SignResult result = new SignResult();
        String url = Utils.buildUrl(StringDecryptKt.decrypt2(new byte[]{}, 236), StringDecryptKt.decrypt2(new byte[]{}, 233));

        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.put(StringDecoder.decode(new byte[]{}, 219), Utils.getAppId());

        paramsMap.put(StringDecoder.decode(new byte[]{}, 204), Utils.getChannel());

        paramsMap.put(StringDecryptKt.decrypt2(new byte[]{}, 18), Utils.getUserId());

        // The current time in milliseconds makes each signed string differ between calls, even
        // with identical data.
        paramsMap.put(StringDecryptKt.decrypt2(new byte[]{}, 49), String.valueOf(System.currentTimeMillis()));

        paramsMap.put(StringDecryptKt.decrypt2(new byte[]{}, 64), data);

        // a stored device id takes the place of the default one under another key
        String deviceId = KvStore.getString(StringDecoder.decode(new byte[]{}, 10), "");
        // KvStore returns "" by default, so TextUtils.isEmpty covers both the missing and the
        // empty stored value.
        String deviceIdKey;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Utils.getDeviceId();
            deviceIdKey = StringDecoder.decode(new byte[]{}, 69);
        } else {
            deviceIdKey = StringDecryptKt.decrypt2(new byte[]{}, 143);
        }
        paramsMap.put(deviceIdKey, deviceId);

        // Must run after every parameter is in the map; anything added later is not covered by the
        // hash.
        appendSignature(paramsMap);
        // The lookup must find an entry or toUpperCase throws NullPointerException; the
        // upper-cased copy is stored under a further key.
        String sign = paramsMap.get(StringDecryptKt.decrypt2(new byte[]{}, 14)).toUpperCase();
        paramsMap.put(StringDecryptKt.decrypt2(new byte[]{}, 77), sign);

        String params = toJson(paramsMap);
        Logger.debug(StringDecoder.decode(new byte[]{}, 81), StringDecryptKt.decrypt2(new byte[]{}, 149) + params);
        String encryptParams = StringCodec.encrypt(params);
        Logger.debug(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 252) + encryptParams);
        // The encrypted JSON is concatenated directly onto the URL with no extra encoding step
        // here.
        String requestUrl = url + encryptParams;
        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 238) + requestUrl);
        HttpResponse httpResponse = new HttpHelper().get(requestUrl);
        Logger.info(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 217) + httpResponse.toString());
        // Any other status returns the SignResult with its defaults, so callers cannot tell a
        // failed request from an empty response.
        if (httpResponse.getCode() == HttpURLConnection.HTTP_OK) {
            String content = httpResponse.getBody();
            Logger.info(StringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 6) + content);
            if (content.length() > 0) {
                // A malformed body throws JSONException out of requestInfo; fetchAsync catches it
                // and reports null.
                JSONObject object = new JSONObject(content);
                // Each field is copied only if present, so a partial response leaves the remaining
                // defaults in place.
                if (object.has(StringDecryptKt.decrypt2(new byte[]{}, 231))) {
                    result.token = object.getString(StringDecoder.decode(new byte[]{}, 253));
                }
                if (object.has(StringDecoder.decode(new byte[]{}, 38))) {
                    result.signature = object.getString(StringDecryptKt.decrypt2(new byte[]{}, 246));
                }
                if (object.has(StringDecryptKt.decrypt2(new byte[]{}, 124))) {
                    result.url = object.getString(StringDecoder.decode(new byte[]{}, 183));
                }
            }
        }
        return result;
    }

    /**
     * An empty statThunder starts no thread and never reaches the listener; each non-empty call
     * spawns its own Thread rather than using the pool.
     */
    public static void reportAsync(final String statThunder) {
        if (statThunder.length() > 0) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        String url = Utils.buildUrl(StringDecoder.decode(new byte[]{}, 197), StringDecryptKt.decrypt2(new byte[]{}, 137));
                        HashMap<String, String> paramsMap = new HashMap<>();

                        paramsMap.put(StringDecryptKt.decrypt2(new byte[]{}, 9), Utils.getAppId());

                        paramsMap.put(StringDecoder.decode(new byte[]{}, 173), Utils.getChannel());

                        paramsMap.put(StringDecryptKt.decrypt2(new byte[]{}, 3), Utils.getUserId());

                        paramsMap.put(StringDecoder.decode(new byte[]{}, 75), String.valueOf(System.currentTimeMillis()));

                        paramsMap.put(StringDecoder.decode(new byte[]{}, 113), statThunder);

                        // Same choice as in requestInfo: a stored value goes under one key,
                        // otherwise Utils.getDeviceId goes under another.
                        String vc = KvStore.getString(StringDecoder.decode(new byte[]{}, 21), "");
                        if (!TextUtils.isEmpty(vc)) {
                            paramsMap.put(StringDecoder.decode(new byte[]{}, 129), vc);
                        } else {
                            paramsMap.put(StringDecryptKt.decrypt2(new byte[]{}, 7), Utils.getDeviceId());
                        }

                        // Signing and upper-casing follow the same order as requestInfo, so both
                        // requests are built and verified the same way.
                        appendSignature(paramsMap);
                        String sign = paramsMap.get(StringDecoder.decode(new byte[]{}, 193)).toUpperCase();
                        paramsMap.put(StringDecryptKt.decrypt2(new byte[]{}, 160), sign);

                        String params = toJson(paramsMap);
                        Logger.debug(StringDecoder.decode(new byte[]{}, 8), StringDecryptKt.decrypt2(new byte[]{}, 216) + params);
                        String encryptParams = StringCodec.encrypt(params);
                        Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 73) + encryptParams);
                        String requestUrl = url + encryptParams;
                        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 98) + requestUrl);
                        HttpResponse httpResponse = new HttpHelper().get(requestUrl);
                        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 216) + httpResponse.toString());
                        if (httpResponse.getCode() == HttpURLConnection.HTTP_OK) {
                            String content = httpResponse.getBody();
                            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 28), StringDecryptKt.decrypt2(new byte[]{}, 137) + content);
                            if (content.length() > 0) {
                                JSONObject object = new JSONObject(content);
                                // These defaults reach the listener for any field missing from the
                                // response.
                                String token = StringDecoder.decode(new byte[]{}, 106);
                                String signature = StringDecryptKt.decrypt2(new byte[]{}, 82);
                                String responseUrl = StringDecryptKt.decrypt2(new byte[]{}, 86);
                                if (object.has(StringDecoder.decode(new byte[]{}, 243))) {
                                    token = object.getString(StringDecryptKt.decrypt2(new byte[]{}, 98));
                                }
                                if (object.has(StringDecoder.decode(new byte[]{}, 243))) {
                                    signature = object.getString(StringDecryptKt.decrypt2(new byte[]{}, 76));
                                }
                                if (object.has(StringDecryptKt.decrypt2(new byte[]{}, 138))) {
                                    responseUrl = object.getString(StringDecoder.decode(new byte[]{}, 27));
                                }
                                // Reached only on HTTP 200 with a non-empty body; other outcomes
                                // produce no callback at all.
                                RequestSigner.getResponseListener().onResponse(responseUrl, token, signature);
                            }
                        }
                    } catch (JSONException e) {
                        // Only JSON errors are caught here; the thread ends without notifying the
                        // listener.
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
}
