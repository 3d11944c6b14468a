/*
 * Shows the agreement prompt as a centred window-style activity and reports the user's choice as
 * agree or refuse through the shared ProtocolManager and its optional callback. onCreate builds
 * the screen from PromoHelper settings, the integer extra and UpdateManager's version code, then
 * tags the three buttons so that the single onClick can dispatch on the tag. Depending on that
 * version code, closing or declining either refuses at once or first opens a second confirmation
 * dialog while the main layout is hidden. Every path that agrees may schedule a delayed age
 * notice, and every agree or refuse path finishes the activity.
 */
package com.dorrora;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zm.hcddj.vivo.R;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import ad.util.log.DeviceUtils2;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import app.api.sign.UpdateManager;
import app.config.remote.PromoHelper;
import app.protocol.ProtocolManager;
import app.protocol.dialog.ProtocolDialog;
import app.sdk.bridge.AppSdk;
import app.sdk.bridge.EventReporter;
import app.ui.text.TextViewHelper;

public class AgreementDialogActivity
        extends FragmentActivity
        implements
        View.OnClickListener {

    /**
     * The button tags set in onCreate decide the branch in onClick: 1 is close, 2 is agree and 3
     * is decline.
     */
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    /**
     * This view gets no tag, so its clicks reach the untagged branch of onClick, which matches it
     * by id.
     */
    private ImageView ageAppropriateTips;
    /**
     * Made INVISIBLE while the confirmation dialog is open and VISIBLE again when that dialog is
     * dismissed without a decision. INVISIBLE keeps its layout space, so the window size stays the
     * same.
     */
    private View rootView = null;

    /**
     * Holds the layout style read in onCreate and is passed later to getButtonLabel when the age
     * image is clicked.
     */
    public int flag = 0;
    /**
     * Read from the launching intent, with 0 as the default, and passed to every link opened from
     * the clickable spans.
     */
    public int companyIndex = 0;
    /**
     * Delay in milliseconds before the age notice appears after the user agrees.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;

    private Dialog cancelDialog;
    private Dialog mLimitDialog;

    private final String TAG = StringDecryptKt.decrypt2(new byte[]{}, 149);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Orientation is requested in every case except one: a device on API 26 running an app
        // that targets API 28 or higher. In that case it only logs. On an API 27 device with
        // target 28, the inner check fails, so orientation is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 109), StringDecryptKt.decrypt2(new byte[]{}, 153));
                } else {
                    setRequestedOrientation(PromoHelper.getInstance().getLayoutType());
                }
            } else {
                setRequestedOrientation(PromoHelper.getInstance().getLayoutType());
            }
        } else {
            setRequestedOrientation(PromoHelper.getInstance().getLayoutType());
        }


        // Window flags are applied before super.onCreate and setContentView, so they are in place
        // before the window is decorated.
        PromoHelper.getInstance().applyWindowFlags(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);

        rootView = findViewById(R.id.qj8);

        // Full width and content height, centred, so the activity appears as a dialog over the
        // screen below it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView tvChoseTwo = findViewById(R.id.x5l);
        TextView tvChoseOne = findViewById(R.id.olh);
        TextView tvChoseThree = findViewById(R.id.m6_);

        // All three choice lines start hidden. Each one shown by the loop is shown once for each
        // split id that contains its marker, and a line can match several ids.
        tvChoseTwo.setVisibility(View.GONE);
        tvChoseOne.setVisibility(View.GONE);
        tvChoseThree.setVisibility(View.GONE);

        String[] splitIds = PromoHelper.getInstance().getSplitIds();
        if (splitIds != null && splitIds.length > 0) {
            for (int i = 0; i < PromoHelper.getInstance().getSplitIds().length; i++) {
                String splitId = PromoHelper.getInstance().getSplitIds()[i];
                if (splitId.contains(StringDecryptKt.decrypt2(new byte[]{}, 246))) {
                    tvChoseOne.setVisibility(View.VISIBLE);
                    tvChoseOne.setText(getResources().getString(R.string.hq_) + getResources().getString(R.string.mmc));
                }

                if (splitId.contains(StringDecryptKt.decrypt2(new byte[]{}, 4))) {
                    tvChoseTwo.setVisibility(View.VISIBLE);
                    tvChoseTwo.setText(getResources().getString(R.string.l5b) + getResources().getString(R.string.yq6));
                }


                if (splitId.contains(StringDecryptKt.decrypt2(new byte[]{}, 211))) {
                    tvChoseThree.setVisibility(View.VISIBLE);
                    tvChoseThree.setText(getResources().getString(R.string.atv) + getResources().getString(R.string.ic8));
                }
            }
        } else {
            // With no split ids at all, only the first choice line is shown, with the same text
            // the loop would give it.
            tvChoseOne.setVisibility(View.VISIBLE);
            tvChoseOne.setText(getResources().getString(R.string.hq_) + getResources().getString(R.string.mmc));
        }


        companyIndex = getIntent().getIntExtra(StringDecryptKt.decrypt2(new byte[]{}, 218), 0);

        TextView agremenPromp = findViewById(R.id.zoo);

        agremenPromp.setMovementMethod(LinkMovementMethod.getInstance());
        // Type 0 selects the main prompt text and its span offsets.
        agremenPromp.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.sr5);
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.djd);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.u7s);
        positiveBtn.setTag(2);

        ageAppropriateTips = findViewById(R.id.zwm);

        Logger.log(StringDecryptKt.decrypt2(new byte[]{}, 57), StringDecryptKt.decrypt2(new byte[]{}, 95) + PromoHelper.getInstance().getLayoutStyle());
        int layoutStyle = PromoHelper.getInstance().getLayoutStyle();
        flag = layoutStyle;
        switch (layoutStyle) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.sqs));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.glz));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.j6s));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // The decline button appears only for agreement flags 4, 5 and 6.
        int needAgreeType = getAgreementFlag();
        if (needAgreeType == 4
                || (needAgreeType == 6)
                || needAgreeType == 5) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }

        // Applied after all views are set up and before the open event is reported.
        DeviceUtils2.setImmersiveMode(this);

        EventReporter.onEvent(StringDecryptKt.decrypt2(new byte[]{}, 204));
    }

    /**
     * Returns UpdateManager's version code. The value -1 is mapped to 6, so an unknown code gets
     * the strictest handling, in which both close and decline open the confirmation dialog.
     */
    private int getAgreementFlag() {
        int versionCode = UpdateManager.obtain().getVersionCode();
        if (versionCode == -1) {
            return 6;
        }
        return versionCode;
    }

    /**
     * 显示年龄提示弹窗
     * @param context
     */
    private void showAgeDialog(Context context) {
        // A null context happens when AppSdk has no current activity at the moment the delayed
        // task runs. In that case no dialog is shown.
        if (context == null) {
            return;
        }

        // The field is reassigned on each call, so the tap listener always cancels the most
        // recently created dialog.
        mLimitDialog = new Dialog(context, R.style.brk);
        View limitDialogView = LayoutInflater.from(context).inflate(R.layout.ct, null);

        TextView knowTextView = limitDialogView.findViewById(R.id.h0u);
        knowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLimitDialog.cancel();
            }
        });

        mLimitDialog.setContentView(limitDialogView);
        // Neither Back nor an outside tap dismisses the notice. Only the tap handler above cancels
        // it.
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);
        Window limitDialogWindow = mLimitDialog.getWindow();
        WindowManager.LayoutParams lp = limitDialogWindow.getAttributes();
        // The width is fixed at 300dp, converted to pixels for this context, and the height
        // follows the content.
        lp.width = TextViewHelper.dpToPx(context, 300.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        limitDialogWindow.setAttributes(lp);
        mLimitDialog.show();
    }

    /// 辅助函数
    private boolean enableEighteenAgeLimit() {
        // Returns true only when the config value, lowercased, equals the expected decoded string.
        // A null or empty value returns false.
        String age = PromoHelper.getInstance().getConfig(StringDecryptKt.decrypt2(new byte[]{}, 30));
        if (TextUtils.isEmpty(age)) {
            return false;
        }
        return age.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 20));
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons carry tags. Any other clicked view falls to the id check below.
        if (v.getTag() != null) {
            int tag = (int) v.getTag();
            switch (tag) {
                // Close button. For flags 2, 3, 5 and 6 it asks for confirmation, and for any
                // other flag it refuses at once. It returns instead of breaking, so it never
                // reaches the shared age-notice and finish code below.
                case 1:
                    EventReporter.onEvent(StringDecryptKt.decrypt2(new byte[]{}, 195));
                    int needAgreeType = getAgreementFlag();
                    if (needAgreeType == 2
                            || needAgreeType == 3
                            || needAgreeType == 5
                            || needAgreeType == 6) {
                        showCancelDialog(needAgreeType);

                    } else {
                        closeDialog();
                    }
                    return;
                // Decline button. It asks for confirmation only for flags 5 and 6, and refuses at
                // once otherwise. For example, flag 2 refuses directly here but opens the
                // confirmation dialog through the close button.
                case 3:
                    EventReporter.onEvent(StringDecryptKt.decrypt2(new byte[]{}, 177));
                    int versionCode = getAgreementFlag();
                    if (versionCode == 5
                            || versionCode == 6) {
                        showCancelDialog(versionCode);

                    } else {
                        closeDialog();
                    }
                    return;
                // Agreement is recorded before the callback is told, and it is the only case that
                // breaks through to the age-notice step and finish.
                case 2://点击同意
                    EventReporter.onEvent(StringDecryptKt.decrypt2(new byte[]{}, 31));
                    ProtocolManager.getInstance(this).onAgree();
                    if (ProtocolManager.getInstance(this).callback != null) {
                        ProtocolManager.getInstance(this).callback.onAgreed();
                    }
                    break;
                default:
                    return;
            }
            // The notice is posted with a delay and shown on whatever activity AppSdk reports as
            // current at that time, because this activity finishes right after.
            if (enableEighteenAgeLimit()) {
                MainThread.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAgeDialog(AppSdk.getInstance().getCurrentActivity());
                    }
                }, DELAYED_SHOW_AGE_TIP);
            }
            finish();

        } else {
            if (v.getId() == R.id.zwm) {
                // The label depends on the layout style saved in flag. An empty label means no
                // dialog is shown.
                String label = PromoHelper.getInstance().getButtonLabel(this, flag);
                if (!TextUtils.isEmpty(label)) {
                    PromoHelper.getInstance().showDialog(this, label);
                }
            }
        }
    }

    /**
     * The versionCode argument is the agreement flag, and it decides what the negative button
     * does.
     */
    private void showCancelDialog(int versionCode) {
        EventReporter.onEvent(StringDecryptKt.decrypt2(new byte[]{}, 121));

        cancelDialog = createMyDialog(this, "",
                getString(R.string.ek9),
                getString(R.string.mxg),

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Agreeing here follows the same steps as the tag 2 branch of onClick:
                        // record, notify the callback, maybe schedule the age notice, then finish.
                        EventReporter.onEvent(StringDecoder.decode(new byte[]{}, 27));
                        cancelDialog.cancel();
                        ProtocolManager.getInstance(AgreementDialogActivity.this).onAgree();

                        if (ProtocolManager.getInstance(AgreementDialogActivity.this).callback != null) {
                            ProtocolManager.getInstance(AgreementDialogActivity.this).callback.onAgreed();
                        }
                        if (enableEighteenAgeLimit()) {
                            MainThread.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAgeDialog(AppSdk.getInstance().getCurrentActivity());
                                }
                            }, DELAYED_SHOW_AGE_TIP);
                        }
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.onEvent(StringDecoder.decode(new byte[]{}, 14));
                        // For flags 3 and 6, the negative button is a final refusal. For other
                        // flags, such as 2 or 5, it only returns to the main prompt.
                        if (versionCode != 3
                                && versionCode != 6) {

                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        } else {
                            closeDialog();
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close icon always returns to the main prompt, whatever the flag.
                        EventReporter.onEvent(StringDecryptKt.decrypt2(new byte[]{}, 37));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hides the main layout while the confirmation dialog covers it. Each dismissing path that
        // does not finish makes it visible again.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Records the refusal, notifies the callback when one is set, and finishes. Finishing leaves
     * any open confirmation dialog to be dismissed with the activity.
     */
    private void closeDialog() {
        ProtocolManager.getInstance(this).onRefuse();
        if (ProtocolManager.getInstance(this).callback != null) {
            ProtocolManager.getInstance(this).callback.onRefused();
        }
        finish();
    }

    /**
     * 再看看协议
     *
     * @param context
     * @param title
     * @param positive
     * @param negative
     * @param positiveListener
     * @param negativeListener
     * @param closeListener
     * @return
     */
    private Dialog createMyDialog(Context context, String title, String positive, String negative,
                                  android.view.View.OnClickListener positiveListener,
                                  android.view.View.OnClickListener negativeListener,
                                  android.view.View.OnClickListener closeListener) {
        // The content is set again with the same layout id passed to the constructor, and the
        // views are looked up only after that call.
        Dialog dialog = new ProtocolDialog(context, 330.0F, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.y7d, R.style.rg);
        dialog.setContentView(R.layout.y7d);
        TextView contentTxt = dialog.findViewById(R.id.g8n);

        Button positiveBtn = dialog.findViewById(R.id.btn_positive);
        Button negativeBtn = dialog.findViewById(R.id.btn_negative);
        ImageView closeBtn = dialog.findViewById(R.id.m2b);

        contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
        // Type 1 selects the shorter confirmation text and its own span offsets.
        contentTxt.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        positiveBtn.setText(positive);
        negativeBtn.setText(negative);

        // A null listener leaves its button with no click handler.
        if (positiveListener != null) {
            positiveBtn.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            negativeBtn.setOnClickListener(negativeListener);
        }
        if (closeListener != null) {
            closeBtn.setOnClickListener(closeListener);
        }

        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed, so the prompt can only be left through its buttons.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view handles are never consumed by the activity.
        return false;
    }


    /**
     * 富文本构造
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String shareUrl = PromoHelper.getInstance().getShareUrl();
        // A non-empty share URL selects the longer text that also contains the
        // personal-information link.
        String agreemontMake = TextUtils.isEmpty(shareUrl) ? getResources().getString(R.string.ejd) : getResources().getString(R.string.s9f);
        int serviceLength = 6;
        int serviceBegin = 14;
        int contactLength = 6;
        int contactBegin = 7;
        int personLength = 8;
        int personBegin = 21;
        if (type == 1) {
            agreemontMake = TextUtils.isEmpty(shareUrl) ? getResources().getString(R.string.myi) : getResources().getString(R.string.y40);
            serviceLength = 4;
            serviceBegin = 7;
            contactLength = 4;
            contactBegin = 2;
            personLength = 6;
            personBegin = 12;
        }
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(agreemontMake);

        // Without a share URL, only the contact and service ranges are coloured, and no person
        // span is added further down.
        if (TextUtils.isEmpty(shareUrl)) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 156))), contactBegin, contactBegin + contactLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 33))), serviceBegin, serviceBegin + serviceLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 18))), contactBegin, contactBegin + contactLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 23))), serviceBegin, serviceBegin + serviceLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 2))), personBegin, personBegin + personLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // The clickable spans work only because the TextView uses LinkMovementMethod. Each span
        // sets its own colour and removes the default underline.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventReporter.onEvent(StringDecryptKt.decrypt2(new byte[]{}, 197));
                // The contact, service and person links all open a page for the companyIndex read
                // in onCreate.
                UpdateManager.obtain().openContactPage(AgreementDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 120)));
                ds.setUnderlineText(false);
            }
        }, contactBegin, contactBegin + contactLength, 0);

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UpdateManager.obtain().openServicePage(AgreementDialogActivity.this, companyIndex);
                EventReporter.onEvent(StringDecryptKt.decrypt2(new byte[]{}, 141));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 204)));
                ds.setUnderlineText(false);
            }
        }, serviceBegin, serviceBegin + serviceLength, 0);

        // Only added when a share URL exists, matching the text chosen for that case.
        if (!TextUtils.isEmpty(shareUrl)) {
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UpdateManager.obtain().openPersonPage(AgreementDialogActivity.this, companyIndex);
                    EventReporter.onEvent(StringDecryptKt.decrypt2(new byte[]{}, 66));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 21)));
                    ds.setUnderlineText(false);
                }
            }, personBegin, personBegin + personLength, 0);
        }
        return style;
    }
}
