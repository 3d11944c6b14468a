/*
 * Shows an ad's dislike reasons in a rounded dialog and reports the one the user picks. The
 * constructor builds the window, a DislikeContainer and a ListView bound to a DislikeAdapter.
 * setData has to run before show, which proceeds only with an Activity context that is not
 * finishing and an ad whose sub-ads list is non-empty. Tapping a node with children swaps the list
 * to those children and inserts a header with a back control at index 0 of the container. Tapping
 * a leaf dismisses the dialog, shows a toast, notifies the OnReasonListener, reports the click and
 * marks the ad disliked.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.MenuNode;
import com.vivo.mobilead.listener.DismissListenerProxy;
import com.vivo.mobilead.listener.ShowListenerProxy;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.util.AdViewUtil;
import app.ui.text.TextViewHelper;
import com.vivo.mobilead.util.DrawableLoader;

import java.util.ArrayList;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class DislikeDialog extends Dialog {

    private Context context;
    private DislikeContainer container;
    private ListView listView;
    private DislikeAdapter adapter;
    private AdModel adInfo;
    private OnReasonListener listener;
    /**
     * Created on the first group tap and reused afterwards. It is attached to the container only
     * while a group's children are shown.
     */
    private View headerView;
    /**
     * Assigned inside createHeaderView; addGroupHeader writes the current group's name into it.
     */
    private TextView titleView;

    /**
     * Passed through unchanged as the last argument of AdReporter2.reportAdClick.
     */
    private String source;


    /**
     * gravity and position place the window. position is a dp offset, converted to pixels for the
     * window's y coordinate and applied relative to the given gravity.
     */
    public DislikeDialog(@NonNull Context context,int gravity,float position) {
        super(context);
        this.context = context;
        initWindow(gravity,position);
    }

    private void initWindow(int gravity,float position) {
        //去掉标题栏
        getWindow().setFeatureDrawableAlpha(0, 0);
        // requestWindowFeature has to run before the setContentView call at the end of initWindow,
        // or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        //设置位置参数
        Window window = getWindow();
        if(window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Example: with Gravity.BOTTOM and position 20, the dialog is lifted dpToPx(20) pixels
            // from the bottom edge. show2 passes CENTER and 0, which gives no offset.
            layoutParams.y = TextViewHelper.dpToPx(context,position);
            window.setGravity(gravity);
            // The transparent window background lets the rounded GradientDrawable corners show in
            // place of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        if(context instanceof Activity){
            setOwnerActivity((Activity) context);
        }

        // One drawable instance is shared by the container and the list, so both paint the same
        // white rectangle with a 10dp corner radius.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(TextViewHelper.dpToPx(context,10));

        container = new DislikeContainer(context, TextViewHelper.dpToPx(context,249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(gradientDrawable);

        adapter = new DislikeAdapter(context);
        listView = new ListView(context);
        listView.setBackground(gradientDrawable);
        // A divider height of 0 turns off ListView's own separators. Each row draws its own line
        // instead, and the adapter hides it on the last row.
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuNode item = adapter.getItem(position);
                if(item == null) {
                    return;
                }
                // A node with children opens a sub-list in place rather than counting as a choice;
                // only a leaf is passed to chooseReason. Children go through setGroupItems, and a
                // child that has its own children opens a further level the same way.
                if(item.getChildren() != null && item.getChildren().size() != 0){
                    addGroupHeader(item.getName(),item.getChildren());
                } else {
                    chooseReason(item);
                }
            }
        });

        container.addView(listView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        // The content width is fixed at 320dp, and the height follows the list.
        setContentView(container,new ViewGroup.LayoutParams(TextViewHelper.dpToPx(context,320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Has to be called before show. reportSource is stored only so it can be reported with the
     * chosen reason.
     */
    public void setData(AdModel adInfo, String reportSource) {
        this.adInfo = adInfo;
        this.source = reportSource;
    }

    @Override
    public void show() {
        // When the context is not a live Activity, adInfo is missing, or the ad has no sub-ads,
        // nothing happens, not even the toast. An ad already marked disliked gets only the toast
        // and no dialog.
        if(context != null && context instanceof Activity && !((Activity) context).isFinishing()
                && adInfo != null && adInfo.getSubAds() != null && adInfo.getSubAds().size() != 0) {
            if(adInfo.getExtraInfo() != null && adInfo.getExtraInfo().isDisliked()) {
                showToast();
                return;
            }
            // updateList resets the dialog to the top-level list and detaches any header left from
            // an earlier group view before the window appears.
            updateList();
            super.show();
        }
    }

    public void setListener(OnReasonListener listener) {
        this.listener = listener;
    }

    private void chooseReason(MenuNode item) {
        // The dialog is dismissed first, so it is gone before the toast and callbacks run. The
        // disliked flag is set last, so a later show for this ad only toasts.
        dismiss();
        showToast();
        if(listener != null) {
            // The chosen node's id goes to the listener through its title parameter, and the same
            // id is reported below with the saved source.
            listener.onReasonSelected(item.getId());
        }
        AdReporter2.reportAdClick(adInfo, item.getId(), source);
        if(adInfo.getExtraInfo() != null) {
            adInfo.getExtraInfo().setDisliked(true);
        }
    }

    private void showToast(){
        // The Activity cast relies on the callers: show has already checked the context is an
        // Activity, and chooseReason is reached only from a row tap on a dialog that show let
        // through.
        if(!((Activity)context).isFinishing()){
            String toastText = StringDecryptKt.decrypt2(new byte[]{}, 103);
            Toast toast = Toast.makeText(context,toastText,Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }

    private void addGroupHeader(String headText, ArrayList<MenuNode> list) {
        // A header needs both a name and at least one child. Otherwise the tap does nothing and
        // the current list stays.
        if(list == null || list.size() == 0 || TextUtils.isEmpty(headText)) {
            return;
        }
        if(headerView == null){
            headerView = createHeaderView();
        }
        titleView.setText(headText);
        // The header is inserted at index 0 only if it is not already attached. Repeated group
        // taps reuse one header above the list, so the container never holds more than two
        // children.
        if (headerView.getParent() == null) {
            container.addView(headerView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        adapter.setGroupItems(list);
    }

    private View createHeaderView(){
        // Header row with three parts: a padded back control on the left that returns to the
        // top-level list, a centred title filling the rest, and a thin line under the title inset
        // 20.33dp from the left. This method also assigns the titleView field, which
        // addGroupHeader relies on.
        RelativeLayout headerView = new RelativeLayout(context);
        headerView.setPadding(0, 0, TextViewHelper.dpToPx(context,20.33f), 0);

        int paddingSize = TextViewHelper.dpToPx(context, 10);
        RelativeLayout leftView = new RelativeLayout(context);
        leftView.setId(AdViewUtil.generateViewId());
        leftView.setPadding(TextViewHelper.dpToPx(context,20.33f), paddingSize, paddingSize, paddingSize);
        ImageView backView = new ImageView(context);
        Drawable backDrawable = DrawableLoader.loadDrawable(context, StringDecoder.decode(new byte[]{}, 125));
        backView.setImageDrawable(backDrawable);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(TextViewHelper.dpToPx(context,7.67f), TextViewHelper.dpToPx(context,13.27f));
        leftView.addView(backView, backParams);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.ALIGN_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerView.addView(leftView, leftParams);

        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control returns to the top level through updateList, which also
                // detaches this header.
                updateList();
            }
        });

        titleView = new TextView(context);
        titleView.setId(AdViewUtil.generateViewId());
        titleView.setTextColor(Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 244)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(TextViewHelper.dpToPx(context,5f), TextViewHelper.dpToPx(context,15.33f), TextViewHelper.dpToPx(context, 5f), TextViewHelper.dpToPx(context,16.67f));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The title spans from the right of the back control to the parent's right edge, less
        // 17.67dp, so Gravity.CENTER centres the text within that span.
        titleParams.addRule(RelativeLayout.RIGHT_OF, leftView.getId());
        titleParams.rightMargin = TextViewHelper.dpToPx(context, 17.67f);
        headerView.addView(titleView, titleParams);

        ImageView downLine = new ImageView(context);
        downLine.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 166))));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, TextViewHelper.dpToPx(context, 0.5f));
        lineParams.addRule(RelativeLayout.BELOW, titleView.getId());
        lineParams.leftMargin = TextViewHelper.dpToPx(context, 20.33f);
        headerView.addView(downLine, lineParams);

        return headerView;
    }

    private void updateList() {
        // A child count of 2 means the header is attached alongside the list. With only the list
        // present, nothing is removed.
        if(headerView != null && container.getChildCount() == 2){
            container.removeView(headerView);
        }
        // Reloads adInfo's sub-ads. If that list is null or empty, setItems ignores it and the
        // current rows stay.
        adapter.setItems(adInfo.getSubAds());
    }

    public interface OnReasonListener{
        /**
         * Receives the chosen leaf node's id, not its display name.
         */
        void onReasonSelected(String title);
    }

    /**
     * 构建者类
     */
    public static class Builder{
        private AdModel adData;
        /**
         * Despite its name, this value is handed to the dialog as the report source used by
         * AdReporter2.
         */
        private String title;
        private DialogInterface.OnDismissListener onDismissListener;
        private DialogInterface.OnShowListener onShowListener;
        private OnReasonListener reasonListener;
        private Context context;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdData(AdModel adData){
            this.adData = adData;
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener onShowListener) {
            this.onShowListener = onShowListener;
            return this;
        }

        public Builder setReasonListener(OnReasonListener reasonListener) {
            this.reasonListener = reasonListener;
            return this;
        }

        /**
         * 居中显示弹框
         */
        public void show2() {
            // Centres the dialog on screen with no y offset.
            showAt(Gravity.CENTER,0);
        }
        public void showAt(int gravity,float position) {
            // Each call builds a fresh dialog, and the Builder keeps no reference to it, so
            // repeated calls create separate dialogs.
            DislikeDialog dislikeDialog = new DislikeDialog(context,gravity,position);
            dislikeDialog.setData(adData, title);
            dislikeDialog.setOnDismissListener(new DismissListenerProxy<>(onDismissListener));
            dislikeDialog.setOnShowListener(new ShowListenerProxy<>(onShowListener));
            dislikeDialog.setListener(reasonListener);
            // This call can show nothing, or only the toast, depending on the checks in
            // DislikeDialog.show.
            dislikeDialog.show();
        }
    }


}
