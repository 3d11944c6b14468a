package com.vivo.mobilead.unified.exitFloat;

import com.vivo.ad.model.AdModel;

/** One ad of the exit float list. */
public class ExitFloatAdItem {
    private final AdModel adModel;

    public ExitFloatAdItem(AdModel adModel) {
        this.adModel = adModel;
    }

    public AdModel getAdModel() {
        return adModel;
    }
}
