/*
 * Shows an app-details strip in two centred rows: the app name, developer and version text from
 * the ad's AdItem, then three underlined text buttons. bindData sets adInfo and source, which the
 * button taps depend on. A tap on a button records its index, reports the click and opens an
 * AdDialog at that index. onClick builds click parameters from the touch fields inherited from
 * AdBaseView and hands them to the widget click listener.
 */
package com.vivo.ad.ending.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdBaseView;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdViewUtil;
import app.ui.text.TextViewHelper;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class FiveElementView extends AdBaseView implements S15View {

    private String source;

    private AdModel adInfo;
    /**
     * Index of the last tapped button: 0, 1 or 2. It defaults to 0 and is passed to the dialog.
     */
    private int clickIndex;
    private AdDialog dialog;
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;

    private LinearLayout firstRow;
    private LinearLayout secondRow;
    private TextView firstItemView;
    private TextView secondItemView;
    private TextView thirdItemView;
    /**
     * Finds the tapped button by comparing ids generated in the constructor. An id that matches
     * none of them keeps the previous index.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == firstButton.getId()) {
                clickIndex = 0;
            } else if (id == secondButton.getId()) {
                clickIndex = 1;
            } else if (id == thirdButton.getId()) {
                clickIndex = 2;
            }
            // 上报
            AdReporter2.reportFiveElementClick(adInfo, source);
            // The click is reported before the popup opens, even if showPopup then returns early.
            showPopup();
        }
    };

    private String tagText = StringDecryptKt.decrypt2(new byte[]{}, 56);
    private String hintText = StringDecoder.decode(new byte[]{}, 217);
    private String labelText = StringDecryptKt.decrypt2(new byte[]{}, 253);

    /**
     * In the first row, dividers follow the name and the developer but not the version. Name and
     * version are capped at 90dp width and the developer at 180dp.
     */
    public FiveElementView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        firstRow = new LinearLayout(context);
        firstRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams firstRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstRowParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(firstRow, firstRowParams);
        firstItemView = new TextView(context);
        addTextItem(context, firstItemView, 90, firstRow, true, false);
        secondItemView = new TextView(context);
        addTextItem(context, secondItemView, 180, firstRow, true, false);
        thirdItemView = new TextView(context);
        addTextItem(context, thirdItemView, 90, firstRow, false, false);

        secondRow = new LinearLayout(context);
        LinearLayout.LayoutParams secondRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        secondRowParams.gravity = Gravity.CENTER_HORIZONTAL;
        secondRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(secondRow, secondRowParams);
        firstButton = new TextView(context);
        // Each button gets its id before the shared listener is attached, since that listener
        // matches ids.
        firstButton.setId(AdViewUtil.generateViewId());
        firstButton.setOnClickListener(itemClickListener);
        addTextItem(context, firstButton, 0, secondRow, true, true);
        secondButton = new TextView(context);
        secondButton.setId(AdViewUtil.generateViewId());
        secondButton.setOnClickListener(itemClickListener);
        addTextItem(context, secondButton, 0, secondRow, true, true);
        thirdButton = new TextView(context);
        thirdButton.setId(AdViewUtil.generateViewId());
        thirdButton.setOnClickListener(itemClickListener);
        addTextItem(context, thirdButton, 0, secondRow, false, true);
    }

    @Override
    public void onClick(View view) {
        // Uses the touch fields inherited from AdBaseView in place of this class's own.
        AdRequestParams adRequestParams = AdRequestParams
                .create(touchRawX, touchRawY, touchX, touchY, false, ApiConfig.ClickScene.DEFAULT)
                .setArea(NativeManager.getInstance().getArea(view))
                .setJump(NativeManager.getInstance().handlerJump(view));
        AdUtils2.fillClickStatus(view, adRequestParams);
        AdClickListener listener = this.widgetClickListener;
        // With no listener set, the click is dropped after the parameters are built.
        if (listener != null) {
            listener.onAdClick(view, adRequestParams);
        }
    }

    /**
     * Must run before any button tap; otherwise showPopup returns without a dialog.
     */
    public void bindData(AdModel adModel, String source) {
        this.adInfo = adModel;
        this.source = source;
        AdItem item = adInfo.getSplashInfo();
        // If getSplashInfo returns null, the info row keeps its earlier text, but the button
        // labels are still set.
        if (item != null) {
            firstItemView.setText(item.getName());
            secondItemView.setText(item.getDeveloper());
            // The version is shown after a fixed prefix.
            thirdItemView.setText(StringDecryptKt.decrypt2(new byte[]{}, 158) + item.getVersionName());
        }
        firstButton.setText(StringDecoder.decode(new byte[]{}, 36));
        secondButton.setText(StringDecryptKt.decrypt2(new byte[]{}, 45));
        thirdButton.setText(StringDecoder.decode(new byte[]{}, 100));
    }

    /**
     * A maxWidth of 0 or less sets no width cap. The underline is ORed into the existing paint
     * flags so the other flags are kept.
     */
    private void addTextItem(Context c, TextView textView, int maxWidth, LinearLayout parent, boolean showDivider, boolean showLine) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (maxWidth > 0) {
            textView.setMaxWidth(TextViewHelper.dpToPx(c, maxWidth));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        textView.setTextColor(Color.GRAY);
        if (showLine) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(textView, params);
        // 添加分割线
        if (showDivider) {
            int spaceWidth = TextViewHelper.dpToPx(c, 6);
            View dividerView = new View(c);
            dividerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 62)));
            // The divider is 1dp wide and 6dp tall, with the same 6dp as margin on both sides.
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(TextViewHelper.dpToPx(c, 1), spaceWidth);
            dividerParams.gravity = Gravity.CENTER;
            dividerParams.setMargins(spaceWidth, 0, spaceWidth, 0);
            parent.addView(dividerView, dividerParams);
        }
    }

    /**
     * Returns without a dialog when bindData has not run.
     */
    private void showPopup() {
        if (adInfo == null) {
            return;
        }
        // A new dialog is built on every tap, replacing the previous one in the field, and opens
        // at clickIndex.
        dialog = new AdDialog(getContext(), adInfo, source);
        if (!dialog.isShowing())
            dialog.show(clickIndex);
    }
}
