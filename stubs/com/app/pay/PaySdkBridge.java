// Stand-in for the host's bridge to the pay SDKs (the pay apps can't be had here): every order it is
// handed ends unpaid, and PayManager is told so.
package com.app.pay;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import app.config.parser.PayManager;
import app.config.parser.PayParams;

public class PaySdkBridge {
    public static void startPay(String orderJson) {
        HashMap<String, String> fields = new HashMap<>();
        try {
            JSONObject order = new JSONObject(orderJson);
            for (Iterator<String> keys = order.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, order.optString(key));
            }
        } catch (Exception e) {
            android.util.Log.w("PaySdkBridge", String.valueOf(e));
        }
        PayParams result = new PayParams(fields);
        result.setResultCode(1);
        PayManager.getPayManager().notifyResult(result);
    }
}
