/*
 * A CommonWebView that implements S5View; its constructor hands the Context and the noCache flag
 * unchanged to CommonWebView, so loading and caching behaviour come entirely from that parent.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

import ad.util.text.StringDecryptKt;
import ad.util.text.StringDecoder;

public class AdWebView extends CommonWebView implements S5View {

    private String textB = StringDecryptKt.decrypt2(new byte[]{}, 81);

    private String textD = StringDecoder.decode(new byte[]{25}, 45);

    private String textE = StringDecryptKt.decrypt2(new byte[]{}, 136);

    public AdWebView(Context context, boolean noCache) {
        super(context, noCache);
    }
}
