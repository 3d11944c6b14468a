/*
 * Parses the four text and image fields of an ad block from a JSON object in the constructor: a
 * title, a subtitle, an icon link and button text. Each field is exposed through a plain getter,
 * with no later changes or checks.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdTextInfo implements Serializable {

    private String iconUrl;
    private String buttonText;
    private String title;
    private String subtitle;

    public AdTextInfo(JSONObject jsonObject) {
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 227), jsonObject);
        subtitle = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 179), jsonObject);
        iconUrl = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 138), jsonObject);
        buttonText = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 162), jsonObject);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
