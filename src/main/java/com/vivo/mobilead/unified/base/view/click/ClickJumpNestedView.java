/*
 * A SplashView that can be built from code or inflated from a layout. It reports clicks as
 * AdRequestParams records holding the inherited coordinates, NativeManager's jump and area, and
 * the click status. All three constructors end in the three-argument one, so any setup added there
 * covers every creation path.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.SplashView;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ClickJumpNestedView extends SplashView implements S9View {

    private String firstText = StringDecryptKt.decrypt2(new byte[]{

    }, 201);

    private String secondText = StringDecoder.decrypt2(new byte[]{
            (byte) -125
    }, 183);

    private String thirdText = StringDecryptKt.decrypt2(new byte[]{

    }, 123);



    public ClickJumpNestedView(Context context) {
        // Path for creation from code: no attributes and default style 0.
        this(context, null);
    }

    /**
     * Two-argument form used by layout inflation; it passes defStyleAttr 0, so no default style
     * attribute is looked up in the theme.
     */
    public ClickJumpNestedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickJumpNestedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        // Fallback when building throws an Exception: the listener then gets this empty record. A
        // failure in fillClickStatus instead leaves the already assigned record without click
        // status.
        AdRequestParams adRequestParams = new AdRequestParams();
        try {
            adRequestParams = AdRequestParams.create(rawX, rawY, localX, localY, true, ApiConfig.ClickSource.VIEW)
                    .setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            AdUtils2.fillClickStatus(view, adRequestParams);
        } catch (Exception e) {

        }
        if (clickListener != null) {
            clickListener.onAdClick(view, adRequestParams);
        }
    }

}
