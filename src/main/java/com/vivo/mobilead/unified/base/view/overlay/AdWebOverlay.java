/*
 * Builds a full-screen web ad layer from four views: a white backdrop, an AdWebView2, an ad tag
 * and a top-right close button. The views are created once in the constructor and are then added
 * to or removed from a caller's RelativeLayout. attachViews adds them in back-to-front order, so
 * the backdrop sits under the web page and the tag and button draw over it. Loading, pausing,
 * resuming, callbacks and destruction are all passed on to the single web view, which every attach
 * and detach reuses.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import app.ui.text.TextViewHelper;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class AdWebOverlay {

    private View backgroundView;
    private AdWebView2 webView;
    private TextView closeButton;
    private AdTagView tagView;

    /**
     * Read once, when initViews sets the close button's label, so changing this field later does
     * not change the shown text.
     */
    private String buttonText = StringDecoder.decode(new byte[]{}, 214);

    public AdWebOverlay(Context context) {
       initViews(context);
    }

    /**
     * Builds each view and its RelativeLayout params but adds none of them to a parent; the params
     * only take effect once attachViews puts the views into a RelativeLayout.
     */
    private void initViews(Context context) {
        // 初始化背景
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setLayoutParams(backParams);
        // 初始化webView
        RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView = new AdWebView2(context);
        webView.setLayoutParams(webViewLayoutParams);

        // 初始化关闭按钮
        closeButton = new TextView(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 137)));
        shape.setStroke(1, Color.parseColor(StringDecryptKt.decode(new byte[]{}, 13)));
        // A radius of 12.67 dp is about half the 25.33 dp button height, which rounds the short
        // sides into a pill shape.
        shape.setCornerRadius(TextViewHelper.dpToPx(context,12.67f));
        closeButton.setText(buttonText);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 21)));
        closeButton.setBackground(shape);
        // The button is fixed at 54.67 by 25.33 dp, converted to pixels for the layout params.
        int width = TextViewHelper.dpToPx(context,54.67f);
        int height = TextViewHelper.dpToPx(context,25.33f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Orientation is read only here, at construction, so a later rotation keeps the first
        // margin: 20 dp in portrait, otherwise 24.66 dp.
        if (AdUtils2.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT){
            layoutParams.rightMargin = TextViewHelper.dpToPx(context,20.0f);
        }else{
            layoutParams.rightMargin = TextViewHelper.dpToPx(context,24.66f);
        }
        layoutParams.topMargin = TextViewHelper.dpToPx(context,19.33f);
        closeButton.setLayoutParams(layoutParams);

        // 初始化标签
        tagView = new AdTagView(context);
        GradientDrawable tagBackground = new GradientDrawable();
        tagBackground.setShape(GradientDrawable.RECTANGLE);
        tagBackground.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 74)));
        tagBackground.setStroke(1, Color.parseColor(StringDecryptKt.decode(new byte[]{}, 126)));
        tagBackground.setCornerRadius(TextViewHelper.dpToPx(context,3.0f));
        tagView.setBackground(tagBackground);
        tagView.setTextSizeAndColor(10,Color.WHITE);
        RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The tag is anchored top-left at 20 dp from the left edge and 25 dp from the top,
        // mirroring the close button's top-right anchor.
        tagLayoutParams.leftMargin = TextViewHelper.dpToPx(context,20.0f);
        tagLayoutParams.topMargin = TextViewHelper.dpToPx(context,25.0f);
        tagView.setLayoutParams(tagLayoutParams);
    }

    /**
     * True only when the web view is a direct child of this container; a null container gives
     * false.
     */
    public boolean isWebViewAttached(RelativeLayout containerView) {
        if (containerView == null){
            return false;
        }
        return webView != null && containerView.indexOfChild(webView) >= 0;
    }

    public void pauseWebView() {
        if (webView != null){
            webView.pauseAd();
        }
    }

    public void resumeWebView() {
        if (webView != null){
            webView.resumeAd();
        }
    }

    /**
     * The smart-H5 flag is set before the load call, so it is already in place while the ad loads.
     */
    public void loadAd(AdModel adModel, String adId, BackUrlInfo backUrlInfo, int clickPosition, int adPosition) {
        webView.setSmartH5(true);
        webView.loadAd(adModel,adId,backUrlInfo,clickPosition,adPosition);
    }

    public void setFrom(int from) {
        if (webView != null){
            webView.setFrom(from);
        }
    }

    /**
     * Each indexOfChild check skips views already present, so repeated calls add no duplicates,
     * and the add order sets the z-order. With showCloseButton false, a close button left from an
     * earlier attach is removed.
     */
    public void attachViews(RelativeLayout containerView,boolean showCloseButton) {
        if (containerView == null){
            return;
        }
        if(containerView.indexOfChild(backgroundView)<0){
            containerView.addView(backgroundView);
        }
        if(containerView.indexOfChild(webView)<0){
            containerView.addView(webView);
            // Runs only when the web view is newly added, including after a detachViews, so each
            // fresh attach resets the preload flag to 0 and reloads the preload page, while
            // re-attaching an attached overlay does not.
            webView.setPreloadFlag(0);
            webView.loadPreloadPage();
        }
        if(containerView.indexOfChild(tagView)<0){
            containerView.addView(tagView);
        }
        if(showCloseButton){
            if(containerView.indexOfChild(closeButton)<0){
                containerView.addView(closeButton);
            }
        }else{
            if(containerView.indexOfChild(closeButton)>=0){
                containerView.removeView(closeButton);
            }
        }
    }

    /**
     * Removes all four views but does not destroy the web view, so the same overlay can be
     * attached again; destroyWebView is a separate step.
     */
    public void detachViews(RelativeLayout containerView) {
        if (containerView == null){
            return;
        }
        containerView.removeView(backgroundView);
        containerView.removeView(webView);
        containerView.removeView(tagView);
        containerView.removeView(closeButton);
    }

    public void setWebCallback(WebCallback webCallback) {
        webView.setWebCallback(webCallback);
    }

    /**
     * 设置标签信息
     * @param url   图标url
     * @param title 标题
     * @param desc  描述
     */
    public void setTagInfo(String url,String title,String desc){
        if(tagView != null){
            // The icon is taken from the disk cache by its url, not downloaded here.
            tagView.bindData(DiskCache.getInstance().getBitmap(url),
                    title,
                    desc,false);
        }
    }

    /**
     * 设置关闭按钮点击监听
     * @param closeClickListener 点击监听
     */
    public void setCloseListener(View.OnClickListener closeClickListener) {
        if(closeButton != null){
            // Sets the single listener on the button, replacing any earlier one; it fires only
            // while the button is attached.
            closeButton.setOnClickListener(closeClickListener);
        }
    }

    /**
     * 销毁资源
     */
    public void destroyWebView() {
        // Releases only the web view; any attached views stay in the container until detachViews
        // removes them.
        if(webView != null){
            webView.destroy();
        }
    }
}
