/*
 * A BaseUi screen that shows one of two payment dialogs, chosen by a type param, and turns the
 * user's choice into an AuthManager verdict. A successful payment gives onVerifyOk, and every
 * other outcome gives onVerifyFailed with its own code. Both dialogs get a cancel listener that
 * dismisses this screen, so any cancel() or back press on them also ends the UI. The help dialog
 * either opens a browser page or declines. The confirm dialog builds an order from AuthManager
 * params, asks UnionSdkCore for pay info and then pays through the proxy client. Taps and back
 * presses are reported through ReportHelper.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.model.PayOrderInfo;
import com.vivo.unionsdk.client2.SdkInitializer;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ui.BaseUi;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class PayDialogUi extends BaseUi {
    /**
     * The dialog made by the last onShow; onEnter uses it to re-arm the help dialog's click guard.
     */
    private BaseDialog currentDialog;

    public PayDialogUi(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Wraps the single param in a one-element array for ReportHelper.
     */
    public static void trackEvent(Context context, String id, String param) {
        ReportHelper.reportWithParams(context, id, new String[]{param});
    }

    @Override
    public void onEnter() {
        super.onEnter();
        LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 59), StringDecoder.decrypt(new byte[]{}, 185));
        BaseDialog baseDialog = this.currentDialog;
        if (baseDialog != null) {
            // Clears the guard set by the help dialog's right button, so that button works again
            // when this screen is re-entered, for instance after returning from the browser.
            baseDialog.resetClicked();
        }
        String event = this.params.get(StringDecryptKt.decrypt2(new byte[]{}, 91));
        // A matching event param ends the screen at once with failure code 102; other values, or
        // no value, leave it running.
        if (TextUtils.equals(event, StringDecoder.decrypt(new byte[]{}, 116))) {
            dismissUi();
            AuthManager.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        String type = this.params.get(StringDecoder.decrypt(new byte[]{}, 80));
        String msg = StringDecoder.decrypt(new byte[]{}, 195) + type;
        LOG.d(StringDecoder.decrypt(new byte[]{}, 224), msg);
        // String.valueOf turns a missing type into the text "null", so hashCode below can't throw
        // and the value falls through to default.
        String str = String.valueOf(type);
        // Picks the dialog for the requested type; anything else ends the flow
        char c = 65535;
        // The hash compare is only a quick filter before equals; c keeps its sentinel 65535 unless
        // a match sets it to 0 (help) or 1 (confirm).
        int hashCode = str.hashCode();
        if (hashCode != 49) {
            if (hashCode == 50 && str.equals(StringDecryptKt.decrypt2(new byte[]{}, 173))) {
                c = 1;
            }
        } else if (str.equals(StringDecryptKt.decrypt2(new byte[]{}, 55))) {
            c = 0;
        }
        switch (c) {
            case 0:
                Activity activity = this.activity;
                ReportHelper.reportWithParams(activity, StringDecoder.decrypt(new byte[]{}, 188), new String[0]);
                this.currentDialog = new PayHelpDialog(activity);
                break;
            case 1:
                Activity activity2 = this.activity;
                ReportHelper.reportWithParams(activity2, StringDecryptKt.decrypt2(new byte[]{}, 87), new String[0]);
                this.currentDialog = new PayConfirmDialog(activity2);
                break;
            default:
                // An unknown type ends the screen with code 107 and creates no new dialog.
                dismissUi();
                AuthManager.getInstance().onVerifyFailed(107);
                break;
        }
        BaseDialog baseDialog = this.currentDialog;
        if (baseDialog != null) {
            // Dialog.cancel(), whether from a button, a back press or a callback, fires this
            // listener and so closes the screen; dismiss() alone does not.
            baseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    PayDialogUi.this.dismissUi();
                }
            });
            this.currentDialog.show();
        }
    }

    @Override
    public boolean interceptBack() {
        LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 229), StringDecoder.decrypt(new byte[]{}, 172));
        // Unlike NoticeUi, this leaves the back decision to BaseUi.
        return super.interceptBack();
    }

    @Override
    public int getType() {
        return 1;
    }

    public static class PayHelpDialog extends BaseDialog {
        public PayHelpDialog(Context context) {
            super(context);
            initButtons();
        }

        public void initButtons() {
            setTitleText(StringDecoder.decrypt(new byte[]{}, 49));
            setContentText(StringDecryptKt.decrypt2(new byte[]{}, 228));
            setRightButtonText(StringDecoder.decrypt(new byte[]{}, 116)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayHelpDialog dialog = PayHelpDialog.this;
                    // The flag stops repeated taps from opening the browser more than once, until
                    // onEnter resets it.
                    if (dialog.clicked) {
                        return;
                    }
                    dialog.clicked = true;
                    PayDialogUi.trackEvent(dialog.getContext(), StringDecoder.decrypt(new byte[]{}, 57), StringDecoder.decrypt(new byte[]{}, 83));
                    // The cast holds because PayDialogUi builds this dialog with its activity.
                    Activity activity = (Activity) PayHelpDialog.this.getHostContext();
                    Helpers.openByBrowser(activity, StringDecoder.decrypt(new byte[]{}, 197));
                }
            });
            setLeftButtonText(StringDecoder.decrypt(new byte[]{}, 29)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayDialogUi.trackEvent(PayHelpDialog.this.getContext(), StringDecoder.decrypt(new byte[]{}, 252), StringDecoder.decrypt(new byte[]{}, 109));
                    // Declining reports code 101, then cancel() also closes the screen through the
                    // cancel listener.
                    AuthManager.getInstance().onVerifyFailed(101);
                    PayHelpDialog.this.cancel();
                }
            });
            LOG.d(StringDecoder.decrypt(new byte[]{}, 111), StringDecoder.decrypt(new byte[]{}, 54));
        }

        @Override
        public void onBackPressed() {
            // The base handling cancels the dialog, since it stays cancelable, and so closes the
            // screen before failure 101 is reported.
            super.onBackPressed();
            PayDialogUi.trackEvent(getContext(), StringDecoder.decrypt(new byte[]{}, 81), StringDecoder.decrypt(new byte[]{}, 115));
            AuthManager.getInstance().onVerifyFailed(101);
        }
    }

    public static class PayConfirmDialog extends BaseDialog {
        public PayConfirmDialog(Context context) {
            super(context);
            initButtons();
        }

        public void initButtons() {
            setTitleText(StringDecoder.decrypt(new byte[]{}, 138));
            setContentText(StringDecoder.decrypt(new byte[]{}, 145));
            setRightButtonText(StringDecryptKt.decrypt2(new byte[]{}, 38)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayDialogUi.trackEvent(PayConfirmDialog.this.getContext(), StringDecoder.decrypt(new byte[]{}, 25), StringDecryptKt.decrypt2(new byte[]{}, 251));
                    // dismiss() rather than cancel() hides the dialog without closing the screen
                    // while the pay request runs; each callback branch below calls cancel() later
                    // to close it.
                    PayConfirmDialog.this.dismiss();
                    PayOrderInfo payOrderInfo = new PayOrderInfo();
                    // The order is filled from the params AuthManager holds, and the request below
                    // is tagged with this app's package name.
                    payOrderInfo.setParams(AuthManager.getInstance().getParams());
                    UnionSdkCore.getInstance().sendPayCommand(payOrderInfo, new PayInfoCallback() {
                        @Override
                        public void onPayInfo(VivoPayInfo payInfo) {
                            // Without pay info no payment can start, so failure 105 is reported
                            // and cancel() closes the screen.
                            if (payInfo == null) {
                                AuthManager.getInstance().onVerifyFailed(105);
                                PayConfirmDialog.this.cancel();
                                return;
                            }
                            Activity activity = (Activity) PayConfirmDialog.this.getHostContext();
                            LOG.d(StringDecoder.decrypt(new byte[]{}, 174), StringDecoder.decrypt(new byte[]{}, 1));
                            SdkInitializer.getInstance().getProxyClient().payV2(activity, payInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int errorCode, OrderResultInfo orderResultInfo) {
                                    // Error code 0 counts as success; any other code is passed to
                                    // onVerifyFailed unchanged.
                                    if (errorCode == 0) {
                                        AuthManager.getInstance().onVerifyOk();
                                    } else {
                                        AuthManager.getInstance().onVerifyFailed(errorCode);
                                    }
                                    // cancel() after the earlier dismiss() still fires the cancel
                                    // listener, so the screen closes whatever the result.
                                    PayConfirmDialog.this.cancel();
                                }
                            });
                        }
                    }, PayConfirmDialog.this.getContext().getPackageName());
                }
            });
            setLeftButtonText(StringDecoder.decrypt(new byte[]{}, 158)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayDialogUi.trackEvent(PayConfirmDialog.this.getContext(), StringDecryptKt.decrypt2(new byte[]{}, 223), StringDecryptKt.decrypt2(new byte[]{}, 247));
                    PayConfirmDialog.this.cancel();
                    // Declining here reports code 106, after cancel() has already closed the
                    // screen.
                    AuthManager.getInstance().onVerifyFailed(106);
                }
            });
            LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 196), StringDecryptKt.decrypt2(new byte[]{}, 104));
        }

        @Override
        public void onBackPressed() {
            // As in PayHelpDialog, back cancels the dialog and closes the screen, then failure 106
            // is reported.
            super.onBackPressed();
            PayDialogUi.trackEvent(getContext(), StringDecoder.decrypt(new byte[]{}, 12), StringDecryptKt.decrypt2(new byte[]{}, 48));
            AuthManager.getInstance().onVerifyFailed(106);
        }
    }
}
