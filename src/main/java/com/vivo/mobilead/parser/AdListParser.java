/*
 * Converts an ad-list response into AdModel objects, one per element of a JSON array. Any code
 * other than 1 raises RequestException, and one specific code additionally disables
 * ExitFloatManager for type 5 and subtype 43 only. A null object and a missing array both end in
 * RequestException 402121, so the method never returns null, while an empty array yields an empty
 * list.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.codes.CodeMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.Logger;

import java.util.ArrayList;
import java.util.List;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseParser {
    /**
     * type and subType are fixed by the constructor and are read only when deciding whether a
     * failure disables the exit float.
     */
    private int type;
    private int subType;

    public AdListParser(int type, int subType) {
        this.type = type;
        this.subType = subType;
    }

    @Override
    public Object parseData(JSONObject obj) throws RequestException, JSONException {
        List<AdModel> adModels = new ArrayList<>();
        if (obj != null) {
            int code = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[]{}, 205), obj);
            String message = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 34), obj);
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 108),
                    StringDecoder.decode(new byte[]{}, 242) + code + StringDecoder.decode(new byte[]{}, 130) + message);
            if (code != 1) {
                // All three conditions must match. The same code with subType 42, for example,
                // only throws.
                if (code == 20240401 && this.type == 5 && this.subType == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                throw new RequestException(CodeMessages.parseCountInt(code), CodeMessages.getMessageOrDefault(code, message));
            }
            JSONArray array = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 36), obj);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Each element goes whole to the AdModel constructor. getJSONObject throws
                    // JSONException for a non-object element, which aborts the entire list.
                    AdModel adModel = new AdModel(array.getJSONObject(i));
                    adModels.add(adModel);
                }
                return adModels;
            }
        }
        throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 185));
    }
}
