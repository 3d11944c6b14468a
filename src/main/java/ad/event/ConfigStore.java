/*
 * Holds a string map parsed from JSON and answers key lookups, giving an empty string for absent
 * keys or before any accepted load.
 */
package ad.event;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import app.config.RemoteConfig2;

import java.util.HashMap;

public class ConfigStore {
    public HashMap<String, String> config = null;

    public String getAppId() {
        return getValue(StringDecoder.decode(new byte[]{}, 41));
    }

    // Accepts the parsed map only if it contains the required key.
    public boolean loadConfig(String jsonStr) {
        HashMap<String, String> tempConfig = RemoteConfig2.parseJsonMap(jsonStr);
        // On rejection the previous map stays in place, so a bad payload never clears values
        // loaded earlier.
        if (!tempConfig.containsKey(StringDecoder.decode(new byte[]{}, 164))) {
            return false;
        }
        this.config = tempConfig;
        return true;
    }

    public String getSecondaryValue() {
        return getValue(StringDecryptKt.decrypt(new byte[]{}, 109));
    }

    public String getValue(String field) {
        // Both an unloaded config and a missing key yield "", so callers never receive null.
        String result = this.config != null ? this.config.get(field) : null;
        return result == null ? "" : result;
    }
}
