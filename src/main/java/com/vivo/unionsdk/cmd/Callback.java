/*
 * Subclasses carry out the command in doExec. The arguments are a flat string map that setParams
 * replaces as a whole from the JSON's top-level keys.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A command the service sends back to the SDK, known by its id; its arguments come as JSON. */
public abstract class Callback {
    private final int commandId;
    private final Map<String, String> params = new HashMap<>();

    public Callback(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    public abstract void doExec(Context context, boolean success);

    public String getParam(String key) {
        return params.get(key);
    }

    public void setParams(JSONObject json) {
        // Cleared first, so arguments from an earlier call never linger, and a null JSON leaves
        // none.
        params.clear();
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns numbers and nested objects into their text, so every argument is
            // read back as a string; getParam gives null for an absent key.
            params.put(key, json.optString(key));
        }
    }
}
