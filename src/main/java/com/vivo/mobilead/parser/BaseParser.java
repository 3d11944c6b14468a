/*
 * Gives parsers a shared entry point that rejects a null response with RequestException 402123
 * before delegating to parseData.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.request.RequestException;

import ad.util.text.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础结构
 *
 */

public abstract class BaseParser extends Parser {
    /**
     * Only calls made through parse get this null check. Calling parseData directly bypasses it.
     */
    public Object parse(JSONObject obj) throws RequestException, JSONException {
        if (obj == null) {
            throw new RequestException(402123, StringDecryptKt.decrypt2(new byte[]{}, 2));
        }
        return parseData(obj);
    }

    public abstract Object parseData(JSONObject obj) throws RequestException, JSONException;
}
