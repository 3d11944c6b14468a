/*
 * A centred text view that shows the ad's button text and is its own click listener. Each click
 * builds fresh request params, puts the stored scene in clickPosition, and passes them with the
 * clicked view to btnClick.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.unified.base.callback.AdClickListener;

/** The ad's guide that slides in with its button; a click on it goes to the ad's click listener with the scene. */
public class AdGuideView extends TextView implements View.OnClickListener {
    /**
     * Sent as the click position. It stays 0 until setScene is called.
     */
    private int scene;
    private AdClickListener btnClick;

    public AdGuideView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    public static AdGuideView create(Context context) {
        return new AdGuideView(context);
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setAd(AdModel ad) {
        // A null ad leaves the current text unchanged.
        if (ad != null) {
            setText(ad.getButtonText());
        }
    }

    public void setBtnClick(AdClickListener listener) {
        this.btnClick = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the click is dropped and no params are built.
        if (btnClick != null) {
            AdRequestParams params = new AdRequestParams();
            params.clickPosition = scene;
            btnClick.onAdClick(view, params);
        }
    }
}
