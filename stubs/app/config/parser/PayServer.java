package app.config.parser;

import app.route.model.RouteResult;

/**
 * Stand-in for the pay server that confirms orders. The real server can't be had here: every order
 * it is asked about comes back unpaid.
 */
public class PayServer {
    public static final int UNPAID = 402;

    public static RouteResult queryOrder(String orderNo) {
        return new RouteResult.Builder().withCode(UNPAID).withOk(false).withBody(orderNo).build();
    }
}
