package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdRequestParams;

/** Handed each click on an ad view, with where and how it was clicked. */
public interface AdClickListener {
    void onAdClick(View view, AdRequestParams adRequestParams);
}
