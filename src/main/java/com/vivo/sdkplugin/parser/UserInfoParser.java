/*
 * Turns a JSON response into a UserInfo. parseData looks up a nested object under one key and
 * copies seven fields from it through JsonParser helpers. If the nested object is absent, no
 * setter runs and the bare UserInfo is returned instead of null.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.UserInfo;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.utils.JsonParser;

import lib.strings.codec.runtime.decoder.SecondaryStringDecoder;
import ad.util.text.StringDecoder;

import org.json.JSONObject;

public class UserInfoParser extends DataParser {

    @Override
    public DataResponse parseData(JSONObject jsonObject) {
        UserInfo data = new UserInfo();
        // The null check below covers a response that has no nested object under this key.
        JSONObject json = JsonParser.getJSONObject(jsonObject, StringDecoder.decode(new byte[]{}, 66));

        if (json != null) {
            // Status, flag, type and count are read as ints; user id, token and name are read as
            // strings.
            data.setStatus(JsonParser.getInt(json, StringDecoder.decode(new byte[]{}, 112)));
            data.setUserId(JsonParser.getString(json, SecondaryStringDecoder.decode(new byte[]{}, 139)));
            data.setFlag(JsonParser.getInt(json, SecondaryStringDecoder.decode(new byte[]{}, 170)));
            data.setToken(JsonParser.getString(json, SecondaryStringDecoder.decode(new byte[]{}, 186)));
            data.setName(JsonParser.getString(json, SecondaryStringDecoder.decode(new byte[]{}, 221)));
            data.setType(JsonParser.getInt(json, SecondaryStringDecoder.decode(new byte[]{}, 58)));
            data.setCount(JsonParser.getInt(json, StringDecoder.decode(new byte[]{}, 90)));
        }

        // This is returned even when no field was set, so callers always receive a UserInfo.
        return data;
    }
}
