package com.vivo.unionsdk.network;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataParser {
    public abstract DataResponse parseData(JSONObject json) throws JSONException;

    /** Whether the answer is taken whatever its result code. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
