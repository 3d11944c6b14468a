/*
 * Tracks a spent amount in SharedPreferences and decides, from a cached level and fixed per-level
 * caps, whether a new amount may go through. initPrefs must run first, since it opens the
 * preferences that handleResult, addUsage, getPersistedTotal and resetIfNewMonth read.
 * handleResult records a successful fee and stamps the time. It then takes the running total from
 * the reporting facade when one is set. checkLimit refreshes that same total, picks a notice for
 * the level and shows it through showMessageDialog on the main thread.
 */
package app.config.parser;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.config.RemoteConfig;
import com.zm.hcddj.vivo.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import ad.util.log.KvStore;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import ad.util.net.ReportSdk;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.callback.listener.SdkFacade;
import app.config.remote.PromoHelper;
import app.sdk.bridge.AppSdk;
import app.ui.text.TextViewHelper;

public class QuotaManager {
    /**
     * Amount in hundredths; checkLimit divides by 100 for display.
     */
    public int usedAmount;

    /**
     * Stays null until initPrefs runs, so any method that touches prefs before then throws
     * NullPointerException.
     */
    public SharedPreferences prefs = null;

    /**
     * -1 means not loaded yet; checkLimit reads it from KvStore once and then keeps the cached
     * value.
     */
    public int level = -1;

    public final void showMessageDialog(String message) {
        // Posting to the main thread lets callers on any thread show the dialog.
        MainThread.post(new Runnable(){

            @Override
            public void run() {
                final Dialog progressDialog = new Dialog(AppSdk.getInstance().getContext(), R.style.rew);
                // Back can dismiss the dialog but a touch outside cannot, so the user closes it
                // with back or the OK button.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                Window window = progressDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                    if (localLayoutParams != null) {
                        // -2 is WRAP_CONTENT for both height and width.
                        localLayoutParams.height = -2;
                        localLayoutParams.width = -2;
                        localLayoutParams.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(localLayoutParams);
                }

                TextView mBtnOK;
                TextView mTextContent;
                LayoutInflater inflater = LayoutInflater.from(AppSdk.getInstance().getContext());
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.t9t, null);
                mTextContent = layout.findViewById(R.id.tv_content);
                mBtnOK = layout.findViewById(R.id.tv_OK);
                int screenWidth = TextViewHelper.getScreenSize(AppSdk.getInstance().getContext()).first;
                // The content is four fifths of the screen width, e.g. 864 px on a 1080 px wide
                // screen.
                progressDialog.setContentView(layout, new LinearLayout.LayoutParams(screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));

                mBtnOK.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        progressDialog.cancel();
                    }
                });
                mTextContent.setText(message);
                progressDialog.show();
            }
        });
    }

    public void handleResult(PayParams payParams) {
        // Runs first so that a month change clears the amount before this fee is added.
        resetIfNewMonth();
        // Only result code 0 counts; any other code leaves the amount and the timestamp unchanged.
        if (payParams.getResultCode() == 0) {
            addUsage(payParams.getFee());
            prefs.edit().putLong(StringDecryptKt.decrypt2(new byte[0], 8), System.currentTimeMillis()).apply();
            try {
                SdkFacade reporter = ReportSdk.sdkFacade;
                if (reporter != null) {
                    reporter.addAmount(payParams.getFee());
                    // The facade's total replaces the amount just added locally. Any exception
                    // from the facade is swallowed, so the local addition stands.
                    usedAmount = ReportSdk.sdkFacade.getTotalAmount();
                }
            } catch (Throwable throwable) {
                // reporting failures are ignored
            }
        }
    }

    public void addUsage(int n) {
        usedAmount += n;
        prefs.edit().putInt(StringDecryptKt.decrypt2(new byte[0], 24), getUsedAmount()).apply();
        // Adds n to the value getPersistedTotal returns, rather than to usedAmount.
        prefs.edit().putInt(StringDecryptKt.decrypt2(new byte[0], 110), getPersistedTotal() + n).apply();
    }

    public int getUsedAmount() {
        return usedAmount;
    }

    // Shows a notice and returns true when the amount is not allowed at the current level.
    public boolean checkLimit(int amount) {
        String enable_control = RemoteConfig.getValue(StringDecoder.decode(new byte[0], 5));
        // When this is true the method returns false at once, and the level and caps are never
        // checked.
        boolean limit = (enable_control == null || enable_control.equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[0], 238))) && !PromoHelper.getInstance().isEnableAds();
        if (limit) return false;
        try {
            SdkFacade reporter = ReportSdk.sdkFacade;
            // The facade's total, when available, wins over the locally stored amount.
            if (reporter != null) usedAmount = reporter.getTotalAmount();
        } catch (Throwable t) {}

        // The first KvStore key being empty decides which key and default are parsed into the
        // level. Integer.parseInt throws if the stored text is not a number.
        if (level == -1){
            if (TextUtils.isEmpty(KvStore.getString(StringDecoder.decode(new byte[0], 38),"")))
                level = Integer.parseInt(KvStore.getString(StringDecoder.decode(new byte[0], 156), StringDecoder.decode(new byte[0], 195)));
            else level = Integer.parseInt(KvStore.getString(StringDecoder.decode(new byte[0], 206), StringDecoder.decode(new byte[0], 230)));}

                String build = StringDecoder.decode(new byte[0], 184) + usedAmount + StringDecryptKt.decrypt2(new byte[0], 133) + level + StringDecoder.decode(new byte[0], 19) + (usedAmount + amount);
        Logger.d(StringDecryptKt.decrypt2(new byte[0], 71), build);

        String str;
        // A negative level and a level from 0 to 7 both block every amount with a fixed notice.
        if (level < 0){
            str = StringDecoder.decode(new byte[0], 250);
        } else if (level < 8){
            str = StringDecryptKt.decrypt2(new byte[0], 246);
        } else if (level < 16) {
            // From 8 to 15 the caps are 5000 per amount and 20000 in total. For example, with
            // 18000 used and an amount of 3000, the new total is 21000, so the amount is blocked
            // and a balance of 2000 is shown as 20.
            if (amount > 5000 || usedAmount+amount > 20000) {
                int balance = Math.max(20000 - usedAmount, 0);
                str = StringDecryptKt.decrypt2(new byte[0], 183) + new DecimalFormat(StringDecoder.decode(new byte[0], 117)).format((float) balance / 100) + StringDecryptKt.decrypt2(new byte[0], 20);
            } else {
                // limit is always false here because true returned earlier, so the amount is
                // allowed.
                return limit;
            }
        } else if (level < 18) {
            // From 16 to 17 the caps are 10000 per amount and 40000 in total; 18 and above is
            // never blocked.
            if (amount > 10000 || usedAmount+amount > 40000) {
                int balance2 = Math.max(40000 - usedAmount, 0);
                str = StringDecoder.decode(new byte[0], 96) + new DecimalFormat(StringDecoder.decode(new byte[0], 57)).format((float) balance2 / 100) + StringDecryptKt.decrypt2(new byte[0], 132);
            } else {
                return limit;
            }
        } else {
            return limit;
        }

        showMessageDialog(str);
        return true;
    }

    public int getPersistedTotal() {
        return prefs.getInt(StringDecryptKt.decrypt2(new byte[0], 26), 0);
    }

    public void initPrefs(String name) {
        prefs = PayManager.getPayManager().getApplication().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        usedAmount = prefs.getInt(StringDecoder.decode(new byte[0], 40), 0);
        resetIfNewMonth();
    }

    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int month = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
        // With no stored timestamp this defaults to now, so the first run does not reset. Months
        // are compared as year*12+month, so month 11 of one year and month 0 of the next give
        // different values.
        calendar.setTimeInMillis(prefs.getLong(StringDecryptKt.decrypt2(new byte[0], 61), now));
        if (month != calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)) {
            prefs.edit().putInt(StringDecoder.decode(new byte[0], 3), 0).apply();
            // Only the stored amount and usedAmount are cleared; the timestamp is rewritten only
            // by a successful handleResult.
            usedAmount = 0;
        }
    }
}
