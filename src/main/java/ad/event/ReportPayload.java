/*
 * Holds one event record and turns it into a JSON object string. Package, message, title and
 * description come from the constructor, while slot, source, session and event type are filled
 * later through setFields. Calling toJson before setFields sends eventType as 0, and org.json
 * drops null values from the object.
 */
package ad.event;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload {
    public String adSlot;
    public String description;
    public int eventType;
    public String sessionId;
    public String message;
    public String packageName;
    public String sourceId;
    public String title;

    public ReportPayload(String packageName, String message, String title, String description) {
        this.packageName = packageName;
        this.message = message;
        this.title = title;
        this.description = description;
    }

    // Serializes all fields to a JSON string; returns an empty string if building the JSON fails.
    public String toJson() {
        // One variable is reused to hold each decoded key just before its put call.
        String eventStr;
        JSONObject json = new JSONObject();
        try {
            eventStr = StringDecryptKt.decrypt(new byte[]{}, 48);
            // eventType goes in as a JSON number; every other field is stored as a string, or left
            // out when null.
            json.put(eventStr, this.eventType);
            eventStr = StringDecoder.decode(new byte[]{}, 203);
            json.put(eventStr, this.adSlot);
            eventStr = StringDecryptKt.decrypt(new byte[]{}, 192);
            json.put(eventStr, this.sourceId);
            eventStr = StringDecoder.decode(new byte[]{}, 109);
            json.put(eventStr, this.sessionId);
            eventStr = StringDecoder.decode(new byte[]{}, 54);
            json.put(eventStr, this.packageName);
            eventStr = StringDecryptKt.decrypt(new byte[]{}, 190);
            json.put(eventStr, this.message);
            eventStr = StringDecryptKt.decrypt(new byte[]{}, 47);
            json.put(eventStr, this.title);
            eventStr = StringDecoder.decode(new byte[]{}, 80);
            json.put(eventStr, this.description);
        } catch (JSONException e) {
            // An empty return is the only failure signal, so callers must treat "" as no payload.
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    /**
     * Overwrites all four routing fields together; calling it again replaces every earlier value.
     */
    public void setFields(String adSlot, String sourceId, String sessionId, int eventType) {
        this.adSlot = adSlot;
        this.sourceId = sourceId;
        this.sessionId = sessionId;
        this.eventType = eventType;
    }

    public String getMessage() {
        return this.message;
    }
}
