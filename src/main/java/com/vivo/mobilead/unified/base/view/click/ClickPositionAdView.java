/*
 * Reports clicks on a PositionClickView with a record that also names the clicked view. Besides
 * the inherited coordinates and the view itself, the record holds the view's id and name from
 * ViewUtils, the id as text and a copy of the name for reporting. Click status is filled after
 * these fields are set.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.PositionClickView;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.view.ViewUtils;

import ad.util.text.StringDecoder;

public class ClickPositionAdView extends PositionClickView implements S9View {

    private String firstText = StringDecoder.decrypt2(new byte[]{
            (byte) 49
    }, 3);

    private String secondText = StringDecoder.decrypt2(new byte[]{
            (byte) 68
    }, 112);

    private String thirdText = StringDecoder.decrypt2(new byte[]{
            (byte) -109
    }, 166);



    public ClickPositionAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // No try block: an exception from create, ViewUtils or fillClickStatus leaves onClick
        // before the listener is reached.
        AdRequestParams adRequestParams = AdRequestParams.create(rawX, rawY, localX, localY, true, ApiConfig.ClickSource.VIEW).withView(view);
        adRequestParams.viewId = ViewUtils.getViewId(view);
        adRequestParams.viewName = ViewUtils.getViewName(view);
        // Text form of the id via String.valueOf; for example, an id of 42 gives "42".
        adRequestParams.viewIdText = String.valueOf(adRequestParams.viewId);
        // reportViewName starts equal to viewName; reassigning one field later does not change the
        // other.
        adRequestParams.reportViewName = adRequestParams.viewName;
        AdUtils2.fillClickStatus(view, adRequestParams);
        if (clickListener != null) {
            clickListener.onAdClick(view, adRequestParams);
        }

    }
}
