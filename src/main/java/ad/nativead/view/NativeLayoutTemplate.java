/*
 * Builds a native ad view in code instead of from XML. It stacks an icon frame, a background view
 * and a title in one root frame and binds their ids for the base class. isAdReady() reads a JSON
 * layout sample from the ad model, computes the bounding box of the background, title and icon
 * rectangles, and sizes this view to that box. It then places each child at its offset inside the
 * box. The button row is created in loadAd() but is only attached, inside the icon frame, when
 * isAdReady() runs, so loadAd() must come first.
 */
package ad.nativead.view;

import static ad.util.text.StringDecoder.Decryption2;
import static ad.util.text.StringDecryptKt.Decryption;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zm.hcddj.vivo.R;

import adsdk.ad.core.item.AdBaseItem;
import adsdk.ad.core.item.ViewBinder;
import ad.ui.banner.NativeAdView;
import ad.util.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeLayoutTemplate extends NativeAdView {

    /**
     * 背景的 view
     */
    public View backgroundView;
    /**
     * 图标
     */
    public FrameLayout iconContainer;
    /**
     * 标题
     */
    public TextView titleView;
    //总布局
    public FrameLayout rootFrame;
    //广告按钮组
    public LinearLayout buttonRow;

    public NativeLayoutTemplate(@NonNull Context context, AdBaseItem config) {
        super(context, config);
        // Logs the config the template was built with.
        Logger.d(Decryption2(new byte[]{}, 243),
                Decryption2(new byte[]{}, 244) + config);
    }

    @Override
    public void attachChildView(View binderView) {
        // The bound view is centred and fills the icon frame, and is drawn above anything added
        // there earlier.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        iconContainer.addView(binderView, layoutParams);
    }

    @Override
    public void loadAd() {
        // Every child view is created here, so attachChildView, applyBitmap and isAdReady all
        // depend on loadAd having run.
        iconContainer = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleView = new TextView(getContext());
        rootFrame = new FrameLayout(getContext());
        buttonRow = new LinearLayout(getContext());


        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // Add order sets drawing order: the title is drawn over the background, which is drawn
        // over the icon frame wherever they overlap.
        rootFrame.addView(iconContainer);
        rootFrame.addView(backgroundView);
        rootFrame.addView(titleView);
        // The root wraps its content; the template's real size and position are set later from the
        // JSON layout.
        addView(rootFrame, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        // These are the same ids passed to the binding handle below.
        iconContainer.setId(R.id.r35);
        backgroundView.setId(R.id.fkf);
        titleView.setId(R.id.ssr);

        // Both start transparent, so they stay invisible unless the JSON supplies a matching
        // colour.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        // The button row is given its id now but has no parent until isAdReady() adds it to the
        // icon frame.
        buttonRow.setId(R.id.mm3);
        ViewBinder.AdWrapperHandle bindingConfig = new ViewBinder.AdWrapperHandle(rootFrame);
        bindingConfig.bindTitle(R.id.ssr);
        bindingConfig.bindImage(R.id.r35);
        bindingConfig.bindButtonRow(R.id.mm3);
        adConfig = bindingConfig;
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        // Each call stacks another full-size, centred ImageView with the same id into the icon
        // frame.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.h75);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParamsImage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParamsImage.gravity = Gravity.CENTER;
        iconContainer.addView(imageView, layoutParamsImage);
    }

    @Override
    public String getAdUrl() {
        return Decryption(new byte[]{}, 31);
    }


    @Override
    public boolean isAdReady() {
        try {
            String response = adModel.getExtra(Decryption2(new byte[]{}, 58));//获取布局样本
            JSONObject jsonObject = new JSONObject(response);
            Logger.d(Decryption2(new byte[]{}, 207),
                    Decryption2(new byte[]{}, 242) + response);
            JSONObject group = jsonObject.optJSONObject(Decryption(new byte[]{}, 189));
            JSONArray childNodes = jsonObject.optJSONArray(Decryption2(new byte[]{}, 127));
            // Layout changes happen only when the child array is non-empty and the group object
            // exists; otherwise sizes stay as loadAd left them, but the button row is still
            // attached below.
            if (childNodes != null && childNodes.length() > 0 && group != null) {
                JSONObject childOne = childNodes.optJSONObject(0);
                JSONObject childTwo = null;
                // The second child is optional and supplies the title's rectangle and background
                // colour; a colour is used only when non-empty and containing the expected marker.
                if (childNodes.length() > 1) {
                    childTwo = childNodes.optJSONObject(1);
                    if (childTwo != null) {
                        String textBgColor = childTwo.optString(Decryption2(new byte[]{}, 206));
                        if (!TextUtils.isEmpty(textBgColor) && textBgColor.contains(Decryption2(new byte[]{}, 234))) {
                            titleView.setBackgroundColor(Color.parseColor(textBgColor));
                        }
                    }
                }
                String bgColor = childOne.optString(Decryption2(new byte[]{}, 42));
                if (!TextUtils.isEmpty(bgColor) && bgColor.contains(Decryption(new byte[]{}, 252))) {
                    backgroundView.setBackgroundColor(Color.parseColor(bgColor));
                }
                // optInt yields 0 for a missing key, so a missing field places that edge at 0 or
                // makes that size 0.
                int l = childOne.optInt(Decryption2(new byte[]{}, 132));
                int t = childOne.optInt(Decryption2(new byte[]{}, 34));
                int width = childOne.optInt(Decryption2(new byte[]{}, 140));
                int height = childOne.optInt(Decryption2(new byte[]{}, 175));
                int right = width + l;
                int bottom = height + t;
                int textL, textT, textRight, textBottom, textH, textW;
                // Without a second child the title takes the background's rectangle exactly.
                if (childTwo != null) {
                    textL = childTwo.optInt(Decryption2(new byte[]{}, 116));
                    textT = childTwo.optInt(Decryption(new byte[]{}, 228));
                    textW = childTwo.optInt(Decryption(new byte[]{}, 55));
                    textH = childTwo.optInt(Decryption(new byte[]{}, 128));
                    textRight = textW + textL;
                    textBottom = textH + textT;
                } else {
                    textL = l;
                    textT = t;
                    textW = width;
                    textH = height;
                    textRight = right;
                    textBottom = bottom;
                }
                // The group object supplies the icon frame's rectangle.
                int iconLeft = group.optInt(Decryption2(new byte[]{}, 207));
                int iconTop = group.optInt(Decryption(new byte[]{}, 76));
                int iconWidth = group.optInt(Decryption(new byte[]{}, 199));
                int iconHeight = group.optInt(Decryption2(new byte[]{}, 28));
                int iconRight = iconWidth + iconLeft;
                int iconBottom = iconHeight + iconTop;
                // Example: background (10,20,100×50) ends at (110,70); title (30,10,60×20) ends at
                // (90,30); icon (0,25,40×40) ends at (40,65). The box then starts at (0,10) and
                // ends at (110,70), so it is 110 wide and 60 high.
                int viewStartLeft = Math.min(Math.min(l, textL), iconLeft);
                int viewStartTop = Math.min(Math.min(t, textT), iconTop);
                int viewEndRight = Math.max(Math.max(right, textRight), iconRight);
                int viewEndBottom = Math.max(Math.max(bottom, textBottom), iconBottom);
                int rootViewWidth = viewEndRight - viewStartLeft;
                int rootViewHeight = viewEndBottom - viewStartTop;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootViewWidth, rootViewHeight);
                // Margins place the template at the box origin within its FrameLayout parent.
                layoutParams.topMargin = viewStartTop;
                layoutParams.leftMargin = viewStartLeft;
                setLayoutParams(layoutParams);

                FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(width, height);
                // Children are placed relative to the box origin; in the example above the
                // background lands at left 10, top 10.
                backgroundParams.topMargin = t - viewStartTop;
                backgroundParams.leftMargin = l - viewStartLeft;
                backgroundView.setLayoutParams(backgroundParams);

                FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(textW, textH);
                // With the example numbers the title lands at left 30, top 0.
                titleParams.topMargin = textT - viewStartTop;
                titleParams.leftMargin = textL - viewStartLeft;
                titleView.setLayoutParams(titleParams);

                FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
                // With the example numbers the icon frame lands at left 0, top 15.
                iconParams.topMargin = iconTop - viewStartTop;
                iconParams.leftMargin = iconLeft - viewStartLeft;
                iconContainer.setLayoutParams(iconParams);
            }

        } catch (JSONException e) {
            // On malformed JSON the remaining layout steps are skipped and execution continues to
            // attach the button row.
            e.printStackTrace();
        }

        FrameLayout.LayoutParams buttonRowLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The button row sits in the icon frame's bottom-right corner, so it follows the icon
        // rectangle rather than the whole box.
        buttonRowLayout.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        iconContainer.addView(buttonRow, buttonRowLayout);
        addAdLabels(buttonRow);
        // Background, icon frame and title are registered in the inherited childViews list; the
        // root frame is not.
        childViews.add(backgroundView);
        childViews.add(iconContainer);
        childViews.add(titleView);
        // Reports ready whether or not the JSON layout could be applied.
        return true;
    }


}
