package com.app.pay;

import java.util.HashMap;

import ad.util.log.PrefsHelper;
import app.config.parser.PayManager;
import app.config.parser.PayParams;

/** Hands a market pay's order (its fields as JSON) to the pay app, and the app's answer to PayManager as the order's result. */
public class PaySdkBridge {
    public static void startPay(String orderJson) {
        PayParams result = new PayParams(new HashMap<>(PrefsHelper.parseMap(orderJson)));
        result.setResultCode(PayApp.pay(orderJson));
        PayManager.getPayManager().notifyResult(result);
    }
}
