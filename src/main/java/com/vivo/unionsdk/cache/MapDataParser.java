/*
 * Turns a config response into a flat string map: it reads a string field nested inside an object
 * field, parses that string as a second JSON object, and copies each of its keys, with the value
 * read as a string, into the returned response.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.util.text.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MapDataParser extends DataParser {

    public MapDataParser(Context context) {
    }

    @Override
    public DataResponse parseData(JSONObject jsonObject) throws JSONException {
        // Throws JSONException if either field is missing or if the inner string is not a JSON
        // object.
        JSONObject values = new JSONObject(jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, 245)).getString(StringDecoder.decode(new byte[]{}, 92)));
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            map.put(next, values.getString(next));
        }
        DataResponse mapDataResponse = new DataResponse();
        mapDataResponse.setData(map);
        return mapDataResponse;
    }
}
