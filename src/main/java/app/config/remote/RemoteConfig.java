/*
 * Loads a remote settings document and turns it into typed lists. load first reads JSON from a
 * bundled asset. If that is missing, does not parse or is not enabled, it reads JSON text held
 * inside an XML file in the app's files directory. fromJson hands the text to parseJson, which
 * fills the groups, entries and value sets lists, sets the enabled flag and sets the static
 * message. A document counts as valid only when all three list sections are present and non-empty.
 * Lookups then go through findValue, which matches a group by name and asks it for a rule by key.
 */
package app.config.remote;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import ad.util.log.JsonFields;
import app.core.sdk.text.codec.StringCipher;
import ad.util.text.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * <p>
 * Utility class to read remote config values from JSON.
 * </p>
 *
 */
public class RemoteConfig {
    /**
     * Each group holds its own rules, and findValue searches these groups.
     */
    public final GroupList groups = new GroupList();
    public final EntryList entries = new EntryList();
    public final ValueSetList valueSets = new ValueSetList();
    public boolean enabled = false;
    /**
     * Static, so every instance shares it: the most recent successful message parse overwrites it
     * for all configs.
     */
    public static String message = "";
    /**
     * Set only after parseJson succeeds, so it stays null on a config whose parse failed.
     */
    public String rawJson;

    public RemoteConfig() {
        // Decodes a string once; the result is not used.
        StringCipher.decode(new byte[]{}, 102);
    }

    /**
     * Returns null when there are no groups or either argument is null or empty. Group names are
     * compared after lower-casing both sides, and only the first matching group is asked for the
     * rule. A later group with the same name is never searched, even if the first one lacks the
     * key.
     */
    public ConfigRule findValue(String groupName, String key) {
        if (groups.size() > 0) {
            if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(key)) {
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i) != null) {
                        if (ConfigGroup.nameOf(groups.get(i)).toLowerCase().equals(groupName.toLowerCase())) {
                            return groups.get(i).findRule(key);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null for null or empty text and for any document that parseJson rejects, so a
     * non-null result always passed the three-section check.
     */
    public static RemoteConfig fromJson(String json){
        if (TextUtils.isEmpty(json)){
            return null;
        }
        RemoteConfig config = new RemoteConfig();
        if (config.parseJson(json)){
            config.rawJson = json;
            return config;
        }
        return null;
    }

    /**
     * The asset config wins only when it parses and is enabled. Otherwise a parsable XML-held
     * config replaces it, whether or not that one is enabled. If the XML path also fails, the
     * asset result is returned as is, which may be null or a disabled config.
     */
    public static RemoteConfig load(@NonNull Context context){
        RemoteConfig config = RemoteConfig.fromJson(RemoteConfig.readFromAssets(context));

        if (config == null || !config.enabled) {
            RemoteConfig xmlConfig = RemoteConfig.fromJson(RemoteConfig.readFromXmlFile(context));
            if (xmlConfig != null) {
                return xmlConfig;
            }
        }
        return config;
    }

    /**
     * Any failure, such as a missing file, an XML parse error or a missing element, is swallowed
     * and yields null. That null then makes fromJson return null.
     */
    public static String readFromXmlFile(@NonNull Context context) {
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 207));
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Entity references are not expanded while parsing, so entity nodes stay as they are and
        // are not replaced by their content.
        documentBuilderFactory.setExpandEntityReferences(false);
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            DocumentBuilder newDocumentBuilder = documentBuilderFactory.newDocumentBuilder();
            Element documentElement = newDocumentBuilder.parse(fileInputStream).getDocumentElement();
            // Only the first element with this tag anywhere in the tree is used, and its whole
            // text content is treated as the JSON document.
            Element item = (Element) documentElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 210)).item(0);
            if (item != null) {
                return item.getTextContent();
            }
        } catch (Exception unused) {
        }
        return null;
    }

    /**
     * Lists the root of the assets folder first, so an absent asset returns null quietly instead
     * of going through an open failure.
     */
    public static String readFromAssets(@NonNull Context context) {
        String decode = StringDecoder.decode(new byte[]{}, 123);
        boolean found = false;
        try {
            String[] list = context.getAssets().list("");
            if (list != null) {
                for (String name : list) {
                    if (name.equals(decode)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                InputStream open = context.getAssets().open(decode);
                // The buffer is sized from available(), and a single read fills it, so the whole
                // asset is expected to arrive in one read.
                byte[] bArr = new byte[open.available()];
                open.read(bArr);
                open.close();
                return new String(bArr, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Works in two stages. A malformed document or a failing section array returns false at once.
     * In the second stage, an error in the optional fields is only logged. In that case enabled
     * and message keep any values already set, and the result still depends on the three section
     * flags.
     */
    public final boolean parseJson(String str) {
        boolean valid = false;
        JSONObject jSONObject;
        boolean parseGroups;
        boolean parseEntries;
        boolean parseValueSets;
        try {
            jSONObject = new JSONObject(str);
            // Each section flag is false when its key is absent, which alone makes the whole
            // document invalid.
            parseGroups = jSONObject.has(StringCipher.decode(new byte[]{}, 254)) ? parseGroups(jSONObject.getJSONArray(StringCipher.decode(new byte[]{}, 204))) : false;
            parseEntries = jSONObject.has(StringCipher.decode(new byte[]{}, 60)) ? parseEntries(jSONObject.getJSONArray(StringCipher.decode(new byte[]{}, 206))) : false;
            parseValueSets = jSONObject.has(StringCipher.decode(new byte[]{}, 113)) ? parseValueSets(jSONObject.getJSONArray(StringDecoder.decode(new byte[]{}, 70))) : false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        try {
            if (jSONObject.has(StringCipher.decode(new byte[]{}, 143))) {
                // Only the integer 1 enables the config. Any other number leaves it disabled, and
                // a missing key keeps the default false.
                this.enabled = jSONObject.getInt(StringDecoder.decode(new byte[]{}, 22)) == 1;
            }
            if (jSONObject.has(StringCipher.decode(new byte[]{}, 197))) {
                jSONObject.getString(StringCipher.decode(new byte[]{}, 226));
            }
            if (jSONObject.has(StringDecoder.decode(new byte[]{}, 44))) {
                jSONObject.getString(StringCipher.decode(new byte[]{}, 197));
            }
            if (jSONObject.has(StringDecoder.decode(new byte[]{}, 24))) {
                jSONObject.getString(StringCipher.decode(new byte[]{}, 250));
            }
            if (jSONObject.has(StringDecoder.decode(new byte[]{}, 83))) {
                // This field holds a JSON object encoded as a string, so it is parsed a second
                // time to pull one value out for message. A missing inner value gives optString's
                // empty string.
                String string = jSONObject.getString(StringCipher.decode(new byte[]{}, 59));
                if (!TextUtils.isEmpty(string)) {
                    message = new JSONObject(string).optString(StringDecoder.decode(new byte[]{}, 126));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All three sections must report success. For example, groups and entries present but
        // value sets absent gives false.
        if (parseGroups && parseEntries && parseValueSets) {
            valid = true;
        }
        return valid;
    }

    public GroupList getGroups() {
        return groups;
    }

    /**
     * Clears the previous groups before refilling, so each call replaces the list. Elements that
     * are not objects are logged and skipped, and groups without rules are dropped. The result
     * reflects only that the array is non-empty. For example, two elements that both fail still
     * return true with an empty list.
     */
    public final boolean parseGroups(JSONArray jSONArray) {
        boolean result;
        this.groups.clear();
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                ConfigGroup configGroup = new ConfigGroup();
                if (configGroup.parse(jSONArray.getJSONObject(i))) {
                    this.groups.add(configGroup);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jSONArray.length() > 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Same pattern as parseGroups: the list is replaced, and the result is true for any non-empty
     * array. ConfigEntry.parse always accepts, so only elements that are not objects are dropped.
     */
    public final boolean parseEntries(JSONArray jSONArray) {
        boolean result;
        this.entries.clear();
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                ConfigEntry configEntry = new ConfigEntry();
                if (configEntry.parse(jSONArray.getJSONObject(i))) {
                    this.entries.add(configEntry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jSONArray.length() > 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Replaces the value sets and returns true for any non-empty array. Because ValueSet.parse
     * always returns true, only elements that are not objects are left out.
     */
    public final boolean parseValueSets(JSONArray jSONArray) {
        boolean result;
        this.valueSets.clear();
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                ValueSet valueSet = new ValueSet();
                if (valueSet.parse(jSONArray.getJSONObject(i))) {
                    this.valueSets.add(valueSet);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jSONArray.length() > 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static class GroupList extends ArrayList<ConfigGroup> {
    }

    public class EntryList extends ArrayList<ConfigEntry> {
    }

    public static class ValueSetList extends ArrayList<ValueSet> {
    }

    public static class ValueSet {

        public final ArrayList<Integer> numbers = new ArrayList<>();

        public final ArrayList<String> values = new ArrayList<>();

        /**
         * Always returns true. If the required values array is missing or holds a bad item, the
         * error is logged. Items read before the failure stay in the list, and numbers is then
         * never filled.
         */
        public boolean parse(JSONObject jSONObject) {
            JsonFields.getString(jSONObject, StringCipher.decode(new byte[]{}, 164), "");
            try {
                JSONArray jSONArray = jSONObject.getJSONArray(StringDecoder.decode(new byte[]{122, 113, 102, 68, 115, 65, 61, 61, 10}, 189));
                for (int i = 0; i < jSONArray.length(); i++) {
                    this.values.add(jSONArray.getString(i));
                }
                // The numbers array is optional, so a set can have values and an empty numbers
                // list.
                if (jSONObject.has(StringCipher.decode(new byte[]{}, 172))) {
                    JSONArray jSONArray2 = jSONObject.getJSONArray(StringCipher.decode(new byte[]{}, 207));
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        this.numbers.add(Integer.valueOf(jSONArray2.getInt(i2)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public static class ConfigGroup {
        public final ArrayList<ConfigRule> rules = new ArrayList<>();

        public String groupName;

        public ArrayList<ConfigRule> getRules() {
            return this.rules;
        }

        /**
         * Returns the first rule whose key equals the given key, ignoring case, or null when none
         * matches or the group has no rules.
         */
        public ConfigRule findRule(String key) {
            if (this.rules.size() <= 0) {
                return null;
            }
            for (int i = 0; i < this.rules.size(); i++) {
                ConfigRule configRule = this.rules.get(i);
                if (ConfigRule.keyOf(configRule).equalsIgnoreCase(key)) {
                    return configRule;
                }
            }
            return null;
        }

        public static String nameOf(ConfigGroup configGroup) {
            return configGroup.groupName;
        }

        /**
         * The group name defaults to an empty string. The group is accepted only when a rules key
         * is present, and it stays accepted even if reading that array throws, in which case it
         * may have no rules.
         */
        public boolean parse(JSONObject jSONObject) {
            boolean result;
            this.groupName = JsonFields.getString(jSONObject, StringCipher.decode(new byte[]{}, 150), "");
            JsonFields.getString(jSONObject, StringDecoder.decode(new byte[]{}, 25), "");
            JsonFields.getString(jSONObject, StringCipher.decode(new byte[]{}, 192), "");
            if (jSONObject.has(StringCipher.decode(new byte[]{}, 35))) {
                try {
                    parseRules(jSONObject.getJSONArray(StringCipher.decode(new byte[]{}, 238)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        }

        /**
         * Each rule is given this group's name before parsing, so parse must have set groupName
         * first. Rules are appended, and calling this twice would duplicate them.
         */
        public void parseRules(JSONArray jSONArray) {
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    ConfigRule configRule = new ConfigRule();
                    // The stamped name is what getValue returns later.
                    ConfigRule.setGroupName(configRule, this.groupName);
                    if (configRule.parse(jSONArray.getJSONObject(i))) {
                        this.rules.add(configRule);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static class ConfigRule {

        public String title;

        public String key;

        public String label;

        /**
         * Defaults to -1 when the field is absent.
         */
        public int limit;

        public String description;

        public String groupName;

        public static String setGroupName(ConfigRule configRule, String str) {
            configRule.groupName = str;
            return str;
        }

        public static String keyOf(ConfigRule configRule) {
            return configRule.key;
        }

        public String getTitle() {
            return this.title;
        }

        public String getLabel() {
            return this.label;
        }

        public int getLimit() {
            return this.limit;
        }

        public String getDescription() {
            return this.description;
        }

        public String getKey() {
            return this.key;
        }

        /**
         * Returns the owning group's name, which is set through setGroupName rather than read from
         * the rule's JSON.
         */
        public String getValue() {
            return this.groupName;
        }

        /**
         * Always returns true, because every field falls back to a default: an empty string for
         * text and -1 for the limit.
         */
        public boolean parse(JSONObject jSONObject) {
            this.key = JsonFields.getString(jSONObject, StringDecoder.decode(new byte[]{}, 51), "");
            this.label = JsonFields.getString(jSONObject, StringCipher.decode(new byte[]{}, 212), "");
            JsonFields.getString(jSONObject, StringDecoder.decode(new byte[]{}, 69), "");
            this.title = JsonFields.getString(jSONObject, StringDecoder.decode(new byte[]{}, 85), "");
            JsonFields.getInt(jSONObject, StringCipher.decode(new byte[]{}, 15), -1);
            this.limit = JsonFields.getInt(jSONObject, StringDecoder.decode(new byte[]{}, 22), -1);
            this.description = JsonFields.getString(jSONObject, StringCipher.decode(new byte[]{}, 2), "");
            return true;
        }
    }

    public String getMessage(){
        return message;
    }

    public String getRawJson() {
        return rawJson;
    }

    public static class ConfigEntry {
        public final HashMap<String, String> params = new HashMap<>();
        public String[] tags = null;

        public String value;

        public String key;

        public String name;

        public int rate;

        public HashMap<String, String> extras = null;

        /**
         * Always returns true. Besides the typed fields, it builds params as a flat string map of
         * key, value, name, rate and joined tags, plus every extras pair.
         */
        public boolean parse(JSONObject jSONObject) {
            String str = "";
            this.key = JsonFields.getString(jSONObject, StringDecoder.decode(new byte[]{}, 82), str);
            this.value = JsonFields.getString(jSONObject, StringDecoder.decode(new byte[]{}, 105), str);
            this.name = JsonFields.getString(jSONObject, StringDecoder.decode(new byte[]{}, 23), str);
            // Rate defaults to 100 when absent, so an entry without one is stored as "100" in
            // params.
            this.rate = JsonFields.getInt(jSONObject, StringDecoder.decode(new byte[]{}, 206), 100);
            String string = JsonFields.getString(jSONObject, StringCipher.decode(new byte[]{}, 20), str);
            if (!TextUtils.isEmpty(string)) {
                this.tags = string.split(StringDecoder.decode(new byte[]{}, 36));
            }
            this.params.put(StringCipher.decode(new byte[]{}, 221), this.key);
            this.params.put(StringDecoder.decode(new byte[]{}, 123), this.value);
            this.params.put(StringCipher.decode(new byte[]{}, 187), this.name);
            HashMap<String, String> hashMap = this.params;
            StringBuilder sb = new StringBuilder();
            // str is still empty here, so this just turns the rate into text. For example, a rate
            // of 100 becomes "100".
            sb.append(str);
            sb.append(this.rate);
            hashMap.put(StringDecoder.decode(new byte[]{}, 154), sb.toString());
            if (this.tags != null) {
                for (String tag : this.tags) {
                    // str is reused as the accumulator. Each tag is appended with a separator, and
                    // the final character is then cut off. For example, tags a and b become a,
                    // separator, b, separator, and the trailing separator is removed.
                    str = str + tag + StringCipher.decode(new byte[]{}, 144);
                }
                this.params.put(StringCipher.decode(new byte[]{}, 163), str.substring(0, str.length() - 1));
            }
            if (jSONObject.has(StringCipher.decode(new byte[]{}, 165))) {
                try {
                    // The extras map is created before reading, so a failure partway leaves the
                    // pairs read up to that point.
                    this.extras = new HashMap<>();
                    JSONObject jSONObject2 = jSONObject.getJSONObject(StringCipher.decode(new byte[]{}, 99));
                    JSONArray names = jSONObject2.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            this.extras.put(names.getString(i), jSONObject2.getString(names.getString(i)));
                            // Extras are copied into params after the fixed fields, so an extras
                            // name equal to one of those keys overwrites its value.
                            this.params.put(names.getString(i), jSONObject2.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }
}
