/*
 * Sends a view, an x/y float pair and a boolean to a Bridge under one fixed call code, with a null
 * bridge replaced by CallArgs.NO_OP.
 */
package com.bytedance.sdk.openadsdk.ag.u.f.u;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;

import app.bridge.api.proto.value.builder.CallArgs;

public class z {

    private final Bridge u;

    public z(Bridge bridge) {
        this.u = bridge != null ? bridge : CallArgs.NO_OP;
    }

    public void u(View v,
                  float x,
                  float y,
                  boolean fromMotion) {
        // Slots are positional: view, x, y, then the boolean.
        CallArgs args = CallArgs.obtain(4);
        args.put(0, v);
        args.putFloat(1, x);
        args.putFloat(2, y);
        args.putBoolean(3, fromMotion);
        u.call(142101, args.pack(), Void.class);
    }
}
