/*
 * Holds a numeric command id, which getCommandKey returns as its decimal string, and a string map
 * that getJsonArg turns into a JSON object on each call.
 */
package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** A command to the game service: its key and its arguments as JSON. */
public class BaseCommand {
    private final int commandId;
    protected final Map<String, String> params = new HashMap<>();

    public BaseCommand(int commandId) {
        this.commandId = commandId;
    }

    public String getCommandKey() {
        return String.valueOf(commandId);
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    /**
     * Values are stored as text, so true becomes "true" and 5 becomes "5"; a null value stays
     * null.
     */
    protected void put(String key, Object value) {
        params.put(key, value == null ? null : String.valueOf(value));
    }

    /**
     * Merges into the existing arguments: same keys are overwritten, and a null map changes
     * nothing.
     */
    public void setParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + getJsonArg();
    }
}
