package splash.ad.view;

import java.util.Arrays;

import ad.sdk.core.api.log.ErrorLogger;

/** Checks of a splash order: its id from its data, and the record of its failures. */
public class Hasher {

    public static void validate(PayOrder order) {
        order.orderId = Arrays.hashCode(order.payload);
    }

    public static void reportFailure(PayOrder order, int code) {
        ErrorLogger.log("order " + order.orderId + " failed: " + code);
    }

    public static void record(PayOrder order, int timeout, boolean debug) {
        if (debug) {
            ErrorLogger.log("order " + order.orderId + " timed out after " + timeout);
        }
    }
}
