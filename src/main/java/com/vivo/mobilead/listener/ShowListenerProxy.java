package com.vivo.mobilead.listener;

import android.content.DialogInterface;

/** Hands a dialog's show on to a listener that may be null. */
public class ShowListenerProxy<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    private final T listener;

    public ShowListenerProxy(T listener) {
        this.listener = listener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (listener != null) {
            listener.onShow(dialog);
        }
    }
}
