package com.report;

import java.util.Map;

import ad.util.log.Logger;

/** Reports channel set-up and submitted orders to the log. */
public class PayReporter {
    public static void reportChannelInit(int payType, String feeInfo) {
        Logger.i("PayReporter", payType + " " + feeInfo);
    }

    public static void reportOrder(Map<String, String> order) {
        Logger.i("PayReporter", String.valueOf(order));
    }
}
