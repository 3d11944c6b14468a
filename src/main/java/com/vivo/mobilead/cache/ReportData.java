/*
 * Collects four report fields through setters and turns them into a JSONObject with toJson.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.Logger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class ReportData {
    private String eventType;
    private String eventId;
    /**
     * extra and message default to "" so their keys stay in the JSON even if never set, whereas an
     * unset eventType or eventId is null.
     */
    private String extra = "";
    private String message = "";

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public JSONObject toJson() {
       try {
           JSONObject report = new JSONObject();
           // JSONObject.put with a null value removes the key rather than storing null, so unset
           // fields are left out of the result.
           report.put(StringDecoder.decode(new byte[]{}, 104), eventType);
           report.put(StringDecryptKt.decrypt2(new byte[]{}, 111), eventId);
           report.put(StringDecryptKt.decrypt2(new byte[]{}, 188), extra);
           report.put(StringDecryptKt.decrypt2(new byte[]{}, 128), message);
           return report;
       } catch (Exception e) {
           Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 41) + e);
       }
       // Reached only after a put has failed and the error is logged, so callers must handle a
       // null result.
       return null;
    }
}
