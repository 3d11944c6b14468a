// Stand-in for the pay app that a market pay hands its order to (it can't be had here): every order
// comes back unpaid.
package com.app.pay;

public class PayApp {
    /** PayParams' result code of a failed pay. */
    public static final int UNPAID = 1;

    public static int pay(String orderJson) {
        return UNPAID;
    }
}
