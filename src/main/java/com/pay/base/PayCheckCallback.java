/*
 * Handles the outcome of an order check. A null or not-ok result is ignored; otherwise the task's
 * order number is saved and PopupManager handles the result's redirect for that order.
 */
package com.pay.base;

import ad.util.text.StringDecoder;
import app.callback.status.FlagHandler;
import app.route.model.RouteInfo;
import app.route.model.RouteResult;
import app.config.parser.PopupManager;

public class PayCheckCallback implements FlagHandler {

	private final CheckOrderTask outer;

	public PayCheckCallback(CheckOrderTask checkOrderTask) {
		outer = checkOrderTask;
	}

	@Override
	public void handle(RouteResult routeResult, RouteInfo routeInfo) {
		if (routeResult == null || !routeResult.isOk()) {
			return;
		}
		PopupManager.getInstance().saveValue(StringDecoder.str(new byte[]{}, 8), outer.orderNo);
		PopupManager.getInstance().handleRedirect(routeResult.getRedirect(), outer.orderNo);
	}
}
