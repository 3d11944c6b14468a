/*
 * Turns a server response object into an AdConfig. It reads a status code and a message, throws
 * RequestException for any code other than 1, and otherwise hands a nested config object to the
 * ConfigManager singleton. A null input returns null rather than throwing, although
 * BaseParser.parse rejects null before this method is reached.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.codes.CodeMessages;
import com.vivo.mobilead.util.Logger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigParser extends BaseParser {
    @Override
    public Object parseData(JSONObject obj) throws RequestException, JSONException {
        AdConfig info = null;
        if (obj != null) {
            Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{}, 11),
                    StringDecryptKt.decrypt2(new byte[]{}, 38) + obj);
            // The status is read before anything else so a failing response is rejected without
            // touching its payload.
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 144), obj);
            String message = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 51), obj);
            Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{}, 164),
                    StringDecryptKt.decrypt2(new byte[]{}, 144) + code + StringDecoder.decode(new byte[]{}, 58) + message);
            if (code != 1) {
                // The server's message is passed as the fallback for codes that CodeMessages has
                // no text for.
                throw new RequestException(CodeMessages.parseCountInt(code), CodeMessages.getMessageOrDefault(code, message));
            }
            JSONObject cfContent = JsonParserUtil.getObject(StringDecryptKt.decrypt2(new byte[]{}, 110), obj);
            if (cfContent == null) {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 129),
                        StringDecoder.decode(new byte[]{}, 71));
            } else {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 156),
                        StringDecryptKt.decrypt2(new byte[]{}, 193));
            }
            // cfContent may be null at this point, and the null branch above only logs.
            // parseConfig still receives it, so ConfigManager decides how a missing section is
            // handled.
            info = ConfigManager.getInstance().parseConfig(cfContent);
        }
        return info;
    }

}
