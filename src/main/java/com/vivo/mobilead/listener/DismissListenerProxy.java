package com.vivo.mobilead.listener;

import android.content.DialogInterface;

/** Hands a dialog's dismiss on to a listener that may be null. */
public class DismissListenerProxy<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    private final T listener;

    public DismissListenerProxy(T listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
