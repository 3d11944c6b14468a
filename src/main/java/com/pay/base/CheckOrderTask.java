/*
 * A Runnable that, when run, asks PopupManager to check one order number and passes the outcome to
 * a PayCheckCallback bound to this task.
 */
package com.pay.base;

import app.config.parser.PopupManager;

public class CheckOrderTask implements Runnable {

	public final String orderNo;

	public CheckOrderTask(BasePay outer, String orderNo2) {
		this.orderNo = orderNo2;
	}

	@Override
	public void run() {
		PopupManager.getInstance().checkOrder(orderNo, new PayCheckCallback(CheckOrderTask.this));
	}
}
