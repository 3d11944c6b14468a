/*
 * Posts an app key and a package name to a fixed endpoint and turns the reply into an integer
 * status for the caller. The parser builds a response from a code, a message and a passed flag,
 * and the two load callbacks map the outcome to 1, 0, -1 or -2.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class DataRequester {

    public static void requestData(String packageName, String appKey, final ChannelInfoManager.ChannelInfoReadCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 242), appKey);
        params.put(StringDecoder.decode(new byte[]{}, 124), packageName);

        DataLoadCallback mCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                // A non-zero error code means the request itself failed and gives -2; a null error
                // or code 0 gives -1. Neither case carries a message.
                if (error != null && error.getErrorCode() != 0) {
                    callback.onResult(-2, null); //请求失败
                } else {
                    callback.onResult(-1, null);
                }
            }

            @Override
            public void onDataLoadSucceeded(DataResponse dataResponse) {
                ChannelResponse response = (ChannelResponse) dataResponse;
                // A successful reply gives 1 if passed and 0 otherwise; an unsuccessful one gives
                // -2. Both pass on the server message.
                if (response.isSuccess()) {
                    callback.onResult(response.isPassed() ? 1 : 0, response.getMessage());
                } else {
                    callback.onResult(-2, response.getMessage());
                }
            }
        };

        DataParser mParser = new DataParser() {
            @Override
            public DataResponse parseData(JSONObject jsonObject) {
                ChannelResponse response = new ChannelResponse();
                // Each field is read through JsonParser, so this parser declares no JSONException
                // of its own.
                response.setCode(JsonParser.getInt(jsonObject, StringDecryptKt.decrypt2(new byte[]{}, 170)));
                response.setMessage(JsonParser.getString(jsonObject, StringDecryptKt.decrypt2(new byte[]{}, 45)));
                response.setPassed(JsonParser.getBoolean(jsonObject, StringDecoder.decode(new byte[]{}, 66)));
                return response;
            }
        };

        DataLoader.load(StringDecryptKt.decrypt2(new byte[]{}, 167), params, mCallback, mParser);
    }
}
