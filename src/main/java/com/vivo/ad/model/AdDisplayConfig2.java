/*
 * Reads three integer settings from a JSON object and exposes two of them as flags. Each flag is
 * true only when its stored value is exactly 1.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdDisplayConfig2 implements Serializable {

    private int visibleFlag;
    private int repeatCount;
    private int enabledFlag;

    public AdDisplayConfig2(JSONObject jsonObject) {
        visibleFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 7), jsonObject, 0);
        // Defaults to 1 when the key is missing, while both flags default to 0 and so read as
        // false. getDelay returns this value.
        repeatCount = JsonParserUtil.getInt(StringDecryptKt.decode(new byte[]{}, 29), jsonObject, 1);
        enabledFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 109), jsonObject, 0);
    }

    public int getDelay() {
        return repeatCount;
    }

    public boolean isAutoPlay() {
        return enabledFlag == 1;
    }

    public boolean hasCover() {
        return visibleFlag == 1;
    }
}
