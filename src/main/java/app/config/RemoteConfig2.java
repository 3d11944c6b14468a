/*
 * Fills two static key sets, loadedKeys and lineKeys, by splitting strings that come either from
 * KvStore or from remote responses. initConfig reloads the saved keys first and then calls
 * requestBackupConfig, while requestRemoteConfig is a separate entry point. Each request builds a
 * URL from a ConfigLoader result plus the app id, channel and version, and fetches it
 * asynchronously. The response handler reads one JSON field, passes it through CipherUtil.decrypt
 * with currentValue, saves the result in KvStore and splits it into the matching map. Because
 * results arrive in callbacks, the maps can change after the starting call has returned.
 */
package app.config;

import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;

import ad.util.log.CipherUtil;
import app.core.base.lib.util.ConfigLoader;
import ad.util.log.KvStore;
import ad.util.log.Logger;
import app.net.http.HttpClientManager;
import app.net.http.HttpHelper;
import app.net.http.HttpResponse;
import app.sdk.bridge.AppSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static ad.util.text.StringDecoder.decrypt2;
import static ad.util.text.StringDecryptKt.decrypt;

public class RemoteConfig2 {
    /**
     * Works as a set: only keys matter, every value is an empty string, and a repeated key just
     * overwrites its entry. Nothing in this class removes entries.
     */
    public static HashMap<String, String> loadedKeys = new HashMap<>();
    /**
     * Filled by parseLineKeys from the requestRemoteConfig response, with empty values as in
     * loadedKeys.
     */
    public static HashMap<String, String> lineKeys = new HashMap<>();

    public static void addLines(String value) {
        parseLineKeys(value);
    }

    public static void initConfig() {
        String value = KvStore.getString(decrypt2(new byte[]{}, 7), "");
        // An empty or missing saved string skips parsing, so on a first run loadedKeys keeps
        // whatever it already holds.
        if (!TextUtils.isEmpty(value)) {
            try {
                parseKeys(value);
            } catch (Exception e) {
                // A failed parse of the saved value is swallowed, so the network request below
                // still runs.
                ;
            }
        }
        // This runs after the local reload, so saved keys are already present before the
        // asynchronous response adds more.
        requestBackupConfig(Utils.getChannel() + decrypt2(new byte[]{}, 74));
    }


    public static void requestRemoteConfig() {
        String line = ConfigLoader.initConfig(AppSdk.getInstance().getApplication(), false,
                decrypt(new byte[]{}, 145),
                decrypt(new byte[]{}, 113));

        String idfv = decrypt(new byte[]{}, 41) + Utils.getAppId() +
                decrypt(new byte[]{}, 197) + Utils.getChannel() +
                decrypt(new byte[]{}, 167) + Utils.getVersion();

        // baseUrl is what gets requested; url only feeds the log line below.
        String baseUrl = line + decrypt(new byte[]{}, 93) + idfv;
        String url = decrypt2(new byte[]{}, 84) + baseUrl;

        Logger.log(decrypt(new byte[]{}, 169), url);

        HttpClientManager.getInstance().getAsync(baseUrl, null,
                new HttpHelper.ResponseCallback() {
                    @Override
                    public void onResult(HttpResponse response) {
                        // A null body skips all steps, which leaves both the stored value and
                        // lineKeys unchanged.
                        if (response.getBody() != null) {
                            String responseValue = null;
                            try {
                                String body = response.getBody();
                                // optString yields an empty string when the field is absent, but a
                                // body that is not JSON throws and ends in the catch below.
                                responseValue = new JSONObject(body).optString(decrypt2(new byte[]{}, 28));
                                Logger.log(decrypt(new byte[]{}, 40), decrypt(new byte[]{}, 60) + responseValue);
                                responseValue = CipherUtil.decrypt(responseValue, RemoteConfig2.getCurrentValue());
                                // The value is saved before addLines runs; if CipherUtil.decrypt
                                // throws, nothing is saved and lineKeys is untouched.
                                KvStore.putString(decrypt(new byte[]{}, 232), responseValue);
                                Logger.log(decrypt2(new byte[]{}, 37), decrypt(new byte[]{}, 247) + responseValue);
                                RemoteConfig2.addLines(responseValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, "");
    }

    // configUrl is not used; the request address comes from ConfigLoader.
    public static void requestBackupConfig(String configUrl) {
        String lineKey = ConfigLoader.initConfig(AppSdk.getInstance().getApplication(), false,
                decrypt(new byte[]{}, 159),
                decrypt2(new byte[]{}, 159));


        String idfv = decrypt2(new byte[]{}, 106) + Utils.getAppId() +
                decrypt(new byte[]{}, 202) + Utils.getChannel() +
                decrypt2(new byte[]{}, 142) + Utils.getVersion() + decrypt2(new byte[]{}, 93);

        String url = lineKey + decrypt2(new byte[]{}, 29) + idfv;

        // Unlike requestRemoteConfig, the response here feeds loadedKeys through addKeys.
        HttpClientManager.getInstance().getAsync(url, null,
                new HttpHelper.ResponseCallback() {
                    @Override
                    public void onResult(HttpResponse response) {
                        if (response.getBody() != null) {
                            String responseValue = null;
                            try {
                                String body = response.getBody();
                                responseValue = new JSONObject(body).optString(decrypt2(new byte[]{}, 157));
                                Logger.log(decrypt(new byte[]{}, 207), decrypt2(new byte[]{}, 208) + responseValue);
                                responseValue = CipherUtil.decrypt(responseValue, RemoteConfig2.getCurrentValue());
                                KvStore.putString(decrypt(new byte[]{}, 33), responseValue);
                                Logger.log(decrypt2(new byte[]{}, 46), decrypt(new byte[]{}, 239) + responseValue);
                                RemoteConfig2.addKeys(responseValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, "");
    }

    public static void parseLineKeys(String value) {
        if (!TextUtils.isEmpty(value)) {
            // split treats the separator as a regular expression, drops trailing empty pieces, and
            // keeps inner empty pieces as an empty-string key.
            String[] keys = value.split(decrypt(new byte[]{10}, 38));
            if (keys != null && keys.length > 0) {
                for (String key : keys) {
                    lineKeys.put(key, "");
                }
            }
        }
    }
    public static void addKeys(String value) {
        parseKeys(value);
    }

    public static void parseKeys(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Same splitting rules as parseLineKeys, but the keys go into loadedKeys.
            String[] keys = value.split(decrypt(new byte[]{115}, 95));
            if (keys != null && keys.length > 0) {
                for (String key : keys) {
                    loadedKeys.put(key, "");
                }
            }
        }
    }

    /**
     * Both response handlers read this through getCurrentValue as the second argument to
     * CipherUtil.decrypt, so it must be set before a response arrives.
     */
    public static String currentValue = "";

    public static String getCurrentValue() {
        return currentValue;
    }

    /**
     * Parses the argument as JSON object text and maps each top-level name to its value as a
     * string; for example, {"a":"x","b":"y"} gives a to x and b to y. Empty input or a
     * JSONException returns the map as built so far, which may be empty or partial.
     */
    public static HashMap<String, String> parseJsonMap(String url) {
        HashMap<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(url)) {
                JSONObject object = new JSONObject(url);
                JSONArray array = object.names();
                // names() is null for an empty object
                for (int i = 0; array != null && i < array.length(); i++) {
                    map.put(array.getString(i), object.getString(array.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
