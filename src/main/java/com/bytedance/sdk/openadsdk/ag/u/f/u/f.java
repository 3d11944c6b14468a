/*
 * Wraps a Bridge so callers can send a JSON payload, or no arguments, under fixed numeric call
 * codes. Each method packs its arguments into CallArgs before the call, and only u() returns the
 * JSONObject that the bridge yields.
 */
package com.bytedance.sdk.openadsdk.ag.u.f.u;

import com.bykv.vk.openvk.api.proto.Bridge;

import app.bridge.api.proto.value.builder.CallArgs;

import org.json.JSONObject;

public class f {

    private final Bridge u;

    public f(Bridge bridge) {
        // A null bridge becomes CallArgs.NO_OP, so no method needs a null check.
        this.u = bridge != null ? bridge : CallArgs.NO_OP;
    }

    public void f(JSONObject info) {
        CallArgs args = CallArgs.obtain(1);
        args.put(0, info);
        u.call(144103, args.pack(), Void.class);
    }

    public void u(JSONObject expose) {
        CallArgs args = CallArgs.obtain(1);
        args.put(0, expose);
        u.call(144101, args.pack(), Void.class);
    }

    public void z(JSONObject dismiss) {
        CallArgs args = CallArgs.obtain(1);
        args.put(0, dismiss);
        u.call(144104, args.pack(), Void.class);
    }

    public void f() {
        CallArgs args = CallArgs.obtain(0);
        u.call(144105, args.pack(), Void.class);
    }

    public JSONObject u() {
        CallArgs args = CallArgs.obtain(0);
        return u.call(144102, args.pack(), JSONObject.class);
    }
}
