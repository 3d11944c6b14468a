/*
 * Adds no behaviour of its own to SimpleClickView beyond marking it as an S1View. Touch and click
 * handling come from the base class, and the single constructor just passes the context through.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;

import com.vivo.ad.view.SimpleClickView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class PlainAdView extends SimpleClickView implements S1View {

    private String firstText = StringDecoder.decrypt2(new byte[]{
            (byte) 54
    }, 7);

    private String secondText = StringDecryptKt.decrypt2(new byte[]{

    }, 124);

    private String thirdText = StringDecryptKt.decrypt2(new byte[]{

    }, 253);


    public PlainAdView(Context context) {
        super(context);
    }

}
