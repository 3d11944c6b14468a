/*
 * Reads an ad source's name, URL and status code from a JSONObject.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdSource implements Serializable {

    private String name;
    private String url;
    private int status;

    public AdSource(JSONObject obj) {
        // Status defaults to 0 when absent, which isEnabled treats as disabled.
        status = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 86), obj, 0);
        name = JsonParserUtil.getString(StringDecryptKt.decrypt(new byte[]{}, 179), obj);
        url = JsonParserUtil.getString(StringDecryptKt.decrypt(new byte[]{}, 20), obj);
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only status 1 counts as enabled; any other value, such as 2 or -1, does not.
     */
    public boolean isEnabled() {
        return status == 1;
    }
}
