package com.vivo.mobilead.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.click.AdSpotClickSubView;

/** The ad's extra link (its tag info's label) under an ad card's button. */
public class ExtraViewUtils {

    public static boolean shouldAdd(Context context, ViewGroup parent, AdModel adModel) {
        return context != null && parent != null && AdInfoUtils.hasAdExtraInfo(adModel);
    }

    /** Puts a new extra link into parent in place of oldView; its clicks go to listener. */
    public static View addExtraView(Context context, ViewGroup parent, ViewGroup.LayoutParams params, AdModel adModel,
                                    int textSizeDp, View oldView, AdClickListener listener) {
        if (oldView != null && oldView.getParent() instanceof ViewGroup) {
            ((ViewGroup) oldView.getParent()).removeView(oldView);
        }
        AdSpotClickSubView extraView = new AdSpotClickSubView(context);
        extraView.setGravity(Gravity.CENTER);
        extraView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        extraView.setText(adModel.getAdReport().getLabel());
        extraView.setOnAWClickListener(listener);
        parent.addView(extraView, params);
        return extraView;
    }
}
