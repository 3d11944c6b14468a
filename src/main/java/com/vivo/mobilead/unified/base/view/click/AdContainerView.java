/*
 * A FrameLayout that implements S14View and overrides nothing, so measuring, layout and touch
 * dispatch are FrameLayout's own; the single constructor forwards the Context, and three private
 * strings are set during construction.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

import ad.util.text.StringDecryptKt;

public class AdContainerView extends FrameLayout implements S14View {

    private String textA = StringDecryptKt.decrypt2(new byte[]{}, 168);

    private String textC = StringDecryptKt.decrypt2(new byte[]{}, 180);

    private String textD = StringDecryptKt.decrypt2(new byte[]{}, 1);

    public AdContainerView(@NonNull Context context) {
        super(context);
    }
}
