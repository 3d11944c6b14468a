/*
 * Forwards a View with a p object, or a p object alone, to a Bridge, packed by position into
 * CallArgs under a fixed code per method; no call returns a result.
 */
package com.bytedance.sdk.openadsdk.ag.u.f.u;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.m.f.f.p;

import app.bridge.api.proto.value.builder.CallArgs;

public class u {

    private final Bridge u;

    public u(Bridge bridge) {
        // Falls back to CallArgs.NO_OP when no bridge is given.
        this.u = bridge != null ? bridge : CallArgs.NO_OP;
    }

    public void f(View view, p data) {
        CallArgs args = CallArgs.obtain(2);
        args.put(0, view);
        args.put(1, data);
        u.call(141102, args.pack(), Void.class);
    }

    public void u(View view, p data) {
        CallArgs args = CallArgs.obtain(2);
        args.put(0, view);
        args.put(1, data);
        u.call(141101, args.pack(), Void.class);
    }

    public void u(p data) {
        CallArgs args = CallArgs.obtain(1);
        args.put(0, data);
        u.call(141103, args.pack(), Void.class);
    }
}
