package com.vivo.mobilead.unified.base.view.ad;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** The express view of a Kuaishou feed ad: the feed ad's own view inside the SDK's express view. */
public class KsNativeExpressView extends VivoNativeExpressView {

    public KsNativeExpressView(Context context, View feedView, IBidding bidding) {
        super(context, null, bidding);
        addView(feedView);
    }
}
