package com.vivo.mobilead.unified.base.view.panel;

import android.app.Dialog;
import android.content.Context;

import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.view.panel.callback.PanelActionListener;
import com.vivo.mobilead.unified.base.view.panel.item.PanelItem;

/** A dialog over an ad that shows the bound item and hands the user's choice to its action listener. */
public abstract class AdPanel<T> extends Dialog {
    protected PanelActionListener actionListener;

    public AdPanel(Context context) {
        super(context);
    }

    public abstract void bind(T item);

    public void setActionListener(PanelActionListener listener) {
        actionListener = listener;
    }

    protected void dispatchAction(int actionType, PanelItem item) {
        dismiss();
        if (actionListener != null) {
            actionListener.onAction(actionType, item, ApiConfig.ClickSource.CLICK);
        }
    }
}
