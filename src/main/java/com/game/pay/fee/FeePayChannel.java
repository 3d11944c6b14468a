package com.game.pay.fee;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pay.base.BasePay;
import com.sdk.events.EventDispatcher;
import com.thirdparty.sdk.common.tools.util.Utils;
import com.app.pay.PaySdkBridge;

import java.util.HashMap;
import java.util.Iterator;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.sdk.bridge.AppSdk;
import ad.util.log.PrefsHelper;
import ad.util.log.Logger;
import app.config.parser.AliPayOrder;
import app.config.parser.PayManager;
import app.config.parser.PayParams;
import app.config.parser.PopupDialog2;
import app.config.parser.PopupManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FeePayChannel extends BasePay {
  public static final int PAY_TYPE = 13;
  public static final int PAY_ATTRIBUTE = 2;
  public static final String DEFAULT_TAG = null;
  public PopupDialog2 payDialog;

  @Override
  public int getPayType() {
    return PAY_TYPE;
  }

  @Override
  public int getPayAttribute() {
    return PAY_ATTRIBUTE;
  }

  @Override
  public boolean init(Context context) {
    if (this.isInited()) return true;
    if (this.initFeeInfo(context)) {
      this.onInitFinish();
      return true;
    }
    return false;
  }

  @Override
  public String getFeeInfoFileName() {
    return StringDecryptKt.decrypt2(new byte[]{}, 79);
  }

  @Override
  public void pay(Activity activity, final PayParams params) {
    HashMap eventParams;

    if (!this.isInited()) {
      params.setResultCode(-2);
      this.onPayFinish(params);
      return;
    }

    this.payDialog = PopupManager.getInstance().createDialog(params, new PopupManager.ResultCallback() {
      @Override
      public void onResult(PayParams result) {
        FeePayChannel.this.onPayFinish(result);
      }
    });
    boolean option11Bound = FeePayChannel.this.bindPayOption11(FeePayChannel.this.payDialog, params);
    boolean option10Bound = FeePayChannel.this.bindPayOption10(FeePayChannel.this.payDialog, params);
    String logMessage = new StringBuilder().append(StringDecoder.decrypt2(new byte[]{}, 141)).append(option11Bound).append(StringDecoder.decrypt2(new byte[]{}, 170)).append(option10Bound).toString();
    Logger.log(StringDecryptKt.decrypt2(new byte[]{}, 217), logMessage);
    if (option11Bound && option10Bound) {
      this.payDialog.show();
      HashMap<String, String> orderInfo = AliPayOrder.getInstance().getOrderTempInfo();
      if (orderInfo != null && !orderInfo.isEmpty()) {
        eventParams = new HashMap();
        ((HashMap) eventParams).put(StringDecryptKt.decrypt2(new byte[]{}, 240), Utils.getPrimaryEventParam());
        ((HashMap) eventParams).put(StringDecoder.decrypt2(new byte[]{}, 246), Utils.getSecondaryEventParam());
        Object value = orderInfo.get(StringDecryptKt.decrypt2(new byte[]{}, 132));
        ((HashMap) eventParams).put(StringDecoder.decrypt2(new byte[]{}, 3), value);
        value = orderInfo.get(StringDecoder.decrypt2(new byte[]{}, 53));
        ((HashMap) eventParams).put(StringDecoder.decrypt2(new byte[]{}, 130), value);
        value = orderInfo.get(StringDecoder.decrypt2(new byte[]{}, 86));
        ((HashMap) eventParams).put(StringDecryptKt.decrypt2(new byte[]{}, 170), value);
        value = orderInfo.get(StringDecoder.decrypt2(new byte[]{}, 3));
        ((HashMap) eventParams).put(StringDecoder.decrypt2(new byte[]{}, 70), value);
        value = orderInfo.get(StringDecryptKt.decrypt2(new byte[]{}, 210));
        ((HashMap) eventParams).put(StringDecoder.decrypt2(new byte[]{}, 135), value);
        String extraValue = orderInfo.get(StringDecoder.decrypt2(new byte[]{}, 11));
        if (extraValue != null && extraValue.length() > 0) {
          try {
            ((HashMap) eventParams).putAll(PrefsHelper.parseMap(extraValue));
          } catch (Exception e) {
            String errorMessage = new StringBuilder().append(StringDecryptKt.decrypt2(new byte[]{}, 248)).append(e.toString()).toString();
            Logger.log(StringDecoder.decrypt2(new byte[]{}, 31), errorMessage);
          }
        }

        EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(), StringDecoder.decrypt2(new byte[]{}, 86), eventParams);
      }
    } else if (option11Bound || option10Bound) {
      // Only one option is available: pay through it directly
      PaySdkBridge.startPay(this.buildOrderJson(params, option11Bound ? 11 : 10));
    }
  }

  public final String buildOrderJson(PayParams params, int payType) {
    JSONObject json = new JSONObject();
    try {
      json.put(StringDecryptKt.decrypt2(new byte[]{}, 137), params.getSubject());
      json.put(StringDecoder.decrypt2(new byte[]{}, 220), params.getFee());
      json.put(StringDecoder.decrypt2(new byte[]{}, 228), params.getReturnUrl());
      json.put(StringDecryptKt.decrypt2(new byte[]{}, 159), payType);
      json.put(StringDecryptKt.decrypt2(new byte[]{}, 179), params.getOrderData());
      json.put(StringDecryptKt.decrypt2(new byte[]{}, 117), params.getAttach());
      json.put(StringDecoder.decrypt2(new byte[]{}, 174), params.getPayUrl());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String result = json.toString();
    return result;
  }

  public final boolean bindPayOption10(final PopupDialog2 dialog, PayParams params) {
    BasePay channel = PayManager.getPayManager().findPayByType(10);
    if (channel == null || !channel.isInited()) return false;

    channel.setOnBasePayFinish(new PayFinishListener() {
      @Override
      public void onPayResult(PayParams result) {
        if (dialog != null) dialog.dismiss();
      }
    });
    HashMap<String, String> paramMap = PayParams.toParamMap(params);
    final PayParams optionParams = new PayParams(paramMap);
    optionParams.setVersion(2);
    optionParams.setPayType(10);
    dialog.setNegativeListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        reportPay(optionParams, 10);
      }
    });
    return true;
  }

  public final boolean bindPayOption11(final PopupDialog2 dialog, PayParams params) {
    BasePay channel = PayManager.getPayManager().findPayByType(11);
    if (channel == null || !channel.isInited()) return false;

    channel.setOnBasePayFinish(new PayFinishListener() {
      @Override
      public void onPayResult(PayParams result) {
        if (dialog != null) dialog.dismiss();
      }
    });
    HashMap<String, String> paramMap = PayParams.toParamMap(params);
    final PayParams optionParams = new PayParams(paramMap);
    optionParams.setVersion(2);
    optionParams.setPayType(11);
    dialog.setPositiveListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        reportPay(optionParams, 11);
      }
    });
    return true;
  }

  public static void reportPayEvent(PayParams params, int payType) {
    HashMap orderParams = new HashMap();

    // Set payment parameters in HashMap
    String text = params.getSubject();
    orderParams.put(StringDecryptKt.decrypt2(new byte[]{}, 35), text);
    Integer number = params.getFee();
    orderParams.put(StringDecoder.decrypt2(new byte[]{}, 172), number);
    text = params.getReturnUrl();
    orderParams.put(StringDecoder.decrypt2(new byte[]{}, 176), text);
    number = params.getPayType();
    orderParams.put(StringDecoder.decrypt2(new byte[]{}, 152), number);
    text = params.getAttach();
    orderParams.put(StringDecryptKt.decrypt2(new byte[]{}, 152), text);
    text = params.getPayUrl();
    orderParams.put(StringDecryptKt.decrypt2(new byte[]{}, 253), text);
    orderParams.put(StringDecoder.decrypt2(new byte[]{}, 224), StringDecryptKt.decrypt2(new byte[]{}, 113));

    // Process extra parameters if available
    HashMap extras = params.getExtras();
    if (extras != null && !extras.isEmpty()) {
      Iterator keys = extras.keySet().iterator();
      while (keys.hasNext()) {
        String key = (String)keys.next();
        orderParams.put(key, extras.get(key));
      }
    }

    // Initialize order with collected parameters
    AliPayOrder.getInstance().orderPay(orderParams);

    // Retrieve order information
    HashMap orderInfo = AliPayOrder.getInstance().getOrderTempInfo();
    if (orderInfo != null && !orderInfo.isEmpty()) {
      HashMap eventData = new HashMap();
      String eventValue = Utils.getPrimaryEventParam();
      eventData.put(StringDecoder.decrypt2(new byte[]{}, 94), eventValue);
      eventValue = Utils.getSecondaryEventParam();
      eventData.put(StringDecryptKt.decrypt2(new byte[]{}, 139), eventValue);

      // Add order details to event data
      Object value = orderInfo.get(StringDecoder.decrypt2(new byte[]{}, 134));
      eventData.put(StringDecryptKt.decrypt2(new byte[]{}, 114), value);
      value = orderInfo.get(StringDecoder.decrypt2(new byte[]{}, 166));
      eventData.put(StringDecoder.decrypt2(new byte[]{}, 122), value);
      value = orderInfo.get(StringDecryptKt.decrypt2(new byte[]{}, 26));
      eventData.put(StringDecryptKt.decrypt2(new byte[]{}, 5), value);
      value = orderInfo.get(StringDecryptKt.decrypt2(new byte[]{}, 143));
      eventData.put(StringDecryptKt.decrypt2(new byte[]{}, 149), value);
      value = orderInfo.get(StringDecoder.decrypt2(new byte[]{}, 222));
      eventData.put(StringDecoder.decrypt2(new byte[]{}, 251), value);
      String payTypeText = String.valueOf(payType);
      eventData.put(StringDecryptKt.decrypt2(new byte[]{}, 138), payTypeText);

      // Merge extra fields parsed from the stored order value into event data
      String extraValue = (String)orderInfo.get(StringDecryptKt.decrypt2(new byte[]{}, 91));
      if (extraValue != null && extraValue.length() > 0) {
        try {
          eventData.putAll(PrefsHelper.parseMap(extraValue));
        } catch (Exception e) {
          String errorMessage = StringDecoder.decrypt2(new byte[]{}, 228) + e.toString();
          Logger.log(StringDecryptKt.decrypt2(new byte[]{}, 200), errorMessage);
        }
      }

      // Dispatch the event with processed data
      EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(), StringDecryptKt.decrypt2(new byte[]{}, 111), eventData);
    }
  }

  public static void reportPay(final PayParams params, final int payType) {
    reportPayEvent(params, payType);
  }
}
