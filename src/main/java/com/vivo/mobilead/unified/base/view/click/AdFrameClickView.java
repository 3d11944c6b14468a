/*
 * Turns a tap on a download button into an ad click report. onClick first runs the inherited
 * handleClick on clickInfo, then packs the touch coordinates the parent recorded into
 * AdRequestParams and hands them to widgetClickListener. When no listener is set, the method does
 * nothing at all, so handleClick is skipped as well.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.DownloadButtonView;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecryptKt;
import ad.util.text.StringDecoder;

public class AdFrameClickView extends DownloadButtonView implements S2View {

    private String textA = StringDecryptKt.decrypt2(new byte[]{}, 141);

    private String textD = StringDecryptKt.decrypt2(new byte[]{}, 117);

    private String textE = StringDecoder.decode(new byte[]{90}, 111);

    /**
     * The one- and two-argument constructors chain down to the three-argument one, so only that
     * constructor reaches DownloadButtonView; a null AttributeSet and a style of 0 mean no XML
     * attributes or default style are applied.
     */
    public AdFrameClickView(Context context) {
        this(context,null);
    }

    public AdFrameClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdFrameClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        if (null != widgetClickListener) {
            handleClick(clickInfo);
            // A blank object is created first, so the listener still receives a non-null value if
            // the builder chain below throws.
            AdRequestParams adRequestParams = new AdRequestParams();
            try {
                // Unlike the sibling click views, this passes true to create and adds withFlag(1)
                // and ratios of -1.0; area and jump are looked up from NativeManager for the
                // clicked view.
                adRequestParams = AdRequestParams.create(touchRawX, touchRawY, touchX, touchY, true, ApiConfig.ClickScene.DEFAULT)
                        .withFlag(1)
                        .setRatioX(-1.0)
                        .setRatioY(-1.0)
                        .setArea(NativeManager.getInstance().getArea(view))
                        .setJump(NativeManager.getInstance().handlerJump(view));
                AdUtils2.fillClickStatus(view, adRequestParams);
            } catch (Throwable ignored){

            }
            // Any Throwable from building or from fillClickStatus is swallowed. The listener then
            // gets either the blank object, if create or the chain failed, or the fully built one,
            // if only fillClickStatus failed partway.
            widgetClickListener.onAdClick(view, adRequestParams);
        }
    }
}
