/*
 * Abstract base for payment channels. A subclass supplies the pay type, attribute, fee-file name,
 * init and pay, while this class loads the fee table, tracks init state and runs the shared result
 * path. initFeeInfo must run before fee lookups can succeed, and until then haveFeeItem returns
 * false. A finished payment goes through onPayFinish, which may schedule a delayed order check
 * through CheckOrderTask.
 */
package com.pay.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.sdk.bridge.AppSdk;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import app.ui.toast.ToastUtil;
import app.route.model.RouteParams;
import app.route.model.RouteResult;
import app.config.parser.ConfigLoader;
import app.config.parser.ConfigParser;
import app.config.parser.PayManager;
import app.config.parser.PayParams;
import app.config.parser.PopupManager;
import app.config.parser.QuotaManager;

public abstract class BasePay {

	public interface PayFinishListener {
		public void onPayResult(PayParams payParams);
	}

	/**
	 * Stays null until initFeeInfo runs with a non-null context; getFeeInfoString needs it set.
	 */
	public ConfigParser mFeeInfo = null;
	public boolean mIsInited = false;
	private boolean mInitFinished = false;
	public QuotaManager mPayAgentRecord = null;

	public abstract int getPayType();

	public abstract int getPayAttribute();

	public String getFeeInfoString() {
		return mFeeInfo.getRawXml();
	}

	public boolean isSupportLogin() {
		return false;
	}

	public abstract boolean init(Context context);

	public abstract void pay(Activity activity, PayParams payParams);

	public abstract String getFeeInfoFileName();

	public void onStart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public boolean haveFeeItem(String prodId) {
		if (mFeeInfo == null) {
			return false;
		}
		return mFeeInfo.findEntries(prodId) != null;
	}

	/**
	 * Matches on both product id and charge type, while the one-argument form matches on product
	 * id alone.
	 */
	public boolean haveFeeItem(String prodId, int chargeType) {
		if (mFeeInfo == null) {
			return false;
		}
		return mFeeInfo.findEntry(prodId, chargeType) != null;
	}

	public boolean initFeeInfo(Context context) {
		return initFeeInfo(context, getFeeInfoFileName());
	}

	/**
	 * Returns false only for a null context. Otherwise it registers the launch listener with
	 * PopupManager, replaces any earlier fee table and returns true whatever load found.
	 */
	public boolean initFeeInfo(Context context, String fileName) {
		if (context == null) {
			return false;
		}
		PopupManager.getInstance().addTaskCallback(this.mLaunchConsumeListener);
		mFeeInfo = new ConfigParser();
		mFeeInfo.load(context, fileName);
		mFeeInfo.getEntryCount();
		return true;
	}

	public void onStop(Activity activity) {
	}

	/**
	 * Routes PopupManager task results to PayManager's recharge-order handling; initFeeInfo
	 * registers it each time it runs.
	 */
	private volatile PopupManager.TaskCallback mLaunchConsumeListener = new PopupManager.TaskCallback() {

		@Override
		public void onTask(RouteResult routeResult, RouteParams routeParams) {
			PayManager.getPayManager().handleRechargeOrder(routeResult, routeParams);
		}

	};

	public void onPause(Activity activity) {
	}

	/**
	 * Sets both init flags, then tells PayManager that this channel is ready.
	 */
	public void onInitFinish() {
		mIsInited = true;
		mInitFinished = true;
		PayManager.getPayManager().notifyChannelInited(BasePay.this);
	}

	/**
	 * Runs in order: the quota record if set, success handling only when the result code is 0,
	 * then PayManager, then the listener. Every result reaches PayManager and the listener,
	 * whether or not it succeeded.
	 */
	public void onPayFinish(PayParams payParams) {
		if (mPayAgentRecord != null) {
			mPayAgentRecord.handleResult(payParams);
		}

		String orderNo = payParams.getOrderNo();
		int payType = payParams.getPayType();
		Logger.log(StringDecryptKt.str(new byte[]{}, 92), StringDecoder.str(new byte[]{}, 239) + payType);
		if (payParams.getResultCode() == 0) {
			processPaySuccess(orderNo, payType);
		}
		PayManager.getPayManager().notifyResult(payParams);
		if (onBasePayFinish != null) {
			onBasePayFinish.onPayResult(payParams);
		}
	}

	/**
	 * Does nothing while PopupManager is busy. Pay types 10 and 11 record under one key, and 104,
	 * 106 and 107 under another. If tryConsume accepts the order, its number is saved and no check
	 * is scheduled. Otherwise, when ConfigLoader is enabled, CheckOrderTask runs 2000 ms later on
	 * the main thread.
	 */
	private void processPaySuccess(String orderNo, int payType) {
		if (PopupManager.getInstance().isBusy()) {
			return;
		}
		// Some pay types record the result first; then the order is checked after a delay
		if (payType == 10 || payType == 11) {
			PopupManager.getInstance().recordPayResult(StringDecoder.str(new byte[]{}, 74), orderNo);
		} else if (payType == 104 || payType == 106 || payType == 107) {
			PopupManager.getInstance().recordPayResult(StringDecoder.str(new byte[]{}, 23), orderNo);
		}

		if (PopupManager.getInstance().tryConsume(StringDecoder.str(new byte[]{}, 125), orderNo)) {
			PopupManager.getInstance().saveValue(StringDecryptKt.str(new byte[]{}, 130), orderNo);
			return;
		}

		if (!ConfigLoader.isEnabled()) {
			return;
		}

		MainThread.postDelayed(new CheckOrderTask(this, orderNo), 2000L);
	}

	public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String sececid, String serverName,
			String roleType, int vipLevel, int balance, String time) {

	}

	/**
	 * Posts to the main thread; the toast uses the SDK's stored context, not an activity.
	 */
	public void showText(final String text) {
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.show3(AppSdk.getInstance().getContext(), text);
			}
		});
	}

	public void onRestart(Activity activity) {
	}

	public void onNewIntent(Intent data) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public String getMarketPackage() {
		return "";
	}

	public ConfigParser getFeeInfo() {
		return mFeeInfo;
	}

	public PayFinishListener getOnBasePayFinish() {
		return onBasePayFinish;
	}

	public void setOnBasePayFinish(PayFinishListener onBasePayFinish) {
		this.onBasePayFinish = onBasePayFinish;
	}

	public boolean isInitFinished() {
		return this.mInitFinished;
	}

	public boolean isInited() {
		return this.mIsInited;
	}

	public void onDestroy(Activity act) {
	}

	private PayFinishListener onBasePayFinish;
}
