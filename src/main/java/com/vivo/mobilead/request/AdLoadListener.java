package com.vivo.mobilead.request;

import com.vivo.ad.model.AdModel;

import java.util.List;

/** The outcome of an ad request. */
public interface AdLoadListener {
    void onSuccess(List<AdModel> ads);

    void onFailure(int code, String msg);
}
