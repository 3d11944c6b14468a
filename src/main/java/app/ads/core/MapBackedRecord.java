/*
 * Holds one record both as typed fields and as a string-keyed map, so it can be rebuilt from a map
 * and rendered as JSON. Each constructor fills both views and then calls buildDisplayText. That
 * method derives a label from state, mode and type and writes it into the map. toString serializes
 * the map with org.json.
 */
package app.ads.core;

import java.util.HashMap;
import java.util.Map;

import ad.event.AdInfo;
import org.json.JSONObject;

import static ad.util.text.StringDecoder.decode;
import static ad.util.text.StringDecryptKt.decrypt2;

// Record backed by a key-value map, with formatted display text built from state flags.
public class MapBackedRecord {

    /**
     * Map view of the record, which toString serializes; a field changed later is not reflected
     * here unless it is put again.
     */
    public Map<String, Object> fields;
    public String key, url;
    public int index;
    public int enabled = 1;
    public String subtitle, title, type;
    public int state, level, mode;
    /**
     * Null until buildDisplayText or setDisplayText sets it.
     */
    public String displayText;
    public String extra;

    public MapBackedRecord(String key, int index, String url, String subtitle, String title, String type,
                           int state, int level, int mode, String bundleName, boolean isHidden) {
        fields = new HashMap<String, Object>();
        this.key = key;
        this.index = index;
        this.url = url;
        this.subtitle = subtitle;
        this.title = title;
        this.type = type;
        this.state = state;
        this.level = level;
        this.mode = mode;
        this.extra = bundleName;

        // Stored inverted: a hidden record gets 0 and a visible one gets 1.
        this.enabled = isHidden ? 0 : 1;

        fields.put(decrypt2(new byte[]{}, 100), this.key);
        fields.put(decode(new byte[]{}, 218), this.index);
        fields.put(decrypt2(new byte[]{}, 175), this.url);
        fields.put(decode(new byte[]{}, 215), this.subtitle);
        fields.put(decode(new byte[]{}, 226), this.title);
        fields.put(decode(new byte[]{}, 120), this.type);
        fields.put(decode(new byte[]{}, 58), this.state);
        fields.put(decode(new byte[]{}, 4), this.level);
        fields.put(decrypt2(new byte[]{}, 111), this.mode);
        fields.put(decrypt2(new byte[]{}, 240), this.extra);

        fields.put(decode(new byte[]{}, 19), this.enabled);
        // Runs last so the label uses the fields assigned above; it also adds the label to the
        // map.
        buildDisplayText();
    }

    public int getLevel() {
        return level;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    // Builds the display text from the state, mode and type, and stores it in the map.
    public void buildDisplayText() {
        // Only state 0 produces a label. Any other state keeps the current displayText, such as a
        // value from setDisplayText, and still writes it into the map below.
        if (state == 0) {
            // The base label depends only on whether mode equals AdInfo.MODE_PRIMARY; the type
            // checks below may then wrap it with a prefix and suffix.
            if (mode == AdInfo.MODE_PRIMARY) {
                displayText = decrypt2(new byte[]{}, 201);
            } else {
                displayText = decrypt2(new byte[]{}, 207);
            }
            // type must be non-null here because equals is called on it; a type that matches no
            // branch keeps the unwrapped base label.
            if (type.equals(decrypt2(new byte[]{}, 58))) {
                displayText = decrypt2(new byte[]{}, 196) + displayText + decrypt2(new byte[]{}, 129);
            } else if (type.equals(decrypt2(new byte[]{}, 240))) {
                displayText = decrypt2(new byte[]{}, 60) + displayText + decode(new byte[]{}, 220);
            } else if (type.equals(decode(new byte[]{}, 117))) {
                displayText = decrypt2(new byte[]{}, 19) + displayText + decrypt2(new byte[]{}, 229);
            } else if (type.equals(decrypt2(new byte[]{}, 230))) {
                displayText = decode(new byte[]{}, 108) + displayText + decode(new byte[]{}, 5);
            } else if (type.equals(decrypt2(new byte[]{}, 126))) {
                displayText = decrypt2(new byte[]{}, 209) + displayText + decode(new byte[]{}, 223);
            } else if (type.equals(decrypt2(new byte[]{}, 45))) {
                displayText = decode(new byte[]{}, 131) + displayText + decode(new byte[]{}, 159);
            } else if (type.equals(decrypt2(new byte[]{}, 240))) {
                displayText = decode(new byte[]{}, 169) + displayText + decrypt2(new byte[]{}, 99);
            } else if (type.equals(decode(new byte[]{}, 128))) {
                displayText = decode(new byte[]{}, 58) + displayText + decrypt2(new byte[]{}, 223);
            } else if (type.equals(decrypt2(new byte[]{}, 131))) {
                displayText = decrypt2(new byte[]{}, 2) + displayText + decode(new byte[]{}, 174);
            } else if (type.equals(decrypt2(new byte[]{}, 250))) {
                displayText = decode(new byte[]{}, 96) + displayText + decrypt2(new byte[]{}, 183);
            } else if (type.equals(decrypt2(new byte[]{}, 92))) {
                displayText = decode(new byte[]{}, 179) + displayText + decrypt2(new byte[]{}, 153);
            }
        }

        // Runs for every state, so the map always carries the current displayText, which may be
        // null.
        fields.put(decrypt2(new byte[]{}, 110), this.displayText);
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return this.url;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getType() {
        return this.type;
    }

    @Override
    public String toString() {
        JSONObject obj = new JSONObject(this.fields);
        return obj.toString();
    }

    /**
     * Changes only the field, not the map. The new text reaches toString only after a later
     * buildDisplayText with a nonzero state, since state 0 overwrites it.
     */
    public void setDisplayText(String text) {
        this.displayText = text;
    }

    /**
     * Adopts the given map as fields rather than copying it, so buildDisplayText writes the label
     * into the caller's map. Each int entry must be a non-null Integer: a missing entry throws
     * NullPointerException on unboxing, and a wrong type throws ClassCastException.
     */
    public MapBackedRecord(Map<String, Object> map) {
        fields = new HashMap<>();
        fields = map;
        key = (String) fields.get(decode(new byte[]{}, 10));
        index = (int) this.fields.get(decode(new byte[]{}, 231));
        url = (String) this.fields.get(decrypt2(new byte[]{}, 139));
        subtitle = (String) this.fields.get(decrypt2(new byte[]{}, 159));
        title = (String) this.fields.get(decrypt2(new byte[]{}, 93));
        type = (String) this.fields.get(decrypt2(new byte[]{}, 192));

        state = (int) this.fields.get(decode(new byte[]{}, 114));
        level = (int) this.fields.get(decrypt2(new byte[]{}, 17));
        mode = (int) this.fields.get(decode(new byte[]{}, 39));
        extra = (String) this.fields.get(decode(new byte[]{}, 118));

        enabled = (int) this.fields.get(decode(new byte[]{}, 146));

        buildDisplayText();
    }
}
