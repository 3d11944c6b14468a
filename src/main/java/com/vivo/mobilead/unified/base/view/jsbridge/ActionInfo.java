/*
 * Holds one action description read from a JSON object: a name, a nested extras object, a type and
 * a URL, each looked up through JsonParserUtil with a key produced by the string helpers. Only the
 * URL and extras have getters. toString joins all four fields into one readable line.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import com.vivo.ic.jsonparser.JsonParserUtil;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class ActionInfo {
    private String name;
    private JSONObject extras;
    private String type;
    private String url;

    /**
     * All four fields are read only here. There are no setters, so each instance keeps the values
     * it was built with.
     */
    public ActionInfo(JSONObject json) {
        this.name = JsonParserUtil.getString(StringDecoder.decrypt(new byte[]{}, 181), json);
        this.extras = JsonParserUtil.getObject(StringDecryptKt.decrypt2(new byte[]{}, 236), json);
        this.type = JsonParserUtil.getString(StringDecoder.decrypt(new byte[]{}, 194), json);
        this.url = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 194), json);
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return StringDecryptKt.decrypt2(new byte[]{}, 244) +
                name + '\'' +
                StringDecryptKt.decrypt2(new byte[]{}, 102) +
                extras +
                StringDecoder.decrypt(new byte[]{}, 236) +
                url + '\'' +
                StringDecoder.decrypt(new byte[]{}, 29) +
                type + '\'' +
                '}';
    }
}
