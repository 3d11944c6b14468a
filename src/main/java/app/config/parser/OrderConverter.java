package app.config.parser;

import app.route.model.RouteParams;

/** A paid order the pay server confirmed, as the PayParams the game is handed. */
public class OrderConverter {
    public static PayParams toPayParams(RouteParams order) {
        PayParams params = new PayParams();
        params.setOrderNo(order.getKey());
        params.setSubject(order.getTitle());
        params.setProductName(order.getLabel());
        params.setPayUrl(order.getUrl());
        params.setResultCode(0);
        return params;
    }
}
