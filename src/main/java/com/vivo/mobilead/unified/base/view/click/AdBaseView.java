/*
 * A SimpleAdView subclass that implements S8View and passes its Context straight to the parent
 * constructor, so all drawing and event handling are inherited; three private strings are set as
 * the object is built.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;

import com.vivo.ad.view.SimpleAdView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import ad.util.text.StringDecryptKt;
import ad.util.text.StringDecoder;

public class AdBaseView extends SimpleAdView implements S8View {

    private String textA = StringDecryptKt.decrypt2(new byte[]{}, 1);

    private String textC = StringDecoder.decode(new byte[]{47}, 28);

    private String textE = StringDecoder.decode(new byte[]{113}, 68);

    public AdBaseView(Context context) {
        super(context);
    }
}
