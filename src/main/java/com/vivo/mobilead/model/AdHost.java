package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** What hosts an ad view built from a template: the template's view, the template context, and its release. */
public interface AdHost {
    View getView();

    VafContext getVafContext();

    void release();
}
