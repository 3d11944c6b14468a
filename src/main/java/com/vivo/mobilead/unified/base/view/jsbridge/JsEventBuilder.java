/*
 * Assembles the JSON text an ad web view sends to its page. A caller sets the message type,
 * callback name and MessageArg through chained setters, then calls build, which nests the arg's
 * own JSON under "arg". Enum constants go out lower-cased by name. EventArg and BoolArg give
 * separate JSON objects that a caller can use as data.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/** Builds the message an ad web view sends its page: its type, the callback it answers and the result. */
public class JsEventBuilder {
    private MessageType type;
    private String callback;
    private MessageArg arg;

    public enum MessageType {
        CALLBACK
    }

    public enum MessageTarget {
        SUCCESS, FAILURE
    }

    public enum EventName {
        PREPARED, PLAYING, PAUSED, COMPLETED, ERROR
    }

    public enum BoolValue {
        TRUE, FALSE
    }

    public JsEventBuilder setType(MessageType type) {
        this.type = type;
        return this;
    }

    public JsEventBuilder setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    public JsEventBuilder setArg(MessageArg arg) {
        this.arg = arg;
        return this;
    }

    public String build() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so an unset type, callback or arg
            // is left out of the text rather than written as null.
            json.put("type", type == null ? null : name(type));
            json.put("callback", callback);
            // If a put throws, the keys already put stay and the rest are skipped, and build still
            // returns the partial text.
            json.put("arg", arg == null ? null : arg.toJson());
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * Locale.ROOT keeps lower-casing the same on every device; under a Turkish default locale, for
     * example, "PLAYING" would otherwise get a dotless i.
     */
    private static String name(Enum<?> value) {
        return value.name().toLowerCase(Locale.ROOT);
    }

    /** Whether the call worked, and what it gives back. */
    public static class MessageArg {
        private final MessageTarget target;
        private final Object data;

        public MessageArg(MessageTarget target, Object data) {
            this.target = target;
            this.data = data;
        }

        /**
         * With SUCCESS and 5 this gives target "success" and data 5; a null data leaves the "data"
         * key out.
         */
        JSONObject toJson() throws JSONException {
            return new JSONObject().put("target", name(target)).put("data", data);
        }
    }

    /** A video event and the position (ms) it happened at. */
    public static class EventArg {
        private final EventName name;
        private final long position;

        public EventArg(EventName name, long position) {
            this.name = name;
            this.position = position;
        }

        public JSONObject toJson() {
            try {
                return new JSONObject().put("name", name(name)).put("position", position);
            } catch (JSONException e) {
                // Returns null instead of throwing, so a caller must check before nesting the
                // result.
                return null;
            }
        }
    }

    /** A yes or no, such as whether the view is visible. */
    public static class BoolArg {
        private final BoolValue value;

        public BoolArg(BoolValue value) {
            this.value = value;
        }

        public JSONObject toJson() {
            try {
                // Only TRUE gives true; FALSE and a null value both give false.
                return new JSONObject().put("value", value == BoolValue.TRUE);
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
